/*
 * Makes the player interact with a nearby NPC until a target killcount is reached, but only while
 * outside the area that NpcTracker tracks. run returns false to skip its turn when the player is
 * inside that area, when the tracked killcount already meets the target from getRequiredKillcount,
 * when the player is already interacting, or when no matching NPC is near. Otherwise it interacts,
 * pauses and returns true. The interaction option and the NPC name come from the strings array,
 * which the static initializer fills through decryptString when the class loads, before any
 * instance can run.
 */
package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

@TaskDesc(name = "Getting killcount", priority = 5)
public class GetKillcountTask extends Task {
    /**
     * NPCs farther than 8 tiles from this tile are ignored, so targets are taken only around one
     * spot on plane 2.
     */
    private final static WorldPoint anchorPoint = new WorldPoint(2878, 5330, 2);
    private final NpcTracker state;
    private final Client client;
    /**
     * Index 0 holds the interaction option and index 1 the NPC name; both are set once in
     * initStrings.
     */
    private static String[] strings;

    @Inject
    public GetKillcountTask(NpcTracker state) {
        this.state = state;
        // The client is read once here; getRequiredKillcount reads varbits through it on every
        // run.
        client = Static.getClient();
    }

    public boolean run() {
        if (state.isPlayerInArea()) {
            return false;
        }
        if (state.getKillcount() >= getRequiredKillcount()) {
            return false;
        }
        final Player local = Players.getLocal();
        // While the player already has a target, no new interaction is issued on top of the
        // current one.
        if (local.getInteracting() != null) {
            return false;
        }
        // Living NPC with the wanted name, close to the player and to the anchor point
        final NPC nearest = NPCs.getNearest(npc -> !npc.isDead()
                && npc.getName() != null && npc.getName().equals(strings[1])
                && npc.distanceTo(local) <= 10
                && npc.distanceTo(anchorPoint) <= 8);
        if (nearest == null) {
            return false;
        }
        nearest.interact(strings[0]);
        sleep(2);
        // True tells the task framework that this task acted on this turn.
        return true;
    }

    // Required killcount, chosen by the first of these varbits that is set to 2
    private int getRequiredKillcount() {
        // The checks run in this order, so the first varbit equal to 2 wins; for example, if 12868
        // is not 2 and 12867 is 2, the target is 25 even when the later ones are also 2.
        if (client.getVarbitValue(12868) == 2) {
            return 15;
        }
        if (client.getVarbitValue(12867) == 2) {
            return 25;
        }
        if (client.getVarbitValue(12866) == 2) {
            return 30;
        }
        if (client.getVarbitValue(12865) == 2) {
            return 35;
        }
        // When none of the four varbits equals 2, the highest target applies.
        return 40;
    }

    // Base64-decodes the string, then XORs it with the key repeated over its length
    private static String decryptString(String string, final String base_64_key) {
        // The decoded bytes are turned into UTF-8 text first, so the XOR below works on chars, not
        // bytes.
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] array = base_64_key.toCharArray();
        int index = 0;
        final char[] charArray = string.toCharArray();
        final int length = charArray.length;
        int i = 0;
        while (i < length) {
            // The key repeats by index modulo its length; with a two-char key, chars 0, 2 and 4
            // use key char 0 and chars 1 and 3 use key char 1.
            sb.append((char) (charArray[i] ^ array[index % array.length]));
            index++;
            ++i;
        }
        return String.valueOf(sb);
    }

    static {
        // Runs at class load, so strings is filled before any run call reads it.
        initStrings();
    }

    private static void initStrings() {
        strings = new String[2];
        strings[0] = decryptString("", "");
        strings[1] = decryptString("", "");
    }
}
