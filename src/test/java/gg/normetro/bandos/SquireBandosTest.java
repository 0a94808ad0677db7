package gg.normetro.bandos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.Prayer;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.PluginHost;
import net.unethicalite.api.magic.SpellBook;

import org.junit.jupiter.api.Test;

class SquireBandosTest extends PluginTestBase {
    @Test
    void startRegistersTasksAndOverlayAndStopUndoesIt() throws Exception {
        start();
        assertEquals(16, plugin.getManager().getTasks().size());
        assertEquals(1, host.overlayManager.overlays.size());
        assertFalse(plugin.isPaintDisabled());

        // TeleportOutTask is registered: a game message asks it to teleport, and the cannon is picked up first
        host.eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "Oh dear, you are dead!"));
        ticks(1);
        assertEquals(List.of(1), ticksOn(cannon));

        host.stop(plugin);
        assertTrue(plugin.isPaintDisabled());
        assertTrue(host.overlayManager.overlays.isEmpty());
        assertTrue(plugin.getManager().getTasks().isEmpty());
        int before = client.actions.size();
        ticks(3);
        assertEquals(before, client.actions.size());
    }

    @Test
    void taskForcesTheStopOnceOutOfTheRoom() throws Exception {
        client.inventory.clear();
        client.localPlayer.location = PluginHost.room(20, 20);
        start();
        ticks(1);
        assertTrue(plugin.isPaintDisabled());
        assertTrue(host.overlayManager.overlays.isEmpty());
        assertTrue(client.actions.isEmpty());
        ticks(2);
        assertTrue(client.actions.isEmpty());
    }

    @Test
    void configSetThroughTheManagerReachesTheTasks() throws Exception {
        Widget rigour = new Widget(Prayer.RIGOUR.getWidgetInfo());
        start();
        ticks(2);
        assertTrue(ticksOn(rigour).isEmpty());

        config("rangePrayer", RangePrayer.RIGOUR);
        ticks(1);
        assertEquals(List.of(3), ticksOn(rigour));
    }

    @Test
    void overlayShowsTheFightState() throws Exception {
        client.objects.clear();
        client.localPlayer.location = CANNON_SPOT;
        client.inventory.add(0, new Item(6, "Cannon base", 1));
        client.castable.add(SpellBook.Standard.BONES_TO_PEACHES);
        start();
        ticks(1);
        assertEquals(List.of("", ": false", ": true", ": 0", ": 2000", ": true", ": Placing cannon base"), overlayLines());
    }
}
