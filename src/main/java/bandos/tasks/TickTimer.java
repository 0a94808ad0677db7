/*
 * Stores a start tick and an end tick read from the static client, and tests whether at least 4
 * ticks have passed since those marks.
 */
package bandos.tasks;

import com.google.inject.Singleton;

import net.unethicalite.client.Static;

@Singleton
public class TickTimer
{
	private static int[] constants;

	static
	{
		initConstants();
	}

	private int startTick;
	private int endTick;

	private int getCurrentTick()
	{
		return Static.getClient().getTickCount();
	}

	public void recordStartTick()
	{
		startTick = getCurrentTick();
	}

	public void recordEndTick()
	{
		endTick = getCurrentTick();
	}

	public boolean hasIdled()
	{
		// Measures from the later of the two marks; a start at 100 and an end at 102 give true
		// from tick 106.
		return (isGreaterOrEqual(getCurrentTick() - Math.max(endTick, startTick), constants[0]) ? constants[1] : constants[2]) != 0;
	}

	// an end tick of the current tick also counts as elapsed
	public boolean hasCooldownElapsed()
	{
		int stopDiff = getCurrentTick() - endTick;

		// The start must be at least 4 ticks back, and the end must be either now or at least 4
		// ticks back. An end 1 to 3 ticks ago gives false.
		return (isGreaterOrEqual(getCurrentTick() - startTick, constants[0]) && (!isNonZero(stopDiff) || isGreaterOrEqual(stopDiff, constants[0]))
					? constants[1] : constants[2]) != 0;
	}

	private static boolean isGreaterOrEqual(int lhs, int rhs)
	{
		return (lhs >= rhs);
	}

	private static boolean isNonZero(int val)
	{
		return (val != 0);
	}

	private static void initConstants()
	{
		constants = new int[3];
		constants[0] = 4;
		constants[1] = 1;
		// 235 & 233 is 233, and 104 has no bits outside 233, so this slot is 0, the false result.
		constants[2] = 104 & ~(235 & 233);
	}
}
