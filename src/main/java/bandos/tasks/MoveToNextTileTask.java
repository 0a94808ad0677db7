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

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@Singleton
@TaskDesc(name = "Moving to next tile", register = true, priority = 9)
public class MoveToNextTileTask extends Task {

    private final NpcTracker context;
    private final SpawnPoints pathProvider;

    private boolean interactedLast;

    private boolean destinationSet;
    private int lastAnimationTick = constants[0];
    private boolean npcSpawned = constants[1] != 0;

    private static int[] constants;
    private static String[] strings;

    private static boolean isDifferent(final Object o1, final Object o2) {
        return o1 != o2;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isGreater(final int a, final int b) {
        return a > b;
    }

    private static boolean isEqual(final int a, final int b) {
        return a == b;
    }

    private static boolean isNotEqual(final int a, final int b) {
        return a != b;
    }

    private static boolean isNonZero(final int v) {
        return v != 0;
    }

    private static boolean isZero(final int v) {
        return v == 0;
    }

    private static String decryptDes(String str, String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[7], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initStrings() {
        strings = new String[constants[3]];
        strings[constants[2]] = decryptDes("", "");
        strings[constants[1]] = decryptDes("", "");
        strings[constants[7]] = decryptDes("", "");
    }

    private static void initInts() {
        constants = new int[] {
                -1,
                1,
                0,
                3,
                4,
                7,
                426,
                2,
                8,
        };
    }

    static {
        initInts();
        initStrings();
    }

    @Subscribe
    public void onAnimationChanged(final AnimationChanged event) {
        if (isDifferent(event.getActor(), Players.getLocal()))
            return;

        if (isEqual(event.getActor().getAnimation(), constants[6])) {
            lastAnimationTick = Static.getClient().getTickCount();
        }
    }

    @Subscribe
    public void onChatMessage(final ChatMessage event) {
        if (isNonZero(event.getMessage().contains(strings[constants[1]]) ? 1 : 0))
            lastAnimationTick = Static.getClient().getTickCount() + constants[3];

        if (isNonZero(event.getMessage().contains(strings[constants[7]]) ? 1 : 0))
            npcSpawned = constants[2] != 0;
    }

    @Subscribe
    public void onNpcSpawned(final NpcSpawned event) {
        if (isNull(event.getNpc().getName()) || isZero(event.getNpc().getName().equals(strings[constants[2]]) ? 1 : 0))
            return;

        npcSpawned = constants[2] != 0;
    }

    @Inject
    public MoveToNextTileTask(final NpcTracker context, final SpawnPoints pathProvider) {
        this.context = context;
        this.pathProvider = pathProvider;
    }

    public boolean run() {
        if (isZero(context.isPlayerInArea() ? 1 : 0)) {
            destinationSet = constants[1] != 0;
            npcSpawned = constants[1] != 0;
            return constants[2] != 0;
        }

        if (isZero(context.hasCannonNearby() ? 1 : 0)) {
            return constants[2] != 0;
        }

        if (isZero(context.isTrackedNpcValid() ? 1 : 0)) {
            return constants[2] != 0;
        }

        final WorldPoint homePoint = pathProvider.getHomeWorldPoint();

        if (isNonZero(destinationSet ? 1 : 0) && isZero(homePoint.equals(Players.getLocal().getWorldLocation()) ? 1 : 0)) {
            // We arent at the home tile yet so continue moving
            npcSpawned = constants[1] != 0;
            Movement.setDestination(homePoint);
            return constants[1] != 0;
        }

        final RegionPoint next = pathProvider.getNextOrFirst();
        if (isNull(next)) {
            // Wait while we are still moving
            if (isNonZero(Players.getLocal().isMoving() ? 1 : 0))
                return constants[2] != 0;

            // Move to nearest tile if we dont have a next tile
            WorldPoint nearest = pathProvider.getNearestWorldPoint();
            if (isNotNull(nearest)) {
                Movement.setDestination(nearest);
                return constants[1] != 0;
            }

            return constants[2] != 0;
        }

        if (isNull(Players.getLocal().getInteracting())) {
            // We arent in combat so give up
            return constants[2] != 0;
        }

        final WorldPoint point = SpawnPoints.toWorldPoint(next);
        if (isNull(point)) {
            return constants[2] != 0;
        }

        final int currentTick = Static.getClient().getTickCount();
        final NPC npc = context.getTrackedNpc().getNpc();

        if (isGreater(currentTick - lastAnimationTick, constants[1]) && isNotEqual(lastAnimationTick, constants[0]) && isGreater(npc.distanceTo(Players.getLocal()), constants[3])) {
            return constants[2] != 0;
        }

        if (isNonZero(SpawnPoints.isAtHome() ? 1 : 0) && isZero(npcSpawned ? 1 : 0)) {
            npcSpawned = constants[1] != 0;
            sleep(constants[4]);
            return constants[1] != 0;
        }

        if (isNonZero(npcSpawned ? 1 : 0) && isNonZero(destinationSet ? 1 : 0)) {
            destinationSet = constants[2] != 0;
        }

        sleep(constants[1]);

        if (isNonZero(pathProvider.isCurrentFlagged() ? 1 : 0)) {
            // The current tile is flagged, interact with the nearest object
            TileObjects.getNearest(constants[5]).interact(constants[2]);
            interactedLast = constants[1] != 0;
            return constants[1] != 0;
        }

        // Continue pathing to the next tile
        Movement.setDestination(point);
        interactedLast = constants[2] != 0;
        return constants[1] != 0;
    }

    public boolean getInteractedLast() {
        return interactedLast;
    }
}
