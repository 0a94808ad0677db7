/*
 * Eats a food item once NpcTracker reports the player in the area with no valid tracked NPC,
 * health is at least 8 below maximum and TickTimer says enough time has idled since the last meal.
 * It takes the first inventory item whose lowercased name contains one decoded string and uses the
 * other decoded string as the action. Each meal records an end tick, so the TickTimer gates the
 * next one. Both strings are decoded once, in the static initializer.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Consuming peaches", priority = 5, blocking = true)
public class ConsumePeachesTask extends Task {

    private final NpcTracker state;
    private final TickTimer consumableState;

    @Inject
    public ConsumePeachesTask(NpcTracker state, TickTimer consumableState) {
        this.state = state;
        this.consumableState = consumableState;
    }

    @Override
    public boolean run() {
        if (!state.isPlayerInArea() || state.isTrackedNpcValid()) {
            return false;
        }

        // With 7 health missing the task skips; with 8 it may eat.
        if (Combat.getMissingHealth() < 8 || !consumableState.hasIdled()) {
            return false;
        }

        // The name is lowercased, so the match does not depend on the item's capitalisation.
        Item item = Inventory.getFirst((i) -> i.getName().toLowerCase().contains(stringConstants[1]));
        if (item == null) {
            return false;
        }

        item.interact(stringConstants[0]);
        // Stamping the tick here makes hasIdled return false until the timer has run again, which
        // stops the task eating on consecutive calls.
        consumableState.recordEndTick();
        return true;
    }

    /**
     * Index 0 is the interaction action and index 1 the item-name text.
     */
    private static String[] stringConstants;

    static {
        initStrings();
    }

    // Decoded once when the class is loaded
    private static void initStrings() {
        stringConstants = new String[2];
        stringConstants[0] = decryptWithDes("", "");
        stringConstants[1] = xorDecode("", "");
    }

    /**
     * Reverses a cyclic XOR: Base64-decodes the data, then XORs char i with key char i modulo the
     * key length.
     */
    private static String xorDecode(String data, String key)
    {
        StringBuilder sb = new StringBuilder();

        int x = 0;

        data =  new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        char[] k = key.toCharArray();
        for (char c : data.toCharArray())
        {
            sb.append((char) (c ^ k[x++ % k.length]));
        }
        return String.valueOf(sb);
    }

    /**
     * Derives an 8-byte DES key from the first bytes of a digest of the key string, then
     * Base64-decodes and decrypts; it prints the stack trace and returns null on any failure.
     */
    private static String decryptWithDes(String encryptedData, String encryptKey) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(encryptKey.getBytes(StandardCharsets.UTF_8)), 8), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
