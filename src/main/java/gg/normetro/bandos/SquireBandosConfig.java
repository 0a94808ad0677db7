package gg.normetro.bandos;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirebandos")
public interface SquireBandosConfig extends Config {
    @ConfigItem(keyName = "alch", name = "High alchemy", description = "Alch the drops kept for it")
    default boolean alch() {
        return false;
    }

    @ConfigItem(keyName = "useBlowpipe", name = "Use blowpipe", description = "Kill the minions with the blowpipe and special attack")
    default boolean useBlowpipe() {
        return false;
    }

    @ConfigItem(keyName = "rangePrayer", name = "Range prayer", description = "Prayer kept on during the fight")
    default RangePrayer rangePrayer() {
        return RangePrayer.NONE;
    }

    @ConfigItem(keyName = "pickupCannon", name = "Pick up cannon", description = "Pick up the cannon before teleporting out")
    default boolean pickupCannon() {
        return true;
    }

    @ConfigItem(keyName = "altarTeleport", name = "Altar teleport", description = "Teleport out by the altar")
    default boolean altarTeleport() {
        return false;
    }

    @ConfigItem(keyName = "turnOffRun", name = "Turn off run", description = "Walk while looting")
    default boolean turnOffRun() {
        return false;
    }
}
