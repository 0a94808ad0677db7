/*
 * Equips a matching inventory item through a configured action once the run conditions hold. run()
 * goes ahead only when config.useBlowpipe() is true, and it skips when the tracker is waiting for
 * a respawn while the tracked NPC is not valid. It then picks the first inventory item whose name,
 * matched case-sensitively, contains either of two decoded fragments. It interacts with that item
 * using the decoded action and returns true, and in every other case it returns false. The strings
 * come from three separate decoders during static initialization, which depends on numbers already
 * being filled.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Equipping Bowfa")
public class EquipBowfaTask extends Task
{
	private final SquireBandosConfig config;
	private final NpcTracker context;
	private static String[] strings;
	/**
	 * Index and constant table: entries 0 to 3 are their own values and [4]=8 is the DES key
	 * length.
	 */
	private static int[] numbers;

	@Inject
	public EquipBowfaTask(SquireBandosConfig config, NpcTracker context)
	{
		this.config = config;
		this.context = context;
	}

	@Override
	public boolean run()
	{
		// Mapping the flag to 1 or 0 means this returns false whenever useBlowpipe() is false.
		if (isZero(config.useBlowpipe() ? numbers[1] : numbers[0]))
			return numbers[0] != 0;

		// Both parts must hold: waiting for a respawn and no valid tracked NPC; if either is
		// false, run() continues.
		if (isNonZero(context.isWaitingForRespawn() ? numbers[1] : numbers[0]) && isZero(context.isTrackedNpcValid() ? numbers[1] : numbers[0]))
			return numbers[0] != 0;

		// Unlike the drink task, names are not lowercased here, so case must match exactly.
		Item bowfa = Inventory.getFirst(item -> (item.getName().contains(strings[numbers[1]]) != (numbers[0] != 0)) || (item.getName().contains(strings[numbers[2]]) != (numbers[0] != 0)));
		if(isNotNull(bowfa))
		{
			bowfa.interact(strings[numbers[0]]);
			// True signals that an equip interaction was issued this run.
			return numbers[1] != 0;
		}

		return numbers[0] != 0;
	}

	private static void initNumbers()
	{
		numbers = new int[5];
		numbers[0] = 0;
		numbers[1] = 1;
		numbers[2] = 2;
		numbers[3] = 3;
		numbers[4] = 8;
	}

	private static boolean isNotNull(Object object)
	{
		return null != object;
	}

	private static boolean isZero(int i)
	{
		return i == 0;
	}

	private static boolean isNonZero(int i)
	{
		return i != 0;
	}

	/**
	 * Array size numbers[3]=3; slot 0 is the action, and slots 1 and 2 are the name fragments,
	 * each from a different decoder.
	 */
	private static void initStrings()
	{
		strings = new String[numbers[3]];
		strings[numbers[0]] = decryptDes("", "");
		strings[numbers[1]] = decodeXor("", "");
		strings[numbers[2]] = decryptWithDigestKey("", "");
	}

	private static boolean isLess(int i, int other)
	{
		return i < other;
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
		// Wrapping the key index with modulo reuses the key: with a 4-char key, char 5 uses
		// keyChars[1].
		for ( ; isLess(index, length); index++, keyIndex++)
		{
			char c = chars[index];
			builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
		}
		return String.valueOf(builder);
	}

	// Decrypts the Base64 data with the full digest of the given key as key
	private static String decryptWithDigestKey(String data, String key)
	{
		try
		{
			// Uses the whole digest as the key, so the key length equals the digest length;
			// algorithm and transformation come from the string arguments.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	// DES-decrypts the Base64 data with a key taken from the digest of the given key
	private static String decryptDes(String data, String key)
	{
		try
		{
			// The digest is cut or padded to numbers[4]=8 bytes, the key size DES requires.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[4]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			// Failures are printed and yield null, so the string slot ends up holding null.
			e.printStackTrace();
		}

		return null;
	}

	static
	{
		initNumbers();
		initStrings();
	}
}
