/*
 * Holds the client's markers in one static list, each of which expires 30 seconds after it was
 * added. Expiry is lazy: entries are removed only when getMarkers is called.
 */
package com.example.markit;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;

public class ClientMarkerManager {
    public static class Marker {
        public BlockPos pos;
        public int color;
        public long creationTime;

        public Marker(BlockPos pos, int color) {
            this.pos = pos;
            this.color = color;
            this.creationTime = System.currentTimeMillis();
        }
    }

    private static final List<Marker> markers = new ArrayList<>();
    private static final long DURATION = 30000; // 30 seconds

    public static void addMarker(BlockPos pos, int color) {
        // There is no duplicate check, so marking the same block twice keeps both entries, each
        // with its own timer.
        markers.add(new Marker(pos, color));
    }

    public static List<Marker> getMarkers() {
        long now = System.currentTimeMillis();
        // The comparison is strict, so a marker exactly 30000 ms old survives; the shared list
        // itself is returned.
        markers.removeIf(m -> now - m.creationTime > DURATION);
        return markers;
    }
}
