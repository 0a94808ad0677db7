// Stand-in for the game client (see README): an event the client posts.
package net.runelite.api.events;

import net.runelite.api.NPC;

public record NpcDespawned(NPC npc)
{
	public NPC getNpc()
	{
		return npc;
	}
}
