// Stand-in for the game client (see README): a projectile in flight.
package net.runelite.api;

public record Projectile(int id)
{
	public int getId()
	{
		return id;
	}
}
