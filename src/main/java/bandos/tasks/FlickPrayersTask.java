/*
 * On each run, sets the protection prayer for the coming tick and keeps the configured ranged
 * prayers on. run() asks PrayerSwitcher for this tick's and next tick's prayer, replaces the
 * next-tick choice with Protect from Melee around the start of an engagement, sends a click to
 * this tick's prayer when it differs and is enabled, then passes the list through activatePrayers
 * twice. lastTick is the only state kept between runs; it holds the tick on which interaction
 * began, or constants[0] when none is under way.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.packets.WidgetPackets;
import net.unethicalite.api.widgets.Prayers;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name = "Flicking prayers", priority = 25)
public class FlickPrayersTask extends Task {

    private final NpcTracker state;
    private final PrayerSwitcher selector;
    private final SquireBandosConfig config;
    // -1 until the first interaction of an engagement while tanking
    private int lastTick = constants[0];
    private static int[] constants;

    static {
        initConstants();
    }



    @Inject
    public FlickPrayersTask(NpcTracker state, PrayerSwitcher selector, SquireBandosConfig config) {
        this.state = state;
        this.selector = selector;
        this.config = config;
    }


    public boolean run() {
        // Outside the area nothing is clicked and lastTick is left unchanged.
        if (!isNonZero(state.isPlayerInArea() ? 1 : 0)) {
            return constants[1] != 0;
        }
        int currentTick = Static.getClient().getTickCount();
        // Both predictions use the same validity flag and differ only in the first argument,
        // constants[1] versus constants[2].
        Prayer thisTickPrayer = selector.predictPrayer(constants[0x60 ^ 0x61], state.isTrackedNpcValid());
        Prayer nextTickPrayer = selector.predictPrayer(constants[0xF ^ 0xD], state.isTrackedNpcValid());
        if (isNonZero(state.isTrackedNpcValid() ? 1 : 0)) {
            // With a valid NPC but no interaction, melee protection is chosen and lastTick is
            // reset so the next interaction opens a fresh window.
            if (isZero(state.isInteracting() ? 1 : 0)) {
                nextTickPrayer = Prayer.PROTECT_FROM_MELEE;
                lastTick = constants[0];
            } else if (isNonZero(state.isInteracting() ? 1 : 0) && isEqual(lastTick, constants[0])) {
                // First interacting tick after a reset: record it as the start of the melee
                // window.
                lastTick = currentTick;
            } else if (lessOrEqual(currentTick - lastTick, constants[3])) {
                // Keep protecting from melee for a few ticks after the first interaction
                nextTickPrayer = Prayer.PROTECT_FROM_MELEE;
            }
        }
        // Copied into an ArrayList because List.of returns an immutable list and an element is
        // added next.
        List<Prayer> prayersToActivate = new ArrayList<>(List.of(config.rangePrayer().getPrayers()));
        prayersToActivate.add(nextTickPrayer);
        // Sends the widget's first option only for an enabled prayer that differs from next
        // tick's, so the two choices never click the same prayer here.
        if (isNotNull(thisTickPrayer) && isNotSame(thisTickPrayer, nextTickPrayer) && isNonZero(Prayers.isEnabled(thisTickPrayer) ? 1 : 0)) {
            WidgetPackets.widgetFirstOption(Widgets.get(thisTickPrayer.getWidgetInfo()));
        }
        // If the first pass reports a disabled prayer, sleeps constants[2] before the second pass,
        // which uses a different force flag.
        if (isNonZero(activatePrayers(prayersToActivate, constants[1] != 0) ? 1 : 0)) {
            sleep(constants[0x8 ^ 0xA]);
        }
        this.activatePrayers(prayersToActivate, constants[0xAA ^ 0xA8] != 0);
        return constants[0xBE ^ 0xBC] != 0;
    }

    // Clicks the enabled prayers, or all of them when forced; reports whether any prayer was off
    private boolean activatePrayers(List<Prayer> prayers, boolean force) {
        // The flag starts at constants[1] and is only set inside the unforced, disabled branch, so
        // a forced pass never sets it.
        int anyDisabled = constants[1];
        for (Prayer prayer : prayers) {
            // PROTECT_ITEM is never clicked, whatever the force flag.
            if (isSame(prayer, Prayer.PROTECT_ITEM)) continue;
            if (isZero(Prayers.isEnabled(prayer) ? 1 : 0) && !isNonZero(force ? 1 : 0)) {
                if (isZero(Prayers.isEnabled(prayer) ? 1 : 0)) {
                    anyDisabled = constants[2];
                }
                continue;
            }
            Widget prayerWidget = Widgets.get(prayer.getWidgetInfo());
            // A prayer whose widget lookup returns null is skipped without affecting the result.
            if (isNull(prayerWidget)) continue;
            WidgetPackets.widgetFirstOption(prayerWidget);
        }
        return anyDisabled != 0;
    }

    private static boolean isZero(int n) {
        if (n == 0) {
            return true;
        }
        return false;
    }

    private static boolean isNonZero(int n) {
        if (n != 0) {
            return true;
        }
        return false;
    }

    private static boolean isNotSame(Object first, Object second) {
        if (first != second) {
            return true;
        }
        return false;
    }

    private static boolean isNull(Object object) {
        if (object == null) {
            return true;
        }
        return false;
    }

    private static boolean isNotNull(Object object) {
        if (object != null) {
            return true;
        }
        return false;
    }

    private static boolean isEqual(int first, int second) {
        if (first == second) {
            return true;
        }
        return false;
    }

    private static boolean lessOrEqual(int value, int limit) {
        if (value <= limit) {
            return true;
        }
        return false;
    }

    private static void initConstants() {
        // Four entries; constants[0] also serves as the no-interaction marker that lastTick is
        // compared with.
        constants = new int[0x69 ^ 0x6D];
        constants[0x5B ^ 0x5B] = -" ".length();
        constants[" ".length()] = ("  ".length() ^ (0x8c ^ 0x80)) & (0x86 ^ 0xc5 ^ (0x7f ^ 0x32) ^ -" ".length());
        constants["  ".length()] = " ".length();
        constants["   ".length()] = 7 ^ 0x13;
    }

    private static boolean isSame(Object first, Object second) {
        if (first == second) {
            return true;
        }
        return false;
    }
}
