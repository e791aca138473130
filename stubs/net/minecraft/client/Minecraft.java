// Stand-in for Minecraft's client.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import org.joml.Quaternionf;

import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static Minecraft instance;
    public final List<KeyMapping> options = new ArrayList<>();
    public final Font f_91062_ = new Font();
    private final RenderBuffers renderBuffers = new RenderBuffers(new MultiBufferSource.BufferSource());
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(new Quaternionf());
    public LocalPlayer f_91074_;
    /**
     * Minecraft's client has no such field; here it is the server-side player that SimpleChannel
     * routes through.
     */
    public ServerPlayer serverPlayer;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }
}
