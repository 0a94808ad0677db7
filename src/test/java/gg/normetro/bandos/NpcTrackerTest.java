package gg.normetro.bandos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.runelite.api.NPC;
import net.runelite.api.events.NpcDespawned;
import net.runelite.client.plugins.PluginHost;

import org.junit.jupiter.api.Test;

class NpcTrackerTest extends PluginTestBase {
    @Test
    void roomAndRegionGateTheWalkToTheStartTile() throws Exception {
        client.localPlayer.location = PluginHost.room(48, 39);
        start();
        ticks(1);
        assertEquals(List.of(1), ticksOn(HOME));

        client.localPlayer.location = PluginHost.room(47, 39);
        ticks(1);
        client.localPlayer.location = PluginHost.room(48, 39);
        client.mapRegions = new int[]{11603};
        ticks(1);
        client.mapRegions = new int[]{11347};
        client.localPlayer.moving = true;
        ticks(1);
        assertEquals(List.of(1), ticksOn(HOME));
    }

    @Test
    void despawnInTheRoomCountsAKillAndStartsTheRespawnCountdown() throws Exception {
        // The boss's despawn name is a hidden string that gives ""; its spawn and tick names give null and never match
        NPC boss = new NPC(2215, "", PluginHost.room(54, 48));
        client.npcs.add(boss);
        client.localPlayer.location = PluginHost.room(50, 45);
        start();
        ticks(1);
        assertEquals(": false", overlayLines().get(1));

        host.eventBus.post(new NpcDespawned(boss));
        ticks(1);
        assertEquals(": 1", overlayLines().get(3));
        client.localPlayer.location = PluginHost.room(20, 20);
        host.eventBus.post(new NpcDespawned(boss));
        client.localPlayer.location = PluginHost.room(50, 45);
        assertEquals(": 1", overlayLines().get(3));

        // The start tile waits while more than 12 of the 150 respawn ticks remain
        client.tickCount += 136;
        ticks(1);
        assertEquals(List.of(1), ticksOn(HOME));
        ticks(1);
        assertEquals(List.of(1, 140), ticksOn(HOME));
    }
}
