// Stand-in for the game client's helper API (see README): finds the scene's objects.
package net.unethicalite.api.entities;

import java.util.Arrays;
import java.util.stream.IntStream;

import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class TileObjects
{
	public static TileObject getNearest(int... ids)
	{
		return Players.nearest(Static.getClient().objects, object -> IntStream.of(ids).anyMatch(id -> id == object.getId()));
	}

	public static TileObject getNearest(String... names)
	{
		return Players.nearest(Static.getClient().objects, object -> Arrays.asList(names).contains(object.getName()));
	}
}
