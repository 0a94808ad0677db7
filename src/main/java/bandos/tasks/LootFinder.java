/*
 * Picks ground items and inventory items by stack worth, meaning quantity times a per-name value
 * from the shared itemValues map. Ground searches keep only items that areaChecker places in the
 * area and whose name is a map key. config.alch() decides whether names in alchItemNames may be
 * chosen. Ties in worth go to the item nearer the local player. The static block must decode the
 * strings before alchItemNames reads them, and all instances share the static map and list.
 */
package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.bandos.SquireBandosConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

@Singleton
public class LootFinder {

    /**
     * Dropped from findNearestLoot unless config.alch() is on. Arrays.asList gives a fixed-size
     * list.
     */
    public static final List<String> alchItemNames;
    private static int[] constants;
    /**
     * Names missing from this map are never returned by any of the three search methods, because
     * each filters on containsKey.
     */
    private static final HashMap<String, Integer> itemValues;
    private static String[] strings;
    private final NpcTracker areaChecker;
    private final SquireBandosConfig config;

    private static void initStrings() {
        strings = new String[constants[7]];
        strings[constants[0]] = xorDecode("", "");
        strings[constants[1]] = xorDecode("", "");
        strings[constants[3]] = decryptWithDigestKey("", "");
        strings[constants[4]] = decryptDes("", "");
        strings[constants[5]] = decryptDes("", "");
        strings[constants[6]] = decryptDes("", "");
    }

    static {
        initConstants();
        initStrings();
        // Takes every decoded slot except constants[0]; findLowestValueInventoryItem uses that
        // slot as the one name it never returns.
        alchItemNames = Arrays.asList(
                strings[constants[1]], strings[constants[3]], strings[constants[4]], strings[constants[5]], strings[constants[6]]
        );
        // Built after the strings and assigned once; the one map is shared by every LootFinder.
        itemValues = new LookupTable();
    }

    @Inject
    public LootFinder(NpcTracker areaChecker, SquireBandosConfig config) {
        this.areaChecker = areaChecker;
        this.config = config;
    }

    private static String xorDecode(String encodedData, String key) {
        encodedData = new String(Base64.getDecoder().decode(encodedData.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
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
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyStr.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Ranks by quantity times value. The getOrDefault fallback constants[2] is not reached,
     * because the filter already required the key. thenComparingDouble negates distance, so for
     * equal worth max picks the closer item: stacks worth 300 at distances 2 and 5 compare as -2
     * and -5, and the first wins. The result is empty when nothing passes.
     */
    public Optional<TileItem> findNearestLoot() {
        return TileItems.getAll((item) -> areaChecker.isInArea(item.getWorldLocation())

                && item.getName() != null

                && itemValues.containsKey(item.getName())).stream().filter(item -> config.alch() || !alchItemNames.contains(item.getName())).max(Comparator.comparingInt((o) -> ((TileItem)o).getQuantity() *

                        itemValues.getOrDefault(((TileItem)o).getName(), constants[2])).thenComparingDouble((o) -> -((TileItem)o).getWorldLocation()

                        .distanceToHypotenuse(Players.getLocal().getWorldLocation())));
    }

    /**
     * Unlike the searches, a name missing from the map is not excluded and yields constants[0].
     */
    public int getValue(TileItem item) {
        return itemValues.getOrDefault(item.getName(), constants[0]);
    }

    /**
     * Returns the mapped inventory stack with the smallest value times quantity, skipping the name
     * in strings[constants[0]]. The Optional is empty when nothing qualifies.
     */
    public Optional<Item> findLowestValueInventoryItem() {
        return Inventory.getAll((item) -> item.getName() != null

                && itemValues.containsKey(item.getName())).stream().filter(item -> !item.getName().equals(strings[constants[0]])).min(Comparator.comparingInt(item -> itemValues.get(item.getName()) * item.getQuantity()));
    }

    /**
     * Strict less-than, so equal worth gives false. Both names must be map keys, since get returns
     * null for others and unboxing that null throws NullPointerException.
     */
    public boolean isLessValuable(Item item, TileItem tileItem) {
        return itemValues.get(item.getName()) * item.getQuantity() < itemValues.get(tileItem.getName()) * tileItem.getQuantity();
    }

    /**
     * Uses the same ranking as findNearestLoot, but keeps only stackable items whose id
     * Inventory.contains already. The alchItemNames filter is not applied here.
     */
    public Optional<TileItem> findNearestStackableLoot() {
        return TileItems.getAll((item) -> areaChecker.isInArea(item.getWorldLocation())

                && item.getName() != null

                && itemValues.containsKey(item.getName())).stream().filter(TileItem::isStackable).filter(item -> Inventory.contains(item.getId())).max(Comparator.comparingInt((o) -> ((TileItem)o).getQuantity() *

                        itemValues.getOrDefault(((TileItem)o).getName(), constants[2])).thenComparingDouble((o) -> -((TileItem)o).getWorldLocation()

                        .distanceToHypotenuse(Players.getLocal().getWorldLocation())));
    }

    /**
     * The static block runs this first, because initStrings sizes its array with constants[7] and
     * indexes by the other entries.
     */
    private static void initConstants() {
        constants = new int[9];
        constants[0] = (0x8F ^ 0xA1) & ~(0x2F ^ 0x1);
        constants[1] = " ".length();
        constants[2] = -" ".length();
        constants[3] = "  ".length();
        constants[4] = "   ".length();
        constants[5] = 0xC5 ^ 0xC1;
        constants[6] = 0x48 ^ 0x4D;
        constants[7] = 0x16 ^ 0x10;
        constants[8] = 0xAC ^ 0xA4;
    }
}
