// Stand-in for the game client's helper API (see README): walking and run; the player doesn't move by itself.
package net.unethicalite.api.movement;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement
{
	public static void walkTo(WorldPoint point)
	{
		Static.getClient().record("walk", point, null);
	}

	public static void setDestination(WorldPoint point)
	{
		Static.getClient().record("destination", point, null);
	}

	public static boolean isRunEnabled()
	{
		return Static.getClient().runEnabled;
	}

	public static void toggleRun()
	{
		Static.getClient().record("toggle", "run", null);
	}

	public static int getRunEnergy()
	{
		return Static.getClient().runEnergy;
	}

	public static boolean isStaminaBoosted()
	{
		return Static.getClient().staminaBoosted;
	}

	// A new walk is only worth sending while the player stands still
	public static boolean shouldWalk()
	{
		return !Static.getClient().localPlayer.isMoving();
	}
}
