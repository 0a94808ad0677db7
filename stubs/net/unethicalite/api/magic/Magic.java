// Stand-in for the game client's helper API (see README): casts a spell.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class Magic
{
	public static void cast(SpellBook.Standard spell)
	{
		Static.getClient().record("cast", spell, null);
	}
}
