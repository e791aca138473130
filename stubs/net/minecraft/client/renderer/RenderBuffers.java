// Stand-in for Minecraft's RenderBuffers.
package net.minecraft.client.renderer;

public record RenderBuffers(MultiBufferSource.BufferSource m_110104_) {
}
