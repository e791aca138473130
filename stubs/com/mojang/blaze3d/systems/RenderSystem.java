// Stand-in for Minecraft's RenderSystem: keeps its flags, draws nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public class RenderSystem {
    public static boolean depthTest = true;
    public static boolean blend;

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    /**
     * Empty here; Minecraft's sets the standard alpha blend function.
     */
    public static void defaultBlendFunc() {
    }

    public static void setShader(Supplier<?> shader) {
    }
}
