/*
 * Holds a fixed route of nine points on plane 2 of region 11347, plus a home point and a spawn
 * point, and maps them into the player's instance. The static block builds points in route order
 * and gives each one a flag in flags; only (49, 39) is flagged. toWorldPoint turns a stored point
 * into the copy that is nearest the player on the player's plane. The other methods compare the
 * player's exact tile with these copies to find the current point, the next one with wrap-around,
 * or the nearest one.
 */
package bandos.tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

public class SpawnPoints {
    public static final int DEFAULT_LEVEL;
    private static final RegionPoint spawnPoint;
    private static final RegionPoint homePoint;
    /**
     * Keyed by the same objects as points; home and spawn have no entry.
     */
    private static final HashMap<RegionPoint, Boolean> flags;
    /**
     * List order is the route order; after the last point, the next one wraps to the first.
     */
    private static final List<RegionPoint> points;
    public static final int REGION_ID;

    // Instance copy of the point on the player's plane that is closest to the player
    public static WorldPoint toWorldPoint(final RegionPoint base) {
        final Client client = Static.getClient();
        // One region point can map to several instance copies; when none is on the player's plane
        // this returns null, and any equals check against it is then false.
        return WorldPoint.toLocalInstance(client, base.toWorld()).stream()
                .filter(sibling -> sibling.getPlane() == client.getPlane())
                .min(Comparator.comparingInt(sibling -> sibling.distanceTo(Players.getLocal())))
                .orElse(null);
    }

    public static int getRegionId() {
        return REGION_ID;
    }

    public static boolean isAtHome() {
        return Players.getLocal().getWorldLocation().equals(toWorldPoint(SpawnPoints.homePoint));
    }

    private static void addPoint(final int x, final int y, final boolean flagged) {
        final RegionPoint point = new RegionPoint(x, y, 2, getRegionId());
        SpawnPoints.points.add(point);
        SpawnPoints.flags.put(point, flagged);
    }

    public RegionPoint getCurrentPoint() {
        final WorldPoint currentPoint = Players.getLocal().getWorldLocation();
        final Iterator<RegionPoint> iterator = SpawnPoints.points.iterator();
        while (iterator.hasNext()) {
            final RegionPoint basePoint = iterator.next();
            // Needs an exact tile match; standing one tile off matches no point and falls through
            // to the home check, then to null.
            if (currentPoint.equals(toWorldPoint(basePoint))) {
                return basePoint;
            }
        }
        if (currentPoint.equals(toWorldPoint(SpawnPoints.homePoint))) {
            return SpawnPoints.homePoint;
        }
        return null;
    }

    public WorldPoint getHomeWorldPoint() {
        return toWorldPoint(SpawnPoints.homePoint);
    }

    // Point after the given one in the route, wrapping around to the first
    public RegionPoint getNextPoint(final RegionPoint point) {
        final int index = SpawnPoints.points.indexOf(point);
        if (index == -1) {
            return null;
        }
        // For example, index 8, the point (57, 56), gives (8 + 1) % 9 = 0, the point (51, 54).
        return SpawnPoints.points.get((index + 1) % SpawnPoints.points.size());
    }

    public WorldPoint getNearestWorldPoint() {
        WorldPoint nearest = null;
        final WorldPoint currentLocation = Players.getLocal().getWorldLocation();
        final Iterator<RegionPoint> iterator = SpawnPoints.points.iterator();
        while (iterator.hasNext()) {
            final WorldPoint point = toWorldPoint(iterator.next());
            // Points with no copy on the player's plane are skipped.
            if (point == null) {
                continue;
            }
            if (nearest == null) {
                nearest = point;
                continue;
            }
            if (point.distanceTo2DHypotenuse(currentLocation) < nearest.distanceTo2DHypotenuse(currentLocation)) {
                nearest = point;
            }
        }
        return nearest;
    }

    public boolean isCurrentFlagged() {
        final RegionPoint current = this.getCurrentPoint();
        // Comparing by reference works because getCurrentPoint returns the stored home object
        // itself; home has no flags entry, so it must be kept out of the lookup.
        if (current != null && current != SpawnPoints.homePoint) {
            return SpawnPoints.flags.get(current).booleanValue();
        }
        return false;
    }

    public RegionPoint getNextOrFirst() {
        // Home is not in points, so indexOf would give -1; from home the route starts at its first
        // point.
        if (isAtHome()) {
            return SpawnPoints.points.get(0);
        }
        final RegionPoint current = this.getCurrentPoint();
        final int index = SpawnPoints.points.indexOf(current);
        if (index == -1) {
            return null;
        }
        return SpawnPoints.points.get((index + 1) % SpawnPoints.points.size());
    }

    public WorldPoint getSpawnWorldPoint() {
        return toWorldPoint(SpawnPoints.spawnPoint);
    }

    public WorldPoint getFirstWorldPoint() {
        return toWorldPoint(SpawnPoints.points.get(0));
    }

    static {
        REGION_ID = 11347;
        DEFAULT_LEVEL = 37399;
        spawnPoint = new RegionPoint(59, 50, 2, getRegionId());
        homePoint = new RegionPoint(57, 57, 2, getRegionId());
        // Both collections are created before the addPoint calls, which write into them.
        flags = new HashMap<RegionPoint, Boolean>();
        points = new ArrayList<RegionPoint>();
        addPoint(51, 54, false);
        addPoint(55, 48, false);
        addPoint(57, 44, false);
        addPoint(51, 48, false);
        addPoint(54, 42, false);
        addPoint(49, 39, true);
        addPoint(57, 47, false);
        addPoint(57, 52, false);
        addPoint(57, 56, false);
    }
}
