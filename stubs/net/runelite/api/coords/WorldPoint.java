// Stand-in for the game client (see README): a tile of the world; regions are 64 by 64 tiles.
package net.runelite.api.coords;

import java.util.Collection;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Locatable;

public record WorldPoint(int x, int y, int plane) implements Locatable
{
	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getPlane()
	{
		return plane;
	}

	public int getRegionID()
	{
		return ((x >> 6) << 8) | (y >> 6);
	}

	@Override
	public WorldPoint getWorldLocation()
	{
		return this;
	}

	public double distanceTo2DHypotenuse(WorldPoint other)
	{
		return Math.hypot(x - other.x, y - other.y);
	}

	public double distanceToHypotenuse(WorldPoint other)
	{
		return plane == other.plane ? distanceTo2DHypotenuse(other) : Double.MAX_VALUE;
	}

	// No instances are laid out here, so a point's only instance copy is the point itself
	public static Collection<WorldPoint> toLocalInstance(Client client, WorldPoint point)
	{
		return List.of(point);
	}
}
