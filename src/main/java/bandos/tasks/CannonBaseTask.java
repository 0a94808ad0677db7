package bandos.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@Singleton
@TaskDesc(name = "Placing cannon base", priority = 20, blocking = true)
public class CannonBaseTask extends Task {
    private static String[] strings;
    private static final int retryTicks;
    private static final int minRespawnTicks;
    private static final int maxDelayTicks;
    private final NpcTracker state;
    private final SpawnPoints cannonSpot;
    private int nextActionTick;

    private static void initStrings() {
        strings = new String[4];
        strings[0] = decryptBlowfish("", "Hampq");
        strings[1] = decryptBlowfish("", "upthI");
        strings[2] = decryptBlowfish("", "");
        strings[3] = decryptDes("", "");
    }

    private static String decryptDes(String s, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, keySpec);
            String decryptedString = new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return decryptedString;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    static {
        initStrings();
        retryTicks = 2000;
        minRespawnTicks = 25;
        maxDelayTicks = 200;
    }

    @Inject
    public CannonBaseTask(final NpcTracker state, final SpawnPoints cannonSpot) {
        this.nextActionTick = (0x7D ^ 0x1F ^ (0xE ^ 0x6C)) & (0xCC ^ 0x8C ^ (0x40 ^ 0x17) ^ -" ".length());
        this.state = state;
        this.cannonSpot = cannonSpot;
    }

    public int getNextActionTick() {
        return this.nextActionTick;
    }

    @Override
    public boolean run() {
        if (!this.state.isPlayerInArea()) {
            return false;
        }
        final int currentTick = Static.getClient().getTickCount();
        if (!this.state.isTrackedNpcValid() && !this.state.hasLiveTargetNearby() && currentTick > this.nextActionTick && (this.state.getRemainingTicks() > CannonBaseTask.minRespawnTicks || currentTick - this.nextActionTick > CannonBaseTask.maxDelayTicks) && this.state.hasCannonNearby()) {
            if (Inventory.isFull()) {
                final int[] itemIds = new int[" ".length()];
                itemIds[0] = 6883;
                Item spareItem = Inventory.getFirst(itemIds);
                if (isNull(spareItem)) {
                    spareItem = Inventory.getFirst(item -> item.hasAction(action -> strings["   ".length()].equals(action)));
                }
                if (isNull(spareItem)) {
                    return false;
                }
                spareItem.interact(strings[0]);
            }
            final int[] cannonIds = new int[" ".length()];
            cannonIds[0] = 7;
            TileObjects.getNearest(cannonIds).interact(strings[1]);
            return ((0xC7 ^ 0xA4) & ~(0xF4 ^ 0x81)) != 0;
        }
        if (currentTick + CannonBaseTask.retryTicks - 3 < this.nextActionTick) {
            Movement.walkTo(this.cannonSpot.getHomeWorldPoint());
        }
        if (this.state.hasCannonNearby()) {
            return false;
        }
        final int[] baseIds = new int[" ".length()];
        baseIds[0] = 6;
        if (!Inventory.contains(baseIds)) {
            return this.skipPlacement();
        }
        final Player player = Players.getLocal();
        final WorldPoint spot = this.cannonSpot.getSpawnWorldPoint();
        if (player.getWorldLocation().equals(spot)) {
            Inventory.getFirst(baseIds).interact(strings["  ".length()]);
            this.nextActionTick = currentTick + CannonBaseTask.retryTicks;
            return (0x92 ^ 0xB9 ^ (0xCC ^ 0xBB)) != 0x0;
        }
        if (!player.isMoving()) {
            Movement.walkTo(spot);
        }
        return ((0x7C ^ 0xF ^ (0xC3 ^ 0x88)) & (0xB7 ^ 0xD7 ^ (0xFE ^ 0x86) ^ -" ".length())) != 0;
    }

    private boolean skipPlacement() {
        return false;
    }

    private static String decryptBlowfish(String s, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(2, keySpec);
            String decryptedString = new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return decryptedString;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }
}
