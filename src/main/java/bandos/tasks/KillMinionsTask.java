package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.bandos.SquireBandosConfig;
import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Killing minions")
public class KillMinionsTask extends Task {

    private final NpcTracker context;
    private final SquireBandosConfig config;

    private static int[] constants;
    private static String[] strings;

    private static boolean isNonZero(final int v) {
        return v != 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isAtLeast(final int a, final int b) {
        return a >= b;
    }

    private static boolean isZero(final int v) {
        return v == 0;
    }

    private static boolean isGreater(final int a, final int b) {
        return a > b;
    }

    private static String decrypt(String str, String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[4], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decodeXorBase64(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decoded = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int i = constants[0];
        for (final char c : str.toCharArray()) {
            decoded.append((char) (c ^ keyChars[i % keyChars.length]));
            i++;
        }
        return String.valueOf(decoded);
    }

    private static void initStrings() {
        strings = new String[constants[5]];
        strings[constants[0]] = decrypt("", "");
        strings[constants[1]] = decodeXorBase64("", "");
        strings[constants[4]] = decodeXorBase64("", "");
    }

    private static void initInts() {
        constants = new int[] {
                0,
                1,
                50,
                10,
                2,
                3,
        };
    }

    static {
        initInts();
        initStrings();
    }

    public boolean run() {
        if (isNonZero(context.isPlayerInArea() ? 1 : 0) && !isNonZero(context.isTrackedNpcValid() ? 1 : 0)) {
            final NPC target = findTarget();

            if (isNull(target))
                return constants[0] != 0;

            if (isNotNull(Players.getLocal().getInteracting()))
                return constants[0] != 0;

            if (isNonZero(config.useBlowpipe() ? 1 : 0)) {
                final Item blowpipe = Inventory.getFirst(strings[constants[0]]);
                if (isNotNull(blowpipe)) {
                    blowpipe.interact(strings[constants[1]]);

                    return constants[1] != 0;
                }

                // If we reach this then dont have a blowpipe
                if (isZero(Combat.isSpecEnabled() ? 1 : 0) &&
                        isAtLeast(Combat.getSpecEnergy(), constants[2]) &&
                        isGreater(Combat.getMissingHealth(), constants[3])) {
                    Combat.toggleSpec();
                }
            }

            // Attack the target
            target.interact(strings[constants[4]]);
            sleep(constants[4]);

            return constants[1] != 0;
        }

        return constants[0] != 0;
    }

    private NPC findTarget() {
        final NPC steelWill = NPCs.getNearest(NpcId.STEELWILL.getId());
        if (isNotNull(steelWill) && isZero(steelWill.isDead() ? 1 : 0)) {
            return steelWill;
        }

        final NPC strongSack = NPCs.getNearest(NpcId.STRONGSACK.getId());
        if (isNotNull(strongSack) && isZero(strongSack.isDead() ? 1 : 0)) {
            return strongSack;
        }

        return NPCs.getNearest(npc -> isZero(npc.isDead() ? 1 : 0) && isNonZero(npc.getId() == NpcId.GRIMSPIKE.getId() ? 1 : 0));
    }

    @Inject
    public KillMinionsTask(final NpcTracker context, final SquireBandosConfig config) {
        this.context = context;
        this.config = config;
    }
}
