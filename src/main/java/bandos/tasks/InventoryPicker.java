/*
 * Picks the inventory item to use when the local player is missing health. Only items whose name
 * is a key in priorities qualify, and the one with the lowest mapped value wins.
 */
package bandos.tasks;

import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

public class InventoryPicker
{
	public final HashMap<String, Integer> priorities = new ItemValueTable(this);

	public Item findPriorityItem()
	{
		// Returns null at full health or when no held item is listed. For example, with two listed
		// items mapped to 1 and 3, min picks the item mapped to 1.
		return Inventory.getAll(item ->
				(isNonZero(
					priorities.containsKey(item.getName()) ? constants[0] : constants[1])
						&& isPositive(Combat.getMissingHealth()) ?
					constants[0] : constants[1]) != 0)
			.stream()
			.min(Comparator.comparingInt(item -> priorities.get(item.getName())))
			.orElse(null);
	}

	private static boolean isPositive(int val)
	{
		return (val > 0);
	}

	private static boolean isNonZero(int val)
	{
		return (val != 0);
	}

	private static int[] constants;

	static
	{
		initConstants();
	}

	private static void initConstants()
	{
		constants = new int[2];
		constants[0] = 1;
		constants[1] = 0;
	}
}
