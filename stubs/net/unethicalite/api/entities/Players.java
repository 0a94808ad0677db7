// Stand-in for the game client's helper API (see README): the local player, and the nearest of a scene's things to it.
package net.unethicalite.api.entities;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Locatable;
import net.runelite.api.Player;
import net.unethicalite.client.Static;

public class Players
{
	public static Player getLocal()
	{
		return Static.getClient().localPlayer;
	}

	static <T extends Locatable> T nearest(List<T> all, Predicate<? super T> filter)
	{
		Player local = getLocal();
		return all.stream().filter(filter).min(Comparator.comparingInt(thing -> thing.distanceTo(local))).orElse(null);
	}
}
