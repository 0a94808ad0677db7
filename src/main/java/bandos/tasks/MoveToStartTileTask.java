/*
 * Walks the player back to a fixed home tile between kills. run() returns false at the first
 * failed check: not in the area, the tracked NPC dying, the tracked NPC valid, a respawn more than
 * 12 ticks away, the player already moving, or the player already on the tile. Otherwise it calls
 * walkTo toward SpawnPoints' home point and returns true.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Moving to starting tile")
public class MoveToStartTileTask extends Task
{
	private final NpcTracker context;
	private final SpawnPoints target;

	private static int[] numbers;
	private static void initNumbers()
	{
		// [1]=12 is the respawn-tick threshold, and [2]=1 is the truthy flag value.
		numbers = new int[3];
		numbers[0] = 0;
		numbers[1] = 12;
		numbers[2] = 1;
	}

	private static boolean isGreater(int i, int other)
	{
		return i > other;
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

	@Inject
	public MoveToStartTileTask(NpcTracker context, SpawnPoints target)
	{
		this.context = context;
		this.target = target;
	}

	@Override
	public boolean run()
	{
		if (isZero(context.isPlayerInArea() ? numbers[2] : numbers[0]))
			return numbers[0] != 0;

		final NpcState state = context.getTrackedNpc();
		// Checking for null first means a missing tracked NPC is not treated as dying.
		if (isNotNull(state) && isNonZero(state.isDying() ? numbers[2] : numbers[0]))
			return numbers[0] != 0;

		if (isNonZero(context.isTrackedNpcValid() ? numbers[2] : numbers[0]))
			return numbers[0] != 0;

		// Example: waiting with 13 ticks left skips the move; at 12 or fewer the player walks.
		if (isNonZero(context.isWaitingForRespawn() ? numbers[2] : numbers[0]) && isGreater(context.getRemainingTicks(), numbers[1]))
			return numbers[0] != 0;

		final Player local = Players.getLocal();
		// Skipping while the player moves avoids sending a new walk each run.
		if (isNonZero(local.isMoving() ? numbers[2] : numbers[0]))
			return numbers[0] != 0;

		final WorldPoint destination = target.getHomeWorldPoint();

		// WorldPoint.equals compares x, y and plane, so only the exact tile counts as arrived.
		if (isNonZero(local.getWorldLocation().equals(destination) ? numbers[2] : numbers[0]))
			return numbers[0] != 0;

		Movement.walkTo(destination);
		return numbers[2] != 0;
	}

	static
	{
		initNumbers();
	}
}
