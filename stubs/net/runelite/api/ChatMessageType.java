// Stand-in for the game client (see README): chat message types.
package net.runelite.api;

public enum ChatMessageType
{
	GAMEMESSAGE
}
