package gg.normetro.bandos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.MenuAction;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.widgets.WidgetInfo;
import net.runelite.client.plugins.PluginHost;
import net.unethicalite.api.magic.SpellBook;

import org.junit.jupiter.api.Test;

class BetweenKillsTasksTest extends PluginTestBase {
    @Test
    void cannonIsSetAtItsSpotAndResetWhenItsTimerRunsOutWithNoMinionAlive() throws Exception {
        Item base = new Item(6, "Cannon base", 1);
        client.objects.clear();
        client.inventory.add(0, base);
        start();
        ticks(1);
        assertEquals(List.of(1), ticksOn(CANNON_SPOT));

        client.localPlayer.location = CANNON_SPOT;
        ticks(1);
        assertEquals(List.of(2), ticksOn(base));

        client.inventory.remove(base);
        client.objects.add(cannon);
        NPC grimspike = new NPC(2218, "Sergeant Grimspike", PluginHost.room(52, 52));
        client.npcs.add(grimspike);
        client.tickCount = 2 + 2000 + 200;
        ticks(1);
        assertEquals(List.of(), ticksOn(cannon));
        grimspike.dead = true;
        ticks(1);
        assertEquals(List.of(2204), ticksOn(cannon));
    }

    @Test
    void peachesAreEatenWhenIdleAndMissingHealth() throws Exception {
        client.health = 91;
        start();
        ticks(9);
        assertEquals(List.of(4, 8), ticksOn(shark));
        client.health = 92;
        ticks(4);
        assertEquals(List.of(4, 8), ticksOn(shark));
    }

    @Test
    void rangePotionIsDrunkUnboostedBeforeTheRespawn() throws Exception {
        NPC boss = new NPC(2215, "", PluginHost.room(54, 48));
        start();
        ticks(1);
        client.boostedLevels.put(Skill.RANGED, 105);
        ticks(1);
        assertEquals(List.of(2), ticksOn(shark));

        // The boss's despawn name gives "": the countdown starts and the potion waits for its last 5 ticks
        host.eventBus.post(new NpcDespawned(boss));
        client.tickCount += 143;
        ticks(2);
        assertEquals(List.of(2, 147), ticksOn(shark));
    }

    @Test
    void bonesAreTurnedToPeachesByTabletOrElseBySpell() throws Exception {
        // The bones' names are hidden strings that give null
        client.inventory.add(new Item(532, null, 1));
        client.castable.add(SpellBook.Standard.BONES_TO_PEACHES);
        start();
        ticks(1);
        assertEquals(List.of(1), ticksOn(SpellBook.Standard.BONES_TO_PEACHES));

        Item tablet = new Item(8015, "Bones to peaches", 1);
        client.inventory.add(tablet);
        ticks(5);
        assertEquals(List.of(6), ticksOn(tablet));
    }

    @Test
    void aStackableDropIsLootedIntoAFullInventoryWithRunTurnedOff() throws Exception {
        // Only the value table's names that give "" can be looted; with room left the food name (null) stops the task
        TileItem drop = new TileItem(995, "", 500, true, PluginHost.room(54, 49));
        client.groundItems.add(drop);
        while (client.inventory.size() < 27) {
            client.inventory.add(new Item(385, "Shark", 1));
        }
        client.inventory.add(new Item(995, "", 100));
        client.runEnabled = true;
        config("alch", true);
        config("turnOffRun", true);
        start();
        host.eventBus.post(new NpcDespawned(new NPC(2215, "", PluginHost.room(54, 48))));
        ticks(1);
        assertEquals(List.of(1), ticksOn("run"));
        assertEquals(List.of(1), ticksOn(drop));
    }

    @Test
    void alchsTheDropsKeptForItWhenEnabled() throws Exception {
        // The names kept for alching are hidden strings; one gives ""
        Item drop = new Item(1079, "", 1);
        client.inventory.add(drop);
        client.castable.add(SpellBook.Standard.HIGH_LEVEL_ALCHEMY);
        start();
        ticks(1);
        config("alch", true);
        ticks(1);
        assertEquals(List.of(2), ticksOn(SpellBook.Standard.HIGH_LEVEL_ALCHEMY));
        assertEquals(List.of(0, MenuAction.WIDGET_TARGET_ON_WIDGET.getId(), 1, WidgetInfo.INVENTORY.getId()), client.actions.get(client.actions.size() - 1).option());
    }

    @Test
    void killcountIsFetchedOutsideTheRoomUpToTheStage() throws Exception {
        // The guard is found by a hidden name that gives ""
        NPC guard = new NPC(3000, "", PluginHost.room(62, 19));
        client.npcs.add(guard);
        client.localPlayer.location = PluginHost.room(60, 18);
        client.varbits.put(3975, 14);
        start();
        ticks(1);
        assertEquals(List.of(1), ticksOn(guard));

        client.varbits.put(12868, 2);
        ticks(3);
        client.varbits.put(3975, 15);
        ticks(3);
        assertEquals(List.of(1, 4), ticksOn(guard));
    }

    @Test
    void bowIsWieldedWithTheBlowpipeSetUnlessWaitingForTheRespawn() throws Exception {
        NPC boss = new NPC(2215, "", PluginHost.room(54, 48));
        start();
        ticks(1);
        config("useBlowpipe", true);
        ticks(1);
        host.eventBus.post(new NpcDespawned(boss));
        ticks(1);
        assertEquals(List.of(2), ticksOn(shark));
    }
}
