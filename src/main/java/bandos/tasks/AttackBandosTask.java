package bandos.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Attacking bandos", priority = 10)
public class AttackBandosTask extends Task
{
    private final NpcTracker state;
    private final SpawnPoints targets;

    @Override
    public boolean run()
    {
        if (!state.isPlayerInArea() || !state.hasCannonNearby()) {
            return false;
        }

        if (!state.isTrackedNpcValid()) {
            return false;
        }

        if (!Movement.isRunEnabled()) {
            Movement.toggleRun();
        }

        if (targets.getCurrentPoint() == null) {
            return false;
        }

        if (Players.getLocal().getInteracting() != null)
            return false;

        state.getTrackedNpc().getNpc().interact(decodeXor("", ""));
        sleep(3);
        return true;
    }

    @Inject
    public AttackBandosTask(NpcTracker state, SpawnPoints targets)
    {
        this.state = state;
        this.targets = targets;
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
}
