// Stand-in for the game client (see README): a player or NPC of the scene.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Actor implements Locatable
{
	public String name;
	public WorldPoint location;
	public int animation = -1;
	public Actor interacting;
	public boolean moving;

	public Actor(String name, WorldPoint location)
	{
		this.name = name;
		this.location = location;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public int getAnimation()
	{
		return animation;
	}

	public Actor getInteracting()
	{
		return interacting;
	}

	public boolean isMoving()
	{
		return moving;
	}

	public void interact(String action)
	{
		Static.getClient().record("interact", this, action);
	}

	@Override
	public String toString()
	{
		return name;
	}
}
