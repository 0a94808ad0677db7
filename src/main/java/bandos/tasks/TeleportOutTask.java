package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandos;
import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.TileObject;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Teleporting out", priority = 100, blocking = true, register = true)
public class TeleportOutTask extends Task
{
    private final NpcTracker state;
    private final SquireBandosConfig config;
    private final SquireBandos bandos;

    // Once set, the task keeps teleporting out; it is never cleared
    private boolean teleportRequested;

    @Override
    public boolean run()
    {
        teleportRequested = teleportRequested || !Inventory.contains(i -> i.getName().startsWith(decodeXor("", "")));

        if (!Inventory.contains(i -> i.hasAction(a -> decryptCipher("", "").equals(a)))) {
            // Health limits differ depending on whether the target is present
            if (state.isTrackedNpcValid() && Combat.getCurrentHealth() < 60) {
                teleportRequested = true;
            }
            else if (!state.isTrackedNpcValid() && Combat.getCurrentHealth() < 23) {
                teleportRequested = true;
            }
        }


        if (teleportRequested) {
            if (!state.isPlayerInArea()) {
                bandos.forceStop();
            } else {
                teleportByObject();
            }

            return true;
        }

        return false;
    }

    @Subscribe
    public void onChatMessage(ChatMessage event) {
        if (event.getType() != ChatMessageType.GAMEMESSAGE) {
            return;
        }

        // Provide a way to teleport without necessarily having low health
        if (event.getMessage().contains(decodeXor("", ""))) {
            teleportRequested = true;
        }
    }

    private void teleportByObject()
    {
        if (config.pickupCannon() && state.hasCannonNearby() && TileObjects.getNearest(7) != null) {
            // object id 7
            TileObjects.getNearest(7).interact(decryptDes("", ""));
        }
        else if (config.altarTeleport()) {
            TileObject altar = TileObjects.getNearest(decryptDes("", ""));

            if (altar == null) {
                useTeleportItem();
            } else {
                altar.interact(decryptDes("", ""));
            }
        }
        else {
            useTeleportItem();
        }
    }

    private void useTeleportItem()
    {
        // item id 8013
        Item teleportTab = Inventory.getFirst(8013);
        if (teleportTab == null) {
            Magic.cast(SpellBook.Standard.TELEPORT_TO_HOUSE);
        } else {
            teleportTab.interact(decodeXor("", ""));
        }
    }

    @Inject
    public TeleportOutTask(NpcTracker state, SquireBandosConfig config, SquireBandos bandos)
    {
        this.state = state;
        this.config = config;
        this.bandos = bandos;
    }

    private static String decryptCipher(String encryptedText, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    private static String decodeXor(String encodedString, String keyString) {
        String decoded = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();

        char[] keyChars = keyString.toCharArray();
        int keyIndex = 0;
        for (char c : decoded.toCharArray()) {
            char keyChar = keyChars[keyIndex % keyChars.length];
            decrypted.append((char) (c ^ keyChar));
            keyIndex++;
        }

        return String.valueOf(decrypted);
    }

    private static String decryptDes(String encryptedText, String key) {
        try {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(keyBytes, 8), "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

}
