/*
 * Drinks a ranged-boosting potion from the inventory during the gap before a tracked NPC returns.
 * run() checks its conditions in order and returns false at the first one that fails. It acts only
 * when the player is in the area, the tracked NPC is not valid, at most 5 ticks remain, a matching
 * item is present and the Ranged boost is no more than 6. The static block fills numbers before
 * strings, because initStrings and both decoders index into numbers.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drinking range potion")
public class DrinkRangePotionTask extends Task
{
	private final NpcTracker context;

	private static String[] strings;
	/**
	 * Constant table read by index everywhere, so changing an entry changes every check that uses
	 * it: [1]=5 is the tick limit and a truthy flag, [2]=6 is the boost cap and [6]=8 is the DES
	 * key length.
	 */
	private static int[] numbers;
	private static void initNumbers()
	{
		numbers = new int[7];
		numbers[0] = 0;
		numbers[1] = 5;
		numbers[2] = 6;
		numbers[3] = 1;
		numbers[4] = 2;
		numbers[5] = 3;
		numbers[6] = 8;
	}

	private static boolean isLess(int i, int other)
	{
		return i < other;
	}

	private static boolean isGreater(int i, int other)
	{
		return i > other;
	}

	private static boolean isNonZero(int i)
	{
		return i != 0;
	}

	private static boolean isNotNull(Object object)
	{
		return null != object;
	}

	private static boolean isZero(int i)
	{
		return i == 0;
	}

	/**
	 * Must run after initNumbers, since the array size numbers[5]=3 and every slot index come from
	 * that table; slot 0 holds the interact action, and slots 1 and 2 hold the name fragments
	 * matched in run().
	 */
	private static void initStrings()
	{
		strings = new String[numbers[5]];
		strings[numbers[0]] = decryptDes("", "");
		strings[numbers[3]] = decodeXor("", "");
		strings[numbers[4]] = decodeXor("", "");
	}

	// Base64-decodes the data and XORs it with the repeating key
	private static String decodeXor(String data, String key)
	{
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = numbers[0];
		char[] chars = data.toCharArray();
		int length = chars.length;
		int index = numbers[0];
		// The key index wraps with modulo, so a 3-char key XORs char 4 with keyChars[1].
		for ( ; isLess(index, length); index++, keyIndex++)
		{
			char c = chars[index];
			builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
		}
		return String.valueOf(builder);
	}

	// DES-decrypts the Base64 data with a key taken from the digest of the given key
	private static String decryptDes(String data, String key)
	{
		try
		{
			// DES needs an 8-byte key, so the digest is cut to numbers[6]=8 bytes with
			// Arrays.copyOf.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[6]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			// Any failure is printed and the method returns null instead of throwing.
			e.printStackTrace();
		}

		return null;
	}

	@Inject
	public DrinkRangePotionTask(NpcTracker context)
	{
		this.context = context;
	}

	@Override
	public boolean run()
	{
		// The ternaries turn each boolean into 5 or 0, so this exits when the player is outside
		// the area or the tracked NPC is still valid.
		if (isZero(context.isPlayerInArea() ? numbers[1] : numbers[0]) || isNonZero(context.isTrackedNpcValid() ? numbers[1] : numbers[0]))
		{
			return numbers[0] != 0;
		}

		// Waits until the remaining ticks drop to 5 or fewer; at 6 it returns false.
		if (isGreater(context.getRemainingTicks(), numbers[1]))
		{
			return numbers[0] != 0;
		}

		// Comparing with numbers[0] != 0, which is false, leaves each test as a plain contains()
		// on the lowercased name; the first item matching either fragment is taken.
		Item potion = Inventory.getFirst(item -> (item.getName().toLowerCase().contains(strings[numbers[3]]) != (numbers[0] != 0)) || (item.getName().toLowerCase().contains(strings[numbers[4]]) != (numbers[0] != 0)));
		if (!isNotNull(potion))
		{
			return numbers[0] != 0;
		}

		int boostedLevel = Skills.getBoostedLevel(Skill.RANGED);
		int baseLevel = Skills.getLevel(Skill.RANGED);

		// Example: base 99 and boosted 105 give 6, so it drinks; boosted 106 gives 7, so it skips.
		if (isGreater(boostedLevel - baseLevel, numbers[2]))
		{
			return numbers[0] != 0;
		}

		potion.interact(strings[numbers[0]]);
		// Returns true only after the interaction has been issued.
		return numbers[3] != 0;
	}

	static
	{
		initNumbers();
		initStrings();
	}
}
