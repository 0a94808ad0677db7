// Stand-in for the game client (see README): an event the client posts.
package net.runelite.api.events;

import net.runelite.api.Projectile;

public record ProjectileSpawned(Projectile projectile)
{
	public Projectile getProjectile()
	{
		return projectile;
	}
}
