// Stand-in for Minecraft's Tesselator: a shared builder and the frame's log.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;

public class Tesselator {
    public static final List<List<BufferBuilder.Vertex>> DRAWN_BATCHES = new ArrayList<>();
    public static final List<Font.Label> DRAWN_LABELS = new ArrayList<>();
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    /**
     * Logs the batch and draws nothing, while Minecraft's Tesselator draws it.
     */
    public void m_85914_() {
        DRAWN_BATCHES.add(new ArrayList<>(builder.batch));
        builder.batch.clear();
    }
}
