// Stand-in for the game client (see README): the skills the plug-in reads.
package net.runelite.api;

public enum Skill
{
	RANGED
}
