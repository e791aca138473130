// Stand-in for Minecraft's Font: labels go to the buffer source.
package net.minecraft.client.gui;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.renderer.MultiBufferSource;

public class Font {
    public enum DisplayMode { SEE_THROUGH }

    public record Label(String text, int color, DisplayMode mode, Vector3f pos) {
    }

    public int m_92895_(String text) {
        return 6 * text.length();
    }

    public int m_271703_(String text, float x, float y, int color, boolean shadow, Matrix4f pose,
            MultiBufferSource source, DisplayMode mode, int background, int light) {
        // Ignores shadow, background and light, which Minecraft's Font uses when drawing.
        source.add(new Label(text, color, mode, pose.transformPosition(new Vector3f(x, y, 0))));
        return (int) x + m_92895_(text);
    }
}
