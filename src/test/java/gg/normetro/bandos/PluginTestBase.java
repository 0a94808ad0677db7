package gg.normetro.bandos;

import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.PluginHost;
import net.runelite.client.ui.overlay.OverlayPanel;

import java.awt.image.BufferedImage;

// Lays a scene in the boss room on the client stand-in and starts the plug-in as the client does:
// the player at the start tile, the cannon set, a shark, a ranged boost that keeps the range potion shut.
// Hidden strings give "" (xor) or null (ciphers) at run time; names in these scenes match what they give.
abstract class PluginTestBase {
    static final WorldPoint HOME = PluginHost.room(57, 57);
    static final WorldPoint CANNON_SPOT = PluginHost.room(59, 50);

    final PluginHost host = new PluginHost();
    final Client client = host.client;
    final Item shark = new Item(385, "Shark", 1);
    final TileObject cannon = new TileObject(7, "Dwarf multicannon", CANNON_SPOT);
    SquireBandos plugin;

    PluginTestBase() {
        client.mapRegions = new int[]{11347};
        client.localPlayer.location = HOME;
        client.inventory.add(shark);
        client.objects.add(cannon);
        client.levels.put(Skill.RANGED, 99);
        client.boostedLevels.put(Skill.RANGED, 112);
    }

    void start() throws Exception {
        plugin = host.start(SquireBandos.class);
    }

    void ticks(int count) {
        for (int i = 0; i < count; i++) {
            host.tick();
        }
    }

    void config(String key, Object value) {
        host.configManager.setConfiguration("squirebandos", key, value);
    }

    // Ticks on which the plug-in acted on the target
    List<Integer> ticksOn(Object target) {
        return client.actions.stream().filter(a -> target.equals(a.target())).map(Client.Action::tick).collect(Collectors.toList());
    }

    List<String> overlayLines() {
        OverlayPanel overlay = host.overlayManager.overlays.get(0);
        overlay.render(new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics());
        return overlay.lines;
    }
}
