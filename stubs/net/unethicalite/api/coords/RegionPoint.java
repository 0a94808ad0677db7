// Stand-in for the game client's helper API (see README): a tile given by its place inside a 64 by 64 region.
package net.unethicalite.api.coords;

import net.runelite.api.coords.WorldPoint;

public record RegionPoint(int x, int y, int plane, int regionId)
{
	public static RegionPoint fromWorld(WorldPoint point)
	{
		return new RegionPoint(point.getX() & 63, point.getY() & 63, point.getPlane(), point.getRegionID());
	}

	public WorldPoint toWorld()
	{
		return new WorldPoint(((regionId >> 8) << 6) + x, ((regionId & 0xFF) << 6) + y, plane);
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}
}
