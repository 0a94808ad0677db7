// Stand-in for the game client (see README): an event the client posts.
package net.runelite.api.events;

import net.runelite.api.Actor;

public record AnimationChanged(Actor actor)
{
	public Actor getActor()
	{
		return actor;
	}
}
