// Stand-in for the game client (see README): an event the client posts.
package net.runelite.api.events;

public record GameTick()
{
}
