/*
 * Wraps one NPC and reports whether it is dying or alive. An NPC playing DEATH_ANIMATION counts as
 * dying even before isDead turns true.
 */
package bandos.tasks;

import net.runelite.api.NPC;

public class NpcState {
    public static final int DEATH_ANIMATION = 7020;
    private final NPC npc;

    public NpcState(NPC npc) {
        this.npc = npc;
    }

    public NPC getNpc() {
        return npc;
    }

    public boolean isDying() {
        // A null NPC gives false here and in isAlive alike.
        return this.npc != null && (this.npc.isDead() || this.npc.getAnimation() == DEATH_ANIMATION);
    }

    public boolean isAlive() {
        return this.npc != null && !this.npc.isDead() && this.npc.getAnimation() != DEATH_ANIMATION;
    }
}
