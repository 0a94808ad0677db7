package bandos.tasks;

import net.runelite.api.NPC;

public enum NpcId {
    STRONGSACK(2216),
    STEELWILL(2217),
    GRIMSPIKE(2218);

    private final int id;

    NpcId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static NpcId fromNpc(NPC npc) {
        for (NpcId npcId : values()) {
            if (npcId.id == npc.getId()) {
                return npcId;
            }
        }
        return null;
    }
}
