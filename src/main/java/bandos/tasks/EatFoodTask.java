/*
 * Decides on each run whether to eat and, if so, clicks a food item in the inventory. run() passes
 * through a chain of guards built on the injected NpcTracker, SpawnPoints, TickTimer and
 * MoveToNextTileTask, and every guard that rejects returns fail(). Only when all guards pass does
 * it look up a food item, interact with it and call recordEndTick on eatTimer, returning true. The
 * static initializer must fill the constants table before the strings table, because initStrings
 * and every decoding helper read constants.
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

@TaskDesc(name = "Eating food", priority = 8)
public class EatFoodTask extends Task {
    private final NpcTracker state;
    private final SpawnPoints pathProvider;
    private final MoveToNextTileTask moveToNext;
    private final TickTimer eatTimer;

    /**
     * Shared integer table read by run() and every helper; it must be filled before any other
     * static code uses it.
     */
    private static int[] constants;
    private static String[] strings;

    static {
        initConstants();
        initStrings();
    }

    @Inject
    public EatFoodTask(NpcTracker state, SpawnPoints pathProvider, TickTimer eatTimer, MoveToNextTileTask moveToNext) {
        this.state = state;
        this.pathProvider = pathProvider;
        this.eatTimer = eatTimer;
        this.moveToNext = moveToNext;
    }

    public boolean run() {
        // Rejects unless the player is inside the area and the tracker reports interacting, so
        // eating is only considered during an engagement.
        if (!isNonZero(state.isPlayerInArea() ? 1 : 0) || isZero(state.isInteracting() ? 1 : 0))  {
            return fail();
        }

        // Rejects when the tracked NPC is valid and getNextOrFirst yields a spawn point.
        if (isNonZero(state.isTrackedNpcValid() ? 1 : 0) && isNotNull(pathProvider.getNextOrFirst())) {
            return fail();
        }

        // Eats only when current health is at or below constants[1] and eatTimer reports it has
        // idled, which keeps successive eats spaced apart.
        if (!lessOrEqual(Combat.getCurrentHealth(),constants[1]) || isZero(eatTimer.hasIdled() ? 1 : 0)) {
            return fail();
        }

        // Rejects when the move task interacted last while the tracked NPC is still valid.
        if (isNonZero(moveToNext.getInteractedLast() ? 1 : 0) && isNonZero(state.isTrackedNpcValid() ? 1 : 0))  {
            return fail();
        }

        // First an item with the given action whose name differs, else the item with the fallback name
        Item foodItem = Inventory.getFirst(i -> isZero(i.getName().equals(strings[constants[3]]) ? 1 : 0) && isNonZero(i.hasAction(s -> strings[constants[4]].equals(s)) ? 1 : 0));
        // A null from the first search falls back to the first inventory item whose name is
        // strings[constants[0]].
        if (isNull(foodItem)) {
            foodItem = Inventory.getFirst(strings[constants[0]]);
        }

        // Neither search matched, so there is nothing to eat.
        if (isNull(foodItem))  {
            return fail();
        }

        // Interacts using the action strings[constants[2]]; recordEndTick then restarts the idle
        // window that hasIdled checks above.
        foodItem.interact(strings[constants[2]]);
        eatTimer.recordEndTick();
        return true;
    }

    private static void initConstants() {
        constants = new int[0 ^ 0 ^ 7];
        constants[ 0x0 ^ 0x0] = (0x42 ^ 0x27 ^ (0xe8 ^ 0x88)) & (0x47 ^ 0x7a ^ (0x46 ^ 0x7e) ^ -" ".length());
        constants[" ".length()] = 0xd1 ^ 0x90;
        constants["  ".length()] = " ".length();
        constants["   ".length()] = "  ".length();
        constants[0xB0 ^ 0xB4] = "   ".length();
        constants[0xA0 ^ 0xA5] = 0xe8 ^ 0xc6 ^ (0x12 ^ 0x38);
        constants[0x46 ^ 0x40] = 0x40 ^ 0x48;
    }

    private static boolean lessOrEqual(int value, int limit) {
        if (value <= limit) {
            return true;
        }
        return false;
    }

    private static boolean isZero(int i) {
        if (i == (0x22 ^ 0x33 ^ (0xd0 ^ 0xc1))) {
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

    private static void initStrings() {
        // The array length and each index come from constants, so these slots line up with the
        // strings[constants[n]] reads in run().
        strings = new String[constants[0xC ^ 0x9]];
        strings[constants[0x32 ^ 0x32]] = decodeXor("", "");
        strings[constants[0x34 ^ 0x36]] = decryptCipher("", "");
        strings[constants[0xDB ^ 0xD8]] = decryptCipher("", "");
        strings[constants[0xF3 ^ 0xF7]] = decryptDes("", "");
    }

    // Base64-decodes the input and XORs it with the repeated key
    private static String decodeXor(String encoded, String key) {
        // The bytes become a UTF-8 String before the XOR, so the key is applied per char rather
        // than per byte.
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex advances in step with i, and the modulo repeats the key; a two-char key covers
        // three chars as first, second, first.
        int keyIndex = constants[0];
        char[] chars = decoded.toCharArray();
        int length = chars.length;
        int i = constants[0];
        while (lessThan(i,length)) {
            char c = chars[i];
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(builder);
    }

    // Decrypts the Base64 input with a key derived from the digest of the given key
    private static String decryptCipher(String encoded, String key) {
        try {
            // The key bytes are the whole digest of the key text, with the digest and cipher names
            // taken from the literals shown.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants["   ".length()], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // Arrays.copyOf cuts or zero-pads the digest to constants[6] bytes before building the
            // DES key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[0x34 ^ 0x32]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants["   ".length()], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Single result shared by every rejecting guard in run(), derived from constants[0].
     */
    private boolean fail() {
        return constants[0] != 0;
    }

    private static boolean isNonZero(int n) {
        if (n != 0) {
            return true;
        }
        return false;
    }

    private static boolean lessThan(int value, int limit) {
        if (value < limit) {
            return true;
        }
        return false;
    }
}
