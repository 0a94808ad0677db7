// Stand-in for the game client (see README): an NPC of the scene.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class NPC extends Actor
{
	public final int id;
	public boolean dead;

	public NPC(int id, String name, WorldPoint location)
	{
		super(name, location);
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	public boolean isDead()
	{
		return dead;
	}
}
