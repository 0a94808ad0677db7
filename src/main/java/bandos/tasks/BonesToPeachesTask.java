/*
 * Decides each time it runs whether to turn bones into food: it acts only when NpcTracker says the
 * player is in the area and the tracked NPC is not valid, and it backs off if a target is nearby,
 * if the inventory check fails, or if ground loot is still worth taking. Otherwise it uses an
 * inventory item with id 6926 or 8015, or casts Bones to Peaches when no such item is held, then
 * sleeps and reports success. The item names, the action text and the loot substring come from
 * stringConstants, which the static initializer fills when the class loads.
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
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Casting B2P", priority = 6)
public class BonesToPeachesTask extends Task {

    private final NpcTracker state;

    @Inject
    public BonesToPeachesTask(NpcTracker state) {
        this.state = state;
    }

    @Override
    public boolean run() {
        if (state.isPlayerInArea() && !state.isTrackedNpcValid()) {
            if (state.hasTargetNearby()) {
                return false;
            }

            // Both decoded item names are passed to Inventory.contains; if that check fails the
            // task does nothing this time.
            String[] names = new String[2];
            names[0] = stringConstants[0];
            names[1] = stringConstants[1];
            if (!Inventory.contains(names)) {
                return false;
            }

            // Gives way to looting: it returns false only when all three hold, i.e. a ground item
            // whose lowercased name contains the decoded text is nearby, the inventory has space,
            // and more than 12 ticks remain (13 defers the cast, 12 does not).
            if (TileItems.getNearest(x -> x.getName() != null && x.getName().toLowerCase().contains(stringConstants[3])) != null
                    && !Inventory.isFull()
                    && state.getRemainingTicks() > 12) {
                return false;
            }

            int[] ids = new int[2];
            ids[0] = 6926;
            ids[1] = 8015;
            // An item with either id is used in preference to the spell.
            Item tablet = Inventory.getFirst(ids);
            if (tablet != null) {
                tablet.interact(stringConstants[2]);
            } else {
                SpellBook.Standard spell = SpellBook.Standard.BONES_TO_PEACHES;
                // When the spell cannot be cast, nothing is done, but the method still sleeps and
                // returns true.
                if (spell.canCast()) {
                    Magic.cast(spell);
                }
            }
            sleep(4);
            return true;
        }
        return false;
    }

    /**
     * Indexes 0 and 1 hold the item names, 2 the interaction action and 3 the ground-item text;
     * initStrings fills them before run can be called.
     */
    private static String[] stringConstants;

    static {
        initStrings();
    }

    // Decoded once when the class is loaded
    private static void initStrings() {
        stringConstants = new String[4];
        stringConstants[0] = decryptDes("", "");
        stringConstants[1] = decryptWithKey("", "");
        stringConstants[2] = decryptWithKey("", "");
        stringConstants[3] = xorDecode("", "");
    }

    /**
     * Hashes the key string with MessageDigest to make the key bytes, Base64-decodes the input,
     * decrypts it and reads the result as UTF-8; any exception prints a stack trace and yields
     * null.
     */
    private static String decryptWithKey(String encryptedData, String encryptKey) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(encryptKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encryptedData, String encryptKey) {
        try {
            // The digest is cut to its first 8 bytes because a DES key is 8 bytes long.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(encryptKey.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Base64-decodes the data into a UTF-8 string, then XORs each char with the key chars in turn,
     * wrapping round; with a two-char key, chars 0 to 4 use key chars 0, 1, 0, 1, 0.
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

}
