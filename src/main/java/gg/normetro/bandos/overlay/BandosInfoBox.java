/*
 * Draws a status panel in the top-left corner while the plugin runs. Each frame it shows whether
 * the tracked NPC is valid, whether the player is in the area, the despawn count, the ticks until
 * the cannon task's next action, whether Bones to Peaches can be cast, and the current task. Row
 * labels are built once by the static block through three decoding helpers. render reads them by
 * fixed index, one per row.
 */
package gg.normetro.bandos.overlay;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandos;
import gg.normetro.client.plugins.fw.TaskManager;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.client.Static;

import bandos.tasks.NpcTracker;
import bandos.tasks.PrayerSwitcher;
import bandos.tasks.CannonBaseTask;

public class BandosInfoBox extends OverlayPanel {

    /**
     * Seven labels, one per rendered row: index 0 is the title and indices 1 to 6 are the line
     * rows in order. A helper that throws leaves its entry null.
     */
    private static String[] labels;

    private final SquireBandos plugin;
    private final TaskManager taskManager;

    private final CannonBaseTask cannonBaseTask;

    private final NpcTracker npcTracker;
    private final PrayerSwitcher prayerSwitcher;

    static {
        // Runs once when the class loads, so every decoding step finishes before the first frame.
        labels = new String[7];
        labels[0] = decryptDes("", "");
        labels[1] = decryptDes("", "");
        labels[2] = decryptWithDigestKey("", "");
        labels[3] = decryptDes("", "");
        labels[4] = xorDecode("", "");
        labels[5] = xorDecode("", "");
        labels[6] = decryptDes("", "");
    }

    /**
     * taskManager is fetched from the plugin here, once, rather than on each frame.
     */
    @Inject
    public BandosInfoBox(SquireBandos plugin,
                         NpcTracker npcTracker,
                         PrayerSwitcher prayerSwitcher,
                         CannonBaseTask cannonBaseTask) {
        this.plugin = plugin;
        this.npcTracker = npcTracker;
        this.prayerSwitcher = prayerSwitcher;
        this.taskManager = plugin.getManager();
        this.cannonBaseTask = cannonBaseTask;
        setPosition(OverlayPosition.TOP_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Returning null skips the whole panel for this frame.
        if (plugin.isPaintDisabled())
            return null;

        panelComponent.setBorder(new Rectangle(10, 10, 10, 10));
        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(labels[0])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[1])
                .right(String.valueOf(npcTracker.isTrackedNpcValid()))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[2])
                .right(String.valueOf(npcTracker.isPlayerInArea()))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[3])
                .right(String.valueOf(npcTracker.getDespawnCount()))
                .build());

        // Counts the ticks left until the cannon task acts. For example, next action at tick 105
        // at tick 100 gives 5. Once the tick has passed, say at 107, max clamps the result to 0
        // instead of -2.
        final int nextActionTick = cannonBaseTask.getNextActionTick();
        final int tickCount = Static.getClient().getTickCount();
        final int ticksLeft = Math.max(0, nextActionTick - tickCount);

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[4])
                .right(String.valueOf(ticksLeft))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[5])
                .right(String.valueOf(SpellBook.Standard.BONES_TO_PEACHES.canCast()))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(labels[6])
                .right(taskManager.getCurrentTask())
                .build());

        // OverlayPanel draws the rows added above and by default clears them afterwards, which is
        // why every row is added again on each call.
        return super.render(graphics);
    }

    /**
     * Decrypts a Base64 DES cipher text with a key taken from the first 8 bytes of the key's digest.
     */
    private static String decryptDes(String cipherText, String key) {
        try {
            // Only the first 8 bytes of the digest are kept, because Arrays.copyOf truncates to
            // the 8-byte length that DES needs.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decrypts a Base64 cipher text with the full digest of the key as secret key.
     */
    private static String decryptWithDigestKey(String cipherText, String key) {
        try {
            // Unlike decryptDes, the whole digest is used as the key, so the key length equals the
            // digest's output length.
            SecretKeySpec dataKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher dataCipher = Cipher.getInstance("");
            dataCipher.init(2, dataKey);
            return new String(dataCipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes a Base64 string and XORs each character with the repeating key.
     */
    private static String xorDecode(String string, String version) {
        // The Base64 input is decoded to bytes and then read as UTF-8, so the XOR below works on
        // chars, not raw bytes.
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();

        int keyIndex = 0;
        char[] versionArray = version.toCharArray();

        char[] stringArray = string.toCharArray();
        int length = stringArray.length;
        for (int i = 0; i < length; ++i) {
            char c = stringArray[i];
            // The key index wraps by modulo. With a 3-char key, chars 0, 1, 2 and 3 use key chars
            // 0, 1, 2 and 0. XOR with the same key char undoes itself, so one function both
            // encodes and decodes.
            stringBuilder.append((char) (c ^ versionArray[keyIndex++ % versionArray.length]));
        }

        return stringBuilder.toString();
    }
}
