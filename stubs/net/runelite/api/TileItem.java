// Stand-in for the game client (see README): an item on the ground.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

/**
 * A ground item whose interact only records the action on the shared client instead of acting in
 * the game.
 */
public class TileItem implements Locatable
{
	private final int id;
	private final String name;
	private final int quantity;
	private final boolean stackable;
	private final WorldPoint location;

	public TileItem(int id, String name, int quantity, boolean stackable, WorldPoint location)
	{
		this.id = id;
		this.name = name;
		this.quantity = quantity;
		this.stackable = stackable;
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

	public int getQuantity()
	{
		return quantity;
	}

	public boolean isStackable()
	{
		return stackable;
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

	@Override
	public String toString()
	{
		return name;
	}
}
