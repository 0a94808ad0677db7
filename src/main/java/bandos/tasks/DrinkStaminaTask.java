package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Drinking stamina dose", priority = 8)
public class DrinkStaminaTask extends Task
{
    private final NpcTracker state;
    private final SpawnPoints targets;
    private final TickTimer stamina;
    private final MoveToNextTileTask moveToNext;

    @Override
    public boolean run()
    {
        if (!state.isPlayerInArea() || !state.hasCannonNearby()) {
            return false;
        }

        if (!state.isTrackedNpcValid() || targets.getCurrentPoint() != null) {
            return false;
        }

        int energy = Movement.getRunEnergy();
        if (energy >= 30 || Movement.isStaminaBoosted()) {
            return false;
        }

        if (moveToNext.getInteractedLast()) {
            return false;
        }

        Item stamPot = Inventory.getFirst(i -> i.getName().startsWith(decryptCipher("", "")));
        if (stamPot == null || !stamina.hasCooldownElapsed()) {
            return false;
        }

        stamPot.interact(decodeXor("", ""));
        stamina.recordStartTick();
        sleep(3);
        return true;
    }

    @Inject
    public DrinkStaminaTask(NpcTracker state, SpawnPoints targets, TickTimer stamina, MoveToNextTileTask moveToNext)
    {
        this.state = state;
        this.targets = targets;
        this.stamina = stamina;
        this.moveToNext = moveToNext;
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

}
