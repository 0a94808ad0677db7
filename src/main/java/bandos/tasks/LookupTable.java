package bandos.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class LookupTable extends HashMap<String, Integer> {
    private static String[] keys;
    private static int[] constants;

    static {
        LookupTable.initConstants();
        LookupTable.initKeys();
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = LookupTable.constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = LookupTable.constants[0];
        while (LookupTable.lessThan(index, length)) {
            char ch = chars[index];
            stringBuilder.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        return String.valueOf(stringBuilder);
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), LookupTable.constants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(LookupTable.constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    LookupTable() {
        this.put(keys[LookupTable.constants[0]], LookupTable.constants[1]);
        this.put(keys[LookupTable.constants[2]], LookupTable.constants[1]);
        this.put(keys[LookupTable.constants[3]], LookupTable.constants[1]);
        this.put(keys[LookupTable.constants[4]], LookupTable.constants[1]);
        this.put(keys[LookupTable.constants[5]], LookupTable.constants[6]);
        this.put(keys[LookupTable.constants[7]], LookupTable.constants[6]);
        this.put(keys[LookupTable.constants[8]], LookupTable.constants[6]);
        this.put(keys[LookupTable.constants[9]], LookupTable.constants[2]);
        this.put(keys[LookupTable.constants[10]], LookupTable.constants[11]);
        this.put(keys[LookupTable.constants[12]], LookupTable.constants[13]);
        this.put(keys[LookupTable.constants[14]], LookupTable.constants[15]);
        this.put(keys[LookupTable.constants[16]], LookupTable.constants[17]);
        this.put(keys[LookupTable.constants[18]], LookupTable.constants[19]);
        this.put(keys[LookupTable.constants[20]], LookupTable.constants[21]);
        this.put(keys[LookupTable.constants[22]], LookupTable.constants[23]);
        this.put(keys[LookupTable.constants[24]], LookupTable.constants[23]);
        this.put(keys[LookupTable.constants[25]], LookupTable.constants[23]);
        this.put(keys[LookupTable.constants[26]], LookupTable.constants[23]);
        this.put(keys[LookupTable.constants[27]], LookupTable.constants[23]);
        this.put(keys[LookupTable.constants[28]], LookupTable.constants[29]);
        this.put(keys[LookupTable.constants[30]], LookupTable.constants[31]);
        this.put(keys[LookupTable.constants[32]], LookupTable.constants[33]);
        this.put(keys[LookupTable.constants[34]], LookupTable.constants[35]);
        this.put(keys[LookupTable.constants[36]], LookupTable.constants[37]);
        this.put(keys[LookupTable.constants[38]], LookupTable.constants[37]);
        this.put(keys[LookupTable.constants[39]], LookupTable.constants[40]);
        this.put(keys[LookupTable.constants[41]], LookupTable.constants[42]);
        this.put(keys[LookupTable.constants[43]], LookupTable.constants[44]);
        this.put(keys[LookupTable.constants[45]], LookupTable.constants[46]);
    }

    private static boolean lessThan(int n, int n2) {
        return n < n2;
    }

    // The whole digest is the key; algorithm names are taken as given.
    private static String digestKeyDecrypt(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(LookupTable.constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initKeys() {
        keys = new String[LookupTable.constants[47]];
        keys[LookupTable.constants[0]] = LookupTable.desDecrypt("", "");
        keys[LookupTable.constants[2]] = LookupTable.desDecrypt("", "");
        keys[LookupTable.constants[3]] = LookupTable.xorDecode("", "");
        keys[LookupTable.constants[4]] = LookupTable.desDecrypt("", "");
        keys[LookupTable.constants[5]] = LookupTable.digestKeyDecrypt("", "");
        keys[LookupTable.constants[7]] = LookupTable.desDecrypt("", "");
        keys[LookupTable.constants[8]] = LookupTable.desDecrypt("", "");
        keys[LookupTable.constants[9]] = LookupTable.digestKeyDecrypt("", "");
        keys[LookupTable.constants[10]] = LookupTable.digestKeyDecrypt("", "");
        keys[LookupTable.constants[12]] = LookupTable.desDecrypt("", "");
        keys[LookupTable.constants[14]] = LookupTable.desDecrypt("", "");
        keys[LookupTable.constants[16]] = LookupTable.xorDecode("", "");
        keys[LookupTable.constants[18]] = LookupTable.digestKeyDecrypt("", "");
        keys[LookupTable.constants[20]] = LookupTable.xorDecode("", "");
        keys[LookupTable.constants[22]] = LookupTable.xorDecode("", "");
        keys[LookupTable.constants[24]] = LookupTable.desDecrypt("", "");
        keys[LookupTable.constants[25]] = LookupTable.xorDecode("", "");
        keys[LookupTable.constants[26]] = LookupTable.digestKeyDecrypt("", "");
        keys[LookupTable.constants[27]] = LookupTable.digestKeyDecrypt("", "");
        keys[LookupTable.constants[28]] = LookupTable.digestKeyDecrypt("", "");
        keys[LookupTable.constants[30]] = LookupTable.xorDecode("", "");
        keys[LookupTable.constants[32]] = LookupTable.digestKeyDecrypt("", "");
        keys[LookupTable.constants[34]] = LookupTable.desDecrypt("", "");
        keys[LookupTable.constants[36]] = LookupTable.digestKeyDecrypt("", "");
        keys[LookupTable.constants[38]] = LookupTable.digestKeyDecrypt("", "");
        keys[LookupTable.constants[39]] = LookupTable.xorDecode("", "");
        keys[LookupTable.constants[41]] = LookupTable.xorDecode("", "");
        keys[LookupTable.constants[43]] = LookupTable.desDecrypt("", "");
        keys[LookupTable.constants[45]] = LookupTable.digestKeyDecrypt("", "");
    }

    private static void initConstants() {
        LookupTable.constants = new int[48];
        LookupTable.constants[0] = 0;
        LookupTable.constants[1] = Integer.MAX_VALUE;
        LookupTable.constants[2] = 1;
        LookupTable.constants[3] = 2;
        LookupTable.constants[4] = 3;
        LookupTable.constants[5] = 4;
        LookupTable.constants[6] = Integer.MAX_VALUE - 1;
        LookupTable.constants[7] = 5;
        LookupTable.constants[8] = 6;
        LookupTable.constants[9] = 7;
        LookupTable.constants[10] = 8;
        LookupTable.constants[11] = 118000;
        LookupTable.constants[12] = 9;
        LookupTable.constants[13] = 99000;
        LookupTable.constants[14] = 10;
        LookupTable.constants[15] = 9999999;
        LookupTable.constants[16] = 11;
        LookupTable.constants[17] = 9999998;
        LookupTable.constants[18] = 12;
        LookupTable.constants[19] = 9999997;
        LookupTable.constants[20] = 13;
        LookupTable.constants[21] = 9999996;
        LookupTable.constants[22] = 14;
        LookupTable.constants[23] = 100000;
        LookupTable.constants[24] = 15;
        LookupTable.constants[25] = 16;
        LookupTable.constants[26] = 17;
        LookupTable.constants[27] = 18;
        LookupTable.constants[28] = 19;
        LookupTable.constants[29] = 117000;
        LookupTable.constants[30] = 20;
        LookupTable.constants[31] = 97000;
        LookupTable.constants[32] = 21;
        LookupTable.constants[33] = 96000;
        LookupTable.constants[34] = 22;
        LookupTable.constants[35] = 94000;
        LookupTable.constants[36] = 23;
        LookupTable.constants[37] = 93000;
        LookupTable.constants[38] = 24;
        LookupTable.constants[39] = 25;
        LookupTable.constants[40] = 8000;
        LookupTable.constants[41] = 26;
        LookupTable.constants[42] = 1000;
        LookupTable.constants[43] = 27;
        LookupTable.constants[44] = 1072;
        LookupTable.constants[45] = 28;
        LookupTable.constants[46] = 800;
        LookupTable.constants[47] = 29;
    }
}
