/*
 * Casts High Level Alchemy on loot when the config option is on, the player is in the area, no
 * tracked NPC is valid and no live target is near. The first inventory item whose exact name is in
 * LootFinder.alchItemNames becomes the target.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import net.runelite.api.Item;
import net.runelite.api.MenuAction;
import net.runelite.api.widgets.WidgetInfo;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "High alching", priority = 5, blocking = true)
public class HighAlchemyTask extends Task {

    private final SquireBandosConfig config;
    private final NpcTracker state;
    @Inject
    public HighAlchemyTask(NpcTracker state, SquireBandosConfig config) {
        this.state = state;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!config.alch()) {
            return false;
        }

        if (state.isPlayerInArea() && !state.isTrackedNpcValid() && !state.hasLiveTargetNearby()) {
            Item toAlch = Inventory.getFirst((x) -> LootFinder.alchItemNames.contains(x.getName()));

            if (toAlch == null) {
                return false;
            }

            // The task returns false when the rune or level check fails, so other tasks can run.
            SpellBook.Standard spell = SpellBook.Standard.HIGH_LEVEL_ALCHEMY;
            if (!spell.canCast()) {
                return false;
            }

            // The cast must come first: it arms the spell, and the following widget-on-widget
            // action targets the item's inventory slot.
            Magic.cast(spell);
            toAlch.interact(0, MenuAction.WIDGET_TARGET_ON_WIDGET.getId(), toAlch.getSlot(), WidgetInfo.INVENTORY.getId());

            return true;
        }
        return false;
    }
}
