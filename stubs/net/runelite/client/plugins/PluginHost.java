// Stand-in for the game client (see README): the client's plug-in loader, and the host example (main) that starts the plug-in on it.
package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.bandos.SquireBandos;

import java.awt.image.BufferedImage;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.client.Static;

/**
 * Binds one shared client, event bus, settings store and overlay manager into an injector, starts
 * a plug-in in a child injector, and advances game ticks only when tick is called. main scripts a
 * boss fight and prints the recorded actions and overlay lines.
 */
public class PluginHost
{
	public final Client client = new Client();
	public final EventBus eventBus = new EventBus();
	public final ConfigManager configManager = new ConfigManager();
	public final OverlayManager overlayManager = new OverlayManager();
	private final Injector injector = Guice.createInjector(binder ->
	{
		binder.bind(Client.class).toInstance(client);
		binder.bind(EventBus.class).toInstance(eventBus);
		binder.bind(ConfigManager.class).toInstance(configManager);
		binder.bind(OverlayManager.class).toInstance(overlayManager);
	});

	public PluginHost()
	{
		Static.setClient(client);
	}

	// Creates the plug-in, installs it as a module of a child injector bound to it (which injects it) and starts it
	public <T extends Plugin> T start(Class<T> type) throws Exception
	{
		T plugin = type.getDeclaredConstructor().newInstance();
		injector.createChildInjector(binder ->
		{
			binder.bind(type).toInstance(plugin);
			binder.install(plugin);
		});
		plugin.startUp();
		return plugin;
	}

	public void stop(Plugin plugin) throws Exception
	{
		plugin.shutDown();
	}

	public void tick()
	{
		client.tickCount++;
		eventBus.post(new GameTick());
	}

	// A tile of the boss room's region (11347), given inside the region
	public static WorldPoint room(int x, int y)
	{
		// 2816 and 5312 are the region's south-west corner: (2816 >> 6) << 8 | (5312 >> 6) = 44 *
		// 256 + 83 = 11347.
		return new WorldPoint(2816 + x, 5312 + y, 2);
	}

	public static void main(String[] args) throws Exception
	{
		PluginHost host = new PluginHost();
		Client client = host.client;
		client.mapRegions = new int[]{11347};
		client.localPlayer.location = room(59, 50);
		client.inventory.add(new Item(6, "Cannon base", 1));
		client.inventory.add(new Item(385, "Shark", 1));
		NPC boss = new NPC(2215, "General Graardor", room(54, 48));
		client.npcs.add(boss);

		SquireBandos plugin = host.start(SquireBandos.class);
		host.tick();
		client.inventory.remove(0);
		client.objects.add(new TileObject(7, "Dwarf multicannon", room(59, 50)));
		host.tick();
		boss.animation = 7018;
		host.eventBus.post(new AnimationChanged(boss));
		host.eventBus.post(new ProjectileSpawned(new Projectile(1203)));
		for (int i = 0; i < 6; i++)
		{
			host.tick();
		}

		client.actions.forEach(System.out::println);
		for (OverlayPanel overlay : host.overlayManager.overlays)
		{
			overlay.render(new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics());
			overlay.lines.forEach(System.out::println);
		}
		host.stop(plugin);
		System.out.println("stopped; overlays left: " + host.overlayManager.overlays.size());
	}
}
