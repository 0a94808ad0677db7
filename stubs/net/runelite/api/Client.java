// Stand-in for the game client (see README): the in-memory game state that the API calls read, and the actions made on it. No game rules are simulated.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.unethicalite.api.magic.SpellBook;

public class Client
{
	public int tickCount;
	public int[] mapRegions = {};
	public Player localPlayer = new Player("Player", null);
	public final List<NPC> npcs = new ArrayList<>();
	public final List<TileObject> objects = new ArrayList<>();
	public final List<TileItem> groundItems = new ArrayList<>();
	public final List<Item> inventory = new ArrayList<>();
	public int health = 99;
	public int maxHealth = 99;
	public int specEnergy = 100;
	public boolean specEnabled;
	public int runEnergy = 100;
	public boolean runEnabled;
	public boolean staminaBoosted;
	public final Map<Skill, Integer> levels = new EnumMap<>(Skill.class);
	public final Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	public final Map<Integer, Integer> varbits = new HashMap<>();
	public final Set<Prayer> prayers = EnumSet.noneOf(Prayer.class);
	public final Set<SpellBook.Standard> castable = EnumSet.noneOf(SpellBook.Standard.class);
	public final List<Action> actions = new ArrayList<>();

	public int getTickCount()
	{
		return tickCount;
	}

	public int[] getMapRegions()
	{
		return mapRegions;
	}

	public int getPlane()
	{
		return localPlayer.getWorldLocation().getPlane();
	}

	public int getVarbitValue(int varbit)
	{
		return varbits.getOrDefault(varbit, 0);
	}

	public void record(String type, Object target, Object option)
	{
		actions.add(new Action(tickCount, type, target, option));
	}

	public record Action(int tick, String type, Object target, Object option)
	{
		@Override
		public String toString()
		{
			return "tick " + tick + ": " + type + " " + target + (option == null ? "" : " [" + option + "]");
		}
	}
}
