package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Looting Items", priority = 5, blocking = true)
public class LootItemsTask extends Task {
    private final NpcTracker state;
    private final LootFinder lootSource;
    private final InventoryPicker inventoryAccess;
    private final SquireBandosConfig config;
    private static String[] strings;

    private static String decryptDes(String s, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, keySpec);
            String decryptedString = new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return decryptedString;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String decryptCipher(String s, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(2, keySpec);
            String decryptedString = new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return decryptedString;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static String xorDecode(String encoded, String key) {
        int pos;
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int j = 0;
        final char[] encChars = encoded.toCharArray();
        for (int length = encChars.length, i = pos = ((0xE5 ^ 0xB6) & ~(0xF2 ^ 0xAD)); pos < length; pos = ++i) {
            final char c = encChars[i];
            sb.append((char) (c ^ keyChars[j % keyChars.length]));
            ++j;
        }
        return String.valueOf(sb);
    }

    private static void initStrings() {
        strings = new String[5];
        strings[0] = xorDecode("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decryptCipher("", "");
        strings[3] = decryptDes("", "");
        strings[4] = decryptDes("", "");
    }

    @Inject
    public LootItemsTask(final NpcTracker state, final LootFinder lootSource, final InventoryPicker inventoryAccess, final SquireBandosConfig config) {
        this.state = state;
        this.lootSource = lootSource;
        this.inventoryAccess = inventoryAccess;
        this.config = config;
    }

    @Override
    public boolean run() {
        if (!this.state.isPlayerInArea() || this.state.isTrackedNpcValid()) {
            return false;
        }
        final TileItem trackedLootItem = this.findLootTarget();
        if (isNull(trackedLootItem)) {
            return false;
        }
        boolean noCombatLoot = this.lootSource.getValue(trackedLootItem) == Integer.MAX_VALUE;
        if (!noCombatLoot) {
            if (this.state.hasLiveTargetNearby()) {
                return ((0xBE ^ 0xA7) & ~(0x1A ^ 0x7)) != 0;
            }
            if (this.state.getRemainingTicks() <= 20) {
                return false;
            }
        }
        if (Movement.isRunEnabled() && this.config.turnOffRun()) {
            Movement.toggleRun();
        }
        if (Inventory.isFull()) {
            final int[] itemIds = new int[" ".length()];
            itemIds[0] = trackedLootItem.getId();
            if (!Inventory.contains(itemIds) || !trackedLootItem.isStackable()) {
                final Item junkItem = this.inventoryAccess.findPriorityItem();
                if (isNotNull(junkItem)) {
                    if (junkItem.hasAction(action -> strings[0].equals(action))) {
                        return false;
                    }
                    junkItem.interact(strings[1]);
                    return (0x2 ^ 0x75 ^ (0xB1 ^ 0xC3)) != 0x0;
                }
                else {
                    final Item junkItem2 = this.lootSource.findLowestValueInventoryItem().orElse(null);
                    if (isNull(junkItem2)) {
                        return false;
                    }
                    int lessValuable;
                    if (this.lootSource.isLessValuable(junkItem2, trackedLootItem)) {
                        lessValuable = ((0xA0 ^ 0xC2) & ~(0x72 ^ 0x50)) != 0x0 ? 1 : 0;
                    }
                    else {
                        lessValuable = ((0x5D ^ 0x7C) & ~(0xA5 ^ 0x84)) != 0x0 ? 1 : 0;
                    }
                    if (lessValuable != 0) {
                        junkItem2.interact(strings[2]);
                    }
                    else {
                        return false;
                    }
                }
            }
        }
        int walk;
        if (Movement.shouldWalk()) {
            walk = ((0x2 ^ 0xE2 ^ (0xC6 ^ 0xB5)) & (0xB3 ^ 0x93 ^ (0x23 ^ 0x72) ^ -" ".length())) != 0x0 ? 1 : 0;
        }
        else {
            walk = 0;
        }
        if (walk != 0) {
            trackedLootItem.interact(strings[3]);
            this.sleep(1);
        }
        return (0x42 ^ 0x3B ^ (0x33 ^ 0x33)) != 0x0;
    }
    
    private TileItem findLootTarget() {
        final TileItem nearest = this.lootSource.findNearestLoot().orElse(null);
        if (isNull(nearest)) {
            return null;
        }
        if (this.lootSource.getValue(nearest) == Integer.MAX_VALUE) {
            return nearest;
        }
        final List<TileItem> stackablesOnPlayer = TileItems.getAll(pickup -> {
            int match = 0;
            if (pickup.isStackable()) {
                final int[] itemIds = new int[" ".length()];
                itemIds[0] = pickup.getId();
                if (Inventory.contains(itemIds) && pickup.getWorldLocation().equals(Players.getLocal().getWorldLocation())) {
                    match = " ".length();
                }
            }
            return (match & (0x19 ^ 0x2C)) != 0x0;
        });
        if (!stackablesOnPlayer.isEmpty()) {
            return stackablesOnPlayer.get((0x41 ^ 0x26 ^ (0xCE ^ 0xB9)) & (0x1A ^ 0x7 ^ (0x50 ^ 0x37) ^ -" ".length()));
        }
        if (Inventory.isFull()) {
            return this.lootSource.findNearestStackableLoot().orElse(nearest);
        }
        final TileItem nearestFood = TileItems.getNearest(item -> isNotNull(item.getName()) && item.getName().toLowerCase().contains(strings[4]));
        return (isNotNull(nearestFood) && Combat.getMissingHealth() > 8) ? nearestFood : nearest;
    }
    
    static {
        initStrings();
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
}
