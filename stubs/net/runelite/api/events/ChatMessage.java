// Stand-in for the game client (see README): an event the client posts.
package net.runelite.api.events;

import net.runelite.api.ChatMessageType;

public record ChatMessage(ChatMessageType type, String message)
{
	public ChatMessageType getType()
	{
		return type;
	}

	public String getMessage()
	{
		return message;
	}
}
