// Stand-in for Minecraft's GameRenderer.
package net.minecraft.client.renderer;

public class GameRenderer {
    public static String m_172811_() {
        // A name here; Minecraft's returns a shader instance.
        return "position_color";
    }
}
