package gg.normetro.bandos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Skill;
import net.runelite.client.plugins.PluginHost;

import org.junit.jupiter.api.Test;

class TaskLoopTest extends PluginTestBase {
    @Test
    void tasksRunByPriorityAndABlockingTaskEndsTheTick() throws Exception {
        Item base = new Item(6, "Cannon base", 1);
        Item food = new Item(379, "Lobster", 1, "Eat");
        client.objects.clear();
        client.inventory.set(0, food);
        client.inventory.add(0, base);
        client.localPlayer.location = CANNON_SPOT;
        client.boostedLevels.put(Skill.RANGED, 99);
        start();

        // TeleportOutTask (100) throws on an item with an action; the cannon (20, blocking) still goes down and ends the tick
        ticks(1);
        assertEquals(List.of(1), ticksOn(base));
        assertEquals(List.of(), ticksOn(food));
        assertEquals("Placing cannon base", plugin.getManager().getCurrentTask());

        // Equal priorities keep their order: the range potion (after the start tile) acts last
        client.inventory.remove(base);
        client.objects.add(cannon);
        ticks(1);
        assertEquals(List.of(2, 2), ticksOn(HOME));
        assertEquals(List.of(2), ticksOn(food));
        assertEquals("Drinking range potion", plugin.getManager().getCurrentTask());
    }

    @Test
    void sleepingTaskSitsOutItsTicks() throws Exception {
        NPC strongstack = new NPC(2216, "Sergeant Strongstack", PluginHost.room(55, 55));
        client.npcs.add(strongstack);
        start();
        ticks(4);
        assertEquals(List.of(1, 4), ticksOn(strongstack));
    }
}
