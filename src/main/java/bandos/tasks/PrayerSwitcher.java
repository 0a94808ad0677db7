package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Prayer;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;

@Singleton
public class PrayerSwitcher {
    private static int[] tickOffsets;
    private final Map<Integer, Prayer> prayerByTick = new HashMap<Integer, Prayer>();
    private final Client client;

    // Prayer scheduled for the tick ticksAhead from now, or a default when none is scheduled.
    public Prayer predictPrayer(int ticksAhead, boolean bossAlive) {
        return this.prayerByTick.getOrDefault(this.client.getTickCount() + ticksAhead, bossAlive ? Prayer.PROTECT_FROM_MISSILES : Prayer.PROTECT_ITEM);
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged animationChanged) {
        Actor actor = animationChanged.getActor();
        if (PrayerSwitcher.isSet(actor instanceof Player ? 1 : 0)) {
            return;
        }
        Attack attack = Attack.forNpc((NPC)actor);
        if (PrayerSwitcher.isNull(attack)) {
            return;
        }
        if (PrayerSwitcher.differs(actor.getAnimation(), attack.getAnimation())) {
            return;
        }
        this.schedulePrayer(tickOffsets[0], attack.getPrayer());
    }

    private static void initTickOffsets() {
        tickOffsets = new int[1];
        tickOffsets[0] = 42 + 30 - -30 + 25 ^ 122;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean differs(int n, int n2) {
        return n != n2;
    }

    // A missile protection already scheduled for that tick is not overwritten.
    private void schedulePrayer(int ticksAhead, Prayer prayer) {
        int tick = this.client.getTickCount() + ticksAhead;
        if (PrayerSwitcher.isSet(this.prayerByTick.containsKey(tick) ? 1 : 0) && PrayerSwitcher.same(this.prayerByTick.get(tick), Prayer.PROTECT_FROM_MISSILES)) {
            return;
        }
        this.prayerByTick.put(tick, prayer);
    }

    @Subscribe
    public void onProjectileSpawned(ProjectileSpawned projectileSpawned) {
        Attack attack = Attack.forProjectile(projectileSpawned.getProjectile());
        if (PrayerSwitcher.isNull(attack)) {
            return;
        }
        this.schedulePrayer(tickOffsets[0], attack.getPrayer());
    }

    private static boolean same(Object object, Object object2) {
        return object == object2;
    }

    @Inject
    public PrayerSwitcher(Client client) {
        this.client = client;
    }

    static {
        PrayerSwitcher.initTickOffsets();
    }

    private static boolean isSet(int n) {
        return n != 0;
    }
}
