/*
 * Wires an automated combat plugin into the client. Guice supplies its config and the injected
 * helpers, and tasks() gives the SquirePlugin base class the task classes it works with. onStart
 * registers the NPC tracker and prayer switcher on the event bus and adds the info overlay; onStop
 * undoes exactly those three steps. The two methods must stay in step.
 */
package gg.normetro.bandos;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.bandos.overlay.BandosInfoBox;
import gg.normetro.client.plugins.SquirePlugin;

import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

import bandos.tasks.GetKillcountTask;
import bandos.tasks.NpcTracker;
import bandos.tasks.PrayerSwitcher;
import bandos.tasks.TeleportOutTask;
import bandos.tasks.AttackBandosTask;
import bandos.tasks.DrinkStaminaTask;
import bandos.tasks.EatFoodTask;
import bandos.tasks.FlickPrayersTask;
import bandos.tasks.KillMinionsTask;
import bandos.tasks.MoveToNextTileTask;
import bandos.tasks.BonesToPeachesTask;
import bandos.tasks.ConsumePeachesTask;
import bandos.tasks.HighAlchemyTask;
import bandos.tasks.LootItemsTask;
import bandos.tasks.CannonBaseTask;
import bandos.tasks.DrinkRangePotionTask;
import bandos.tasks.EquipBowfaTask;
import bandos.tasks.MoveToStartTileTask;

@PluginDescriptor(name = "Squire Bandos", enabledByDefault = false)
public class SquireBandos extends SquirePlugin {
    @Inject
    private PrayerSwitcher prayerSwitcher;

    @Inject
    private BandosInfoBox infoBox;

    @Inject
    private EventBus eventBus;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private NpcTracker npcTracker;

    /**
     * Guice calls this provider wherever a SquireBandosConfig is injected, so the config is read
     * through the ConfigManager.
     */
    @Provides
    SquireBandosConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireBandosConfig.class);
    }

    /**
     * Mirrors onStart. Unregistering both listeners stops their event handlers running while the
     * plugin is stopped, and removing the overlay hides the panel.
     */
    @Override
    protected void onStop() {
        eventBus.unregister(npcTracker);
        eventBus.unregister(prayerSwitcher);
        overlayManager.remove(infoBox);
    }

    /**
     * A task class added to the package is only used once it is listed here.
     */
    @Override
    protected Class<?>[] tasks() {
        return new Class[] {
                CannonBaseTask.class,
                AttackBandosTask.class,
                MoveToNextTileTask.class,
                FlickPrayersTask.class,
                DrinkStaminaTask.class,
                BonesToPeachesTask.class,
                ConsumePeachesTask.class,
                LootItemsTask.class,
                MoveToStartTileTask.class,
                DrinkRangePotionTask.class,
                TeleportOutTask.class,
                HighAlchemyTask.class,
                EatFoodTask.class,
                KillMinionsTask.class,
                GetKillcountTask.class,
                EquipBowfaTask.class
        };
    }

    /**
     * The tracker and switcher receive events only after this registration, so any state the
     * overlay reads from them is filled in from here on.
     */
    @Override
    protected void onStart() {
        eventBus.register(npcTracker);
        eventBus.register(prayerSwitcher);
        overlayManager.add(infoBox);
    }
}
