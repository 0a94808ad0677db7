package bandos.tasks;

import net.runelite.api.NPC;
import net.runelite.api.Prayer;
import net.runelite.api.Projectile;

// Melee attacks are seen by their animation, the others by their projectile (-1 where not seen by one)
public enum Attack {
    GRAARDOR_MELEE(2215, 7018, -1, Prayer.PROTECT_FROM_MELEE),
    GRAARDOR_RANGED(2215, -1, 1202, Prayer.PROTECT_FROM_MISSILES),
    STRONGSTACK_MELEE(NpcId.STRONGSACK.getId(), 6154, -1, Prayer.PROTECT_FROM_MELEE),
    STEELWILL_MAGIC(NpcId.STEELWILL.getId(), -1, 1203, Prayer.PROTECT_FROM_MAGIC),
    GRIMSPIKE_RANGED(NpcId.GRIMSPIKE.getId(), -1, 1206, Prayer.PROTECT_FROM_MISSILES);

    private final int npcId;
    private final int animation;
    private final int projectile;
    private final Prayer prayer;

    Attack(int npcId, int animation, int projectile, Prayer prayer) {
        this.npcId = npcId;
        this.animation = animation;
        this.projectile = projectile;
        this.prayer = prayer;
    }

    public int getAnimation() {
        return animation;
    }

    public Prayer getPrayer() {
        return prayer;
    }

    // The attack this NPC shows by an animation
    public static Attack forNpc(NPC npc) {
        for (Attack attack : values()) {
            if (attack.npcId == npc.getId() && attack.animation != -1) {
                return attack;
            }
        }
        return null;
    }

    public static Attack forProjectile(Projectile projectile) {
        for (Attack attack : values()) {
            if (attack.projectile != -1 && attack.projectile == projectile.getId()) {
                return attack;
            }
        }
        return null;
    }
}
