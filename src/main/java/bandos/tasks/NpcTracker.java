/*
 * Tracks one target NPC for a singleton that is built with the game client and fed by event-bus
 * callbacks. Spawn events and per-tick scans set trackedNpc, and despawns clear it, store the
 * despawn tick and count kills made while the player stands in the area. Respawn timing adds a
 * fixed delay to that stored tick. Area checks first require the loaded map to include the region
 * that SpawnPoints reports. The static block must run initConstants before initStrings and before
 * the field initialisers, since each reads the constants table.
 */
package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;

@Singleton
public class NpcTracker
{
	/**
	 * Built from constants 8 to 11 and tested against region-local x and y in isInArea.
	 */
	private static final RectangularArea area;

	private final Client client;
	/**
	 * Delay of 150 ticks added to lastDespawnTick in getRemainingTicks.
	 */
	private static final int respawnTicks;
	/**
	 * Each slot serves one path: 0 for spawn events, 1 for despawn events and 2 for the per-tick
	 * scan.
	 */
	private static String[] npcNames = new String[3];
	private static int[] constants;
	private NpcState trackedNpc;

	static
	{
		initConstants();
		initStrings();
		respawnTicks = constants[4];
		area = new RectangularArea(constants[8], constants[9],
			constants[10], constants[11]);
	}

	/**
	 * Starts at the same -1 that getRemainingTicks checks for, so the sentinel and the check must
	 * stay equal.
	 */
	private int lastDespawnTick = constants[0];
	private int despawnCount;

	public NpcState getTrackedNpc()
	{
		return trackedNpc;
	}

	public int getKillcount()
	{
		// Read from a game varbit, so this count is kept by the game and is separate from
		// despawnCount.
		return Vars.getBit(constants[5]);
	}

	public boolean isTrackedNpcValid()
	{
		return isNotNull(trackedNpc) && isNonZero(trackedNpc.isAlive() ? 1 : 0);
	}

	public boolean isInTargetRegion()
	{
		int[] mapRegions = client.getMapRegions();
		// Scans every loaded region id and returns true on the first match. An empty array falls
		// through to false.
		for (int i = constants[1]; isLessThan(i, mapRegions.length); i++)
		{
			int region = mapRegions[i];
			if (isEqual(region, SpawnPoints.getRegionId()))
			{
				return constants[2] != 0;
			}
		}

		return constants[1] != 0;
	}

	// -1 until the first despawn has been seen
	public int getRemainingTicks()
	{
		if (isEqual(lastDespawnTick, constants[0]))
		{
			return constants[0];
		}
		// For example, a despawn at tick 1000 seen at tick 1100 gives 1000 + 150 - 1100 = 50.
		// After tick 1150 the result goes negative.
		return lastDespawnTick + respawnTicks - client.getTickCount();
	}

	@Subscribe
	public void onNpcSpawned(NpcSpawned event)
	{
		// A null name means the NPC is ignored; otherwise it must equal npcNames[0], and a match
		// replaces any state already tracked.
		boolean isTarget = isNotNull(event.getNpc().getName()) && event.getNpc().getName().equals(npcNames[constants[1]]);
		if (isZero(isTarget ? 1 : 0))
		{
			return;
		}

		trackedNpc = new NpcState(event.getNpc());
	}

	public boolean isInArea(WorldPoint worldPoint)
	{
		RegionPoint regionPoint = RegionPoint.fromWorld(worldPoint);
		// Outside the target region the result is false before any bounds test. Inside it, all
		// four edges are inclusive.
		if (isZero(isInTargetRegion() ? 1 : 0))
		{
			return constants[1] != 0;
		}

		boolean inArea = isGreaterOrEqual(regionPoint.getX(), area.getMinX()) &&
			isLessOrEqual(regionPoint.getX(), area.getMaxX()) &&
			isGreaterOrEqual(regionPoint.getY(), area.getMinY()) &&
			isLessOrEqual(regionPoint.getY(), area.getMaxY());

		return (inArea ? constants[2] : constants[1]) != 0;
	}

	public boolean isPlayerInArea()
	{
		return isInArea(Players.getLocal().getWorldLocation());
	}

	public boolean isInteracting()
	{
		return isNotNull(Players.getLocal().getInteracting());
	}

	public boolean isWaitingForRespawn()
	{
		// Both the -1 sentinel and negative values after the delay count as not waiting; only a
		// positive remainder does.
		return getRemainingTicks() > constants[1];
	}

	public int getDespawnCount()
	{
		return despawnCount;
	}

	@Subscribe
	public void onNpcDespawned(NpcDespawned event)
	{
		boolean isTarget = isNotNull(event.getNpc().getName()) && event.getNpc().getName().equals(npcNames[constants[2]]);
		if (isZero(isTarget ? 1 : 0))
		{
			return;
		}

		// Only despawns seen while the player is in the area are counted, but the tick is stored
		// and tracking is cleared in every case.
		if (isNonZero(isPlayerInArea() ? 1 : 0))
		{
			despawnCount += constants[2];
		}
		lastDespawnTick = client.getTickCount();

		trackedNpc = null;
	}

