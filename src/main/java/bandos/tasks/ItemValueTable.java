/*
 * A map from decoded strings to fixed integers, filled when an instance is built. The static
 * initializer first fills the constants array, then the strings array, routing each slot through
 * one of three string-decoding helpers. The constructor then pairs string entries with constant
 * entries through put. Because the constructor reads both static arrays, class initialization must
 * finish first, which the JVM guarantees before any instance exists.
 */
package bandos.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class ItemValueTable extends HashMap<String, Integer> {
    /**
     * Integer table read by every other member as array sizes, slot indexes, map values, loop
     * starts and cipher arguments; initConstants fills it once.
     */
    private static int[] constants;
    final InventoryPicker picker;
    /**
     * Sized by constants[16]; only the slots named in initStrings are set, and the others stay
     * null.
     */
    private static String[] strings;

    /**
     * Each slot's index and helper are fixed. A helper that throws returns null, so that slot
     * holds null and the constructor's matching put stores a null key.
     */
    private static void initStrings() {
        strings = new String[constants[16]];
        strings[constants[0]] = decryptWithDigestKey("", "");
        strings[constants[2]] = decryptDes("", "");
        strings[constants[3]] = decryptWithDigestKey("", "");
        strings[constants[4]] = decryptWithDigestKey("", "");
        strings[constants[6]] = xorDecode("", "");
        strings[constants[8]] = decryptWithDigestKey("", "");
        strings[constants[10]] = xorDecode("", "");
        strings[constants[12]] = xorDecode("", "");
        strings[constants[14]] = decryptWithDigestKey("", "");
        strings[constants[15]] = decryptWithDigestKey("", "");
    }

    /**
     * Every entry comes from a constant bit or length expression, so the values match on every
     * run. initStrings and the constructor index with them, so this must run first.
     */
    private static void initConstants() {
        constants = new int[17];
        constants[0] = (0x9A ^ 0xBC) & ~(0x14 ^ 0x32);
        constants[1] = 0x19 ^ 0x4 ^ (0x1D ^ 0x16);
        constants[2] = " ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 0xEA ^ 0xA6 ^ (0xB ^ 0x53);
        constants[6] = 0x9 ^ 0xD;
        constants[7] = 48 + 104 - 11 + 43 ^ 12 + 21 - -92 + 45;
        constants[8] = 92 + 41 - 76 + 135 ^ 181 + 160 - 250 + 106;
        constants[9] = 0x66 ^ 0x76;
        constants[10] = 23 + 100 - 76 + 93 ^ 60 + 112 - 117 + 83;
        constants[11] = 0xAC ^ 0xA2;
        constants[12] = 0x5A ^ 0xF ^ (0x44 ^ 0x16);
        constants[13] = 0x22 ^ 0x2A ^ "   ".length();
        constants[14] = 0xC9 ^ 0xC1;
        constants[15] = 0x66 ^ 0x6F;
        constants[16] = 0x4B ^ 0x41;
    }

    /**
     * If two decoded keys are equal, the later put replaces the earlier value and the map ends up
     * with fewer entries than puts.
     */
    ItemValueTable(InventoryPicker picker) {
        this.picker = picker;
        this.put(strings[constants[0]], constants[1]);
        this.put(strings[constants[2]], constants[1]);
        this.put(strings[constants[3]], constants[1]);
        this.put(strings[constants[4]], constants[5]);
        this.put(strings[constants[6]], constants[7]);
        this.put(strings[constants[8]], constants[9]);
        this.put(strings[constants[10]], constants[11]);
        this.put(strings[constants[12]], constants[13]);
        this.put(strings[constants[14]], constants[14]);
        this.put(strings[constants[15]], constants[14]);
    }

    /**
     * Base64-decodes the input, reads the bytes as UTF-8, then XORs each char with the key char at
     * k modulo the key length, so a short key repeats. For example, key "ab" over three chars
     * applies a, b, a.
     */
    private static String xorDecode(String encodedData, String key) {
        encodedData = new String(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // k and i start from the same constant and each advances once per char, so the key
        // position tracks the text position.
        int k = constants[0];
        char[] array;
        int length = (array = encodedData.toCharArray()).length;
        int i = constants[0];
        "".length();
        if (null != null) {
            return null;
        }
        while (i < length) {
            char ch = array[i];
            decoded.append((char)(ch ^ keyChars[k++ % keyChars.length]));
            "".length();
            ++i;
        }
        return String.valueOf(decoded);
    }

    /**
     * Hashes the key text with MessageDigest and uses the whole digest as the SecretKeySpec. It
     * then inits a Cipher in mode constants[3] and runs it over the Base64-decoded input,
     * returning UTF-8 text. Any exception is printed and null is returned.
     */
    private static String decryptWithDigestKey(String encryptedData, String keyStr) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(keyStr.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encryptedData, String keyStr) {
        try {
            // Arrays.copyOf cuts the digest to constants[14] bytes, or pads it with zeros if the
            // digest is shorter, before it becomes the DES key.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyStr.getBytes(StandardCharsets.UTF_8)), constants[14]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        // initStrings reads constants for its array size and slot indexes, so this order is
        // required.
        initConstants();
        initStrings();
    }
}
