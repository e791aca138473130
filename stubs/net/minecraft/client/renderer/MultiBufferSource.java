// Stand-in for Minecraft's MultiBufferSource: collects labels.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.gui.Font;

public interface MultiBufferSource {
    void add(Font.Label label);

    static BufferSource m_109898_(BufferBuilder builder) {
        // The builder is ignored; Minecraft's source draws through it.
        return new BufferSource();
    }

    class BufferSource implements MultiBufferSource {
        private final List<Font.Label> labels = new ArrayList<>();

        public void add(Font.Label label) {
            labels.add(label);
        }

        public void m_109911_() {
            Tesselator.DRAWN_LABELS.addAll(labels);
            labels.clear();
        }
    }
}
