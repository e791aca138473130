// Stand-in for Minecraft's BufferBuilder: records each vertex.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder {
    public record Vertex(Vector3f pos, int color) {
    }

    final List<Vertex> batch = new ArrayList<>();
    private Vector3f pos;
    private int color;

    /**
     * Ignores mode and format and only empties the list, whereas Minecraft's builder uses both.
     */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        batch.clear();
    }

    public BufferBuilder m_252986_(Matrix4f pose, float x, float y, float z) {
        pos = pose.transformPosition(new Vector3f(x, y, z));
        return this;
    }

    public BufferBuilder m_85950_(float r, float g, float b, float a) {
        color = Math.round(a * 255) << 24 | Math.round(r * 255) << 16 | Math.round(g * 255) << 8 | Math.round(b * 255);
        return this;
    }

    public void m_5752_() {
        batch.add(new Vertex(pos, color));
    }
}
