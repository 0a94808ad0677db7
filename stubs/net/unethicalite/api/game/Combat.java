// Stand-in for the game client's helper API (see README): health and special attack.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Combat
{
	public static int getCurrentHealth()
	{
		return Static.getClient().health;
	}

	public static int getMissingHealth()
	{
		return Static.getClient().maxHealth - Static.getClient().health;
	}

	public static boolean isSpecEnabled()
	{
		return Static.getClient().specEnabled;
	}

	public static int getSpecEnergy()
	{
		return Static.getClient().specEnergy;
	}

	public static void toggleSpec()
	{
		Static.getClient().record("toggle", "special attack", null);
	}
}
