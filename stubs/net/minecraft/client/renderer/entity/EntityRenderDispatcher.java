// Stand-in for Minecraft's EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public record EntityRenderDispatcher(Quaternionf m_253208_) {
}
