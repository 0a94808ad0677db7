// Stand-in for the game client's helper API (see README): the spells the plug-in casts; castable as the scene says.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class SpellBook
{
	public enum Standard
	{
		BONES_TO_PEACHES,
		HIGH_LEVEL_ALCHEMY,
		TELEPORT_TO_HOUSE;

		public boolean canCast()
		{
			return Static.getClient().castable.contains(this);
		}
	}
}
