package gg.normetro.bandos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.PluginHost;
import net.unethicalite.api.magic.SpellBook;

import org.junit.jupiter.api.Test;

class FightTasksTest extends PluginTestBase {
    final NPC boss = new NPC(2215, "General Graardor", PluginHost.room(54, 48));
    // The boss's tick name is a hidden string that gives null: a boss named null is tracked
    final NPC tracked = new NPC(2215, null, PluginHost.room(54, 48));

    @Test
    void predictedAttacksAreFlickedTheTickBefore() throws Exception {
        Widget melee = new Widget(Prayer.PROTECT_FROM_MELEE.getWidgetInfo());
        Widget missiles = new Widget(Prayer.PROTECT_FROM_MISSILES.getWidgetInfo());
        start();

        // An attack seen on tick 0 lands on tick 5: its protection is switched on at tick 4
        boss.animation = 7018;
        host.eventBus.post(new AnimationChanged(boss));
        Player player = client.localPlayer;
        player.animation = 7018;
        host.eventBus.post(new AnimationChanged(player));
        ticks(6);
        assertEquals(List.of(4), ticksOn(melee));

        // A missile scheduled first is not overwritten by a melee attack on the same tick
        host.eventBus.post(new ProjectileSpawned(new Projectile(1202)));
        host.eventBus.post(new AnimationChanged(boss));
        boss.animation = 7017;
        host.eventBus.post(new AnimationChanged(boss));
        ticks(5);
        assertEquals(List.of(10), ticksOn(missiles));
        assertEquals(List.of(4), ticksOn(melee));
    }

    @Test
    void meleeIsProtectedAfterTheFirstInteractionOfEachEngagement() throws Exception {
        Widget melee = new Widget(Prayer.PROTECT_FROM_MELEE.getWidgetInfo());
        client.npcs.add(tracked);
        client.localPlayer.interacting = tracked;
        start();
        // The tracked boss's first interaction opens a melee window of 20 ticks (the task runs every other tick)
        ticks(30);
        assertEquals(List.of(4, 6, 8, 10, 12, 14, 16, 18, 20, 22), ticksOn(melee));

        // Melee is on between engagements, and the next engagement opens its window again
        client.localPlayer.interacting = null;
        ticks(2);
        client.localPlayer.interacting = tracked;
        ticks(4);
        assertEquals(List.of(4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 32, 36), ticksOn(melee));
    }

    @Test
    void teleportsOutOnLowHealthByCannonTabletOrSpell() throws Exception {
        client.health = 22;
        start();
        ticks(1);
        assertEquals(List.of(1), ticksOn(cannon));

        // The other cannon object is placed but not cannon 7: the task teleports
        client.objects.set(0, new TileObject(43029, "Dwarf multicannon", CANNON_SPOT));
        ticks(1);
        assertEquals(List.of(2), ticksOn(SpellBook.Standard.TELEPORT_TO_HOUSE));

        config("pickupCannon", false);
        ticks(1);
        assertEquals(List.of(2, 3), ticksOn(SpellBook.Standard.TELEPORT_TO_HOUSE));

        Item tablet = new Item(8013, "Teleport to house", 5);
        client.inventory.add(tablet);
        ticks(1);
        assertEquals(List.of(4), ticksOn(tablet));
    }

    @Test
    void eatsFoodOnlyWhileInteracting() throws Exception {
        // Food is found by a hidden name that gives ""; out of a fight the peaches task eats the first item instead
        Item food = new Item(391, "", 1);
        client.inventory.add(food);
        client.health = 65;
        start();
        ticks(4);
        client.localPlayer.interacting = boss;
        ticks(4);
        assertEquals(List.of(4), ticksOn(shark));
        assertEquals(List.of(8), ticksOn(food));
        assertEquals("Eating food", plugin.getManager().getCurrentTask());
    }

    @Test
    void killsTheMinionsSteelwillFirstWithTheSpecialAttack() throws Exception {
        NPC strongstack = new NPC(2216, "Sergeant Strongstack", PluginHost.room(56, 56));
        NPC steelwill = new NPC(2217, "Sergeant Steelwill", PluginHost.room(50, 50));
        client.npcs.add(strongstack);
        client.npcs.add(steelwill);
        client.health = 88;
        config("useBlowpipe", true);
        start();
        ticks(1);
        assertEquals(List.of(1), ticksOn(steelwill));
        assertEquals(List.of(1), ticksOn("special attack"));

        steelwill.dead = true;
        client.health = 99;
        ticks(3);
        assertEquals(List.of(4), ticksOn(strongstack));
    }

    @Test
    void theBossFoundByItsTickNameIsTrackedAndAttackedFromTheRoute() throws Exception {
        client.npcs.add(tracked);
        client.localPlayer.location = PluginHost.room(51, 54);
        start();
        ticks(1);
        assertEquals(List.of(), ticksOn(tracked));
        assertEquals(": true", overlayLines().get(1));

        ticks(1);
        assertEquals(List.of(2), ticksOn("run"));
        assertEquals(List.of(2), ticksOn(tracked));
    }

    @Test
    void theRouteIsWalkedWhileFightingAndTheCannonIsFiredOnTheFlaggedTile() throws Exception {
        client.npcs.add(tracked);
        client.localPlayer.location = PluginHost.room(51, 54);
        client.localPlayer.interacting = tracked;
        start();
        ticks(2);
        assertEquals(List.of(2), ticksOn(PluginHost.room(55, 48)));

        client.localPlayer.location = PluginHost.room(49, 39);
        ticks(2);
        assertEquals(List.of(4), ticksOn(cannon));
        assertEquals(0, client.actions.get(client.actions.size() - 1).option());
    }

    @Test
    void bossTasksStopWhileTheBossIsUntracked() throws Exception {
        // The boss is tracked by hidden names that give null: attack, route, stamina, peaches and loot stop there
        client.npcs.add(boss);
        client.runEnergy = 10;
        client.inventory.add(new Item(12625, "Stamina potion(4)", 1));
        client.inventory.add(new Item(532, "Big bones", 1));
        client.castable.add(SpellBook.Standard.BONES_TO_PEACHES);
        client.groundItems.add(new TileItem(1079, "Rune platelegs", 1, false, PluginHost.room(54, 49)));
        start();
        ticks(5);
        assertTrue(client.actions.isEmpty());
    }
}