	@Subscribe
	public void onGameTick(GameTick gameTick)
	{
		// Scanning stops while something is tracked, so the state set by a spawn event is not
		// replaced on later ticks.
		if (isNotNull(trackedNpc))
		{
			return;
		}

		String[] names = new String[constants[2]];
		names[constants[1]] = npcNames[constants[3]];
		NPC foundNpc = NPCs.getNearest(names);
		if (isNull(foundNpc))
		{
			return;
		}

		trackedNpc = new NpcState(foundNpc);
	}

	public boolean hasTargetNearby()
	{
		// Matches any NPC for which NpcId.fromNpc is non-null; the live variant below also drops
		// NPCs that report isDead.
		return isNotNull(NPCs.getNearest(npc -> (isNotNull(NpcId.fromNpc(npc)) ? constants[2] : constants[1]) != 0));
	}

	public boolean hasLiveTargetNearby()
	{
		return isNotNull(NPCs.getNearest(npc -> ((isZero(npc.isDead() ? 1 : 0) && isNotNull(NpcId.fromNpc(npc))) ? constants[2] : constants[1]) != 0));
	}

	public boolean hasCannonNearby()
	{
		// The array holds two object ids, 7 and 43029, and either one counts as a cannon.
		int[] cannonIds = new int[constants[3]];
		cannonIds[constants[1]] = constants[6];
		cannonIds[constants[2]] = constants[7];
		return isNotNull(TileObjects.getNearest(cannonIds));
	}

	@Inject
	public NpcTracker(Client client)
	{
		this.client = client;
	}

	private static boolean isGreaterOrEqual(int lhs, int rhs)
	{
		return (lhs >= rhs);
	}

	private static boolean isLessThan(int lhs, int rhs)
	{
		return (lhs < rhs);
	}

	private static boolean isLessOrEqual(int lhs, int rhs)
	{
		return (lhs <= rhs);
	}

	private static boolean isNull(Object o)
	{
		return (o == null);
	}

	private static boolean isNotNull(Object o)
	{
		return (o != null);
	}

	private static boolean isZero(int val)
	{
		return (val == 0);
	}

	private static boolean isNonZero(int val)
	{
		return (val != 0);
	}

	private static boolean isEqual(int lhs, int rhs)
	{
		return (lhs == rhs);
	}

	/**
	 * Base64-decodes the input as UTF-8 text, then XORs each char with the key char at keyIndex
	 * mod key length. With a key of length 3, chars 0 to 4 use key chars 0, 1, 2, 0, 1.
	 */
	private static String decodeXor(String str, String key)
	{
		str = new String(Base64.getDecoder()
			.decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder();
		int keyIndex = constants[1];

		char[] chars = str.toCharArray();
		for (char ch : chars)
		{
			ch = (char) (ch ^ key.toCharArray()[keyIndex % key.length()]);
			sb.append(ch);
			keyIndex++;
		}

		return String.valueOf(sb);
	}

	/**
	 * Uses the first 8 bytes of the key's digest as a DES key, and constants[3], which is 2, is
	 * Cipher.DECRYPT_MODE. Any exception is printed and null is returned.
	 */
	private static String decryptDes(String str, String key)
	{
		String result = null;

		try
		{
			SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
				constants[13]), ("DES"));
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[3], secretKey);
			result = new String(cipher.doFinal(Base64.getDecoder()
				.decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return result;
	}
	/**
	 * Like decryptDes, but the whole digest is used as the key, and any failure likewise yields
	 * null.
	 */
	private static String decryptWithHashedKey(String str, String key)
	{
		String result = null;

		try
		{
			MessageDigest digest = MessageDigest.getInstance("");
			SecretKeySpec secretKey = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)),
				(""));
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[3], secretKey);
			result = new String(cipher.doFinal(Base64.getDecoder()
				.decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return result;
	}
	/**
	 * Reads constants for its slot indices, so it must run after initConstants.
	 */
	private static void initStrings()
	{
		npcNames[constants[1]] = decryptWithHashedKey("", "");
		npcNames[constants[2]] = decodeXor("", "");
		npcNames[constants[3]] = decryptDes("", "");
	}
	/**
	 * Indices 1, 2 and 3 hold 0, 1 and 2, which serve both as array indices and as false and true
	 * results.
	 */
	private static void initConstants()
	{
		constants = new int[14];
		constants[0] =  -1;
		constants[1] = 0;
		constants[2] = 0x34 ^ 0x35;
		constants[3] = 0x31 ^ 0x33;
		constants[4] = 150;
		constants[5] = 3975;
		constants[6] = 7;
		constants[7] = 43029;
		constants[8] = 48;
		constants[9] = 39;
		constants[10] = 60;
		constants[11] = 57;
		constants[12] = 3;
		constants[13] = 8;
	}
}
