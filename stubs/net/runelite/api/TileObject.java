// Stand-in for the game client (see README): an object of the scene.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/**
 * A scene object whose interact overloads, by action or index, only record the call on the shared
 * client instead of acting in the game.
 */
public class TileObject implements Locatable
{
	private final int id;
	private final String name;
	private final WorldPoint location;

	public TileObject(int id, String name, WorldPoint location)
	{
		this.id = id;
		this.name = name;
		this.location = location;
	}

	public int getId()
	{
		return id;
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

	public void interact(String action)
	{
		Static.getClient().record("interact", this, action);
	}

	public void interact(int index)
	{
		Static.getClient().record("interact", this, index);
	}

	@Override
	public String toString()
	{
		return name;
	}
}
