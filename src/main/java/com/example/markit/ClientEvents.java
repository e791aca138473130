/*
 * Lets a player mark the block under their aim and draws client markers over the world. The key
 * handler casts a hit up to 100 blocks from mc.f_91074_ and, for a block hit, sends only that
 * BlockPos to the server in a PacketMarkBlock. Each frame, at the AFTER_TRIPWIRE_BLOCKS stage, it
 * reads the shared ClientMarkerManager list twice: first to batch one coloured cube per marker
 * into a single quad draw, then to draw a distance label above each marker. Depth testing and
 * blending are switched for both passes and set back at the end.
 */
package com.example.markit;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "markit", value = Dist.CLIENT)
public class ClientEvents {

    /**
     * The two strings are translation keys for the binding's name and its category; M is only the
     * default key.
     */
    public static final KeyMapping MARK_KEY = new KeyMapping(
            "key.markit.mark",
            GLFW.GLFW_KEY_M,
            "key.categories.markit"
    );

    /**
     * Forge posts RegisterKeyMappingsEvent on the mod's own bus, not on the Forge bus the outer
     * class is subscribed to.
     */
    @Mod.EventBusSubscriber(modid = "markit", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {
        @SubscribeEvent
        public static void onKeyRegister(RegisterKeyMappingsEvent event) {
            event.register(MARK_KEY);
        }
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        if (MARK_KEY.m_90859_()) {
            Minecraft mc = Minecraft.m_91087_();
            // With no mc.f_91074_ there is nothing to cast from, so the press is dropped before
            // any hit is computed.
            if (mc.f_91074_ == null) return;

            // Raytrace to find what we are looking at
            // Use 100 blocks range
            HitResult result = mc.f_91074_.m_19907_(100.0, 0.0F, false);

            // Misses and non-block hits send nothing; the type check is what allows the cast
            // below.
            if (result != null && result.m_6662_() == HitResult.Type.BLOCK) {
                BlockHitResult blockHit = (BlockHitResult) result;
                // Only the position is sent; PacketMarkBlock.handle on the server picks the colour
                // and which players receive the marker.
                BlockPos pos = blockHit.m_82425_();
                
                // Send packet to server
                PacketHandler.INSTANCE.sendToServer(new PacketMarkBlock(pos));
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event is posted at several stages per frame; without this filter every marker would
        // be drawn once per stage.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS) return;

        PoseStack poseStack = event.getPoseStack();
        Minecraft mc = Minecraft.m_91087_();
        Vec3 cameraPos = event.getCamera().m_90583_();

        // Disable depth test to render through walls
        RenderSystem.disableDepthTest();
        // Everything switched here is undone at the end of the method; an early return added in
        // between would leave depth testing off for later rendering.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);

        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder buffer = tesselator.m_85915_();
        // In QUADS mode every four vertices make one face, so renderMarkerBox must emit whole
        // groups of four.
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

        for (ClientMarkerManager.Marker marker : ClientMarkerManager.getMarkers()) {
            renderMarkerBox(poseStack, buffer, marker, cameraPos);
        }

        tesselator.m_85914_();
        
        // Render Text
        // We use the BufferSource for text rendering
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        
        // A second read prunes again; a marker that expires between the two reads keeps its box
        // but loses its label for this frame.
        for (ClientMarkerManager.Marker marker : ClientMarkerManager.getMarkers()) {
            renderMarkerText(poseStack, marker, cameraPos, mc.f_91062_, bufferSource);
        }
        
        bufferSource.m_109911_();

        // Restore state
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
    }

    /**
     * Queues 24 vertices, six quads, forming a cube of side 0.9 centred in the block. The top byte
     * of marker.color is ignored and alpha is fixed at 1.
     */
    private static void renderMarkerBox(PoseStack poseStack, BufferBuilder buffer, ClientMarkerManager.Marker marker, Vec3 cameraPos) {
        // Adding 0.5 moves to the block centre before the camera offset is taken: block x 10 with
        // camera x 12.3 gives 10.5 - 12.3 = -1.8.
        double x = marker.pos.m_123341_() + 0.5 - cameraPos.f_82479_;
        double y = marker.pos.m_123342_() + 0.5 - cameraPos.f_82480_;
        double z = marker.pos.m_123343_() + 0.5 - cameraPos.f_82481_;

        float size = 0.9F; // Slightly smaller than the block

        // Colour is read as 0xRRGGBB and each byte is scaled to 0..1: 0xFF8000 gives r 1.0, g
        // 128/255 ≈ 0.50, b 0.
        float r = ((marker.color >> 16) & 0xFF) / 255.0F;
        float g = ((marker.color >> 8) & 0xFF) / 255.0F;
        float b = (marker.color & 0xFF) / 255.0F;
        float a = 1.0F;

        // half is 0.45, so each face sits 0.05 inside the block's own face; each run of four calls
        // below is one quad and must stay together and in order.
        float half = size / 2.0F;

        // Front
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - half), (float)(y - half), (float)(z + half)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + half), (float)(y - half), (float)(z + half)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + half), (float)(y + half), (float)(z + half)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - half), (float)(y + half), (float)(z + half)).m_85950_(r, g, b, a).m_5752_();

        // Back
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - half), (float)(y + half), (float)(z - half)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + half), (float)(y + half), (float)(z - half)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + half), (float)(y - half), (float)(z - half)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - half), (float)(y - half), (float)(z - half)).m_85950_(r, g, b, a).m_5752_();

        // Top
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - half), (float)(y + half), (float)(z - half)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - half), (float)(y + half), (float)(z + half)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + half), (float)(y + half), (float)(z + half)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + half), (float)(y + half), (float)(z - half)).m_85950_(r, g, b, a).m_5752_();

        // Bottom
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - half), (float)(y - half), (float)(z - half)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + half), (float)(y - half), (float)(z - half)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + half), (float)(y - half), (float)(z + half)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - half), (float)(y - half), (float)(z + half)).m_85950_(r, g, b, a).m_5752_();

        // Left
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - half), (float)(y - half), (float)(z - half)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - half), (float)(y - half), (float)(z + half)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - half), (float)(y + half), (float)(z + half)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x - half), (float)(y + half), (float)(z - half)).m_85950_(r, g, b, a).m_5752_();

        // Right
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + half), (float)(y - half), (float)(z + half)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + half), (float)(y - half), (float)(z - half)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + half), (float)(y + half), (float)(z - half)).m_85950_(r, g, b, a).m_5752_();
        buffer.m_252986_(poseStack.m_85850_().m_252922_(), (float)(x + half), (float)(y + half), (float)(z + half)).m_85950_(r, g, b, a).m_5752_();
    }

    /**
     * Pushes a pose, moves above the block, turns, scales with distance, draws the centred
     * distance text, then pops.
     */
    private static void renderMarkerText(PoseStack poseStack, ClientMarkerManager.Marker marker, Vec3 cameraPos, Font font, MultiBufferSource bufferSource) {
        // Use absolute double coordinates for position subtraction
        double x = marker.pos.m_123341_() + 0.5 - cameraPos.f_82479_;
        // Adding 1.5 to the block's base puts the label 0.5 above the block's top and 0.55 above
        // the box.
        double y = marker.pos.m_123342_() + 1.5 - cameraPos.f_82480_; // Above the block
        double z = marker.pos.m_123343_() + 0.5 - cameraPos.f_82481_;

        // Paired with the pop at the end; without it this marker's translation, rotation and scale
        // would carry into the next marker and the rest of the frame.
        poseStack.m_85836_();
        poseStack.m_85837_(x, y, z);
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_()); // Face player
        
        // Calculate distance
        double distance = Math.sqrt(marker.pos.m_203198_(cameraPos.f_82479_, cameraPos.f_82480_, cameraPos.f_82481_));
        // Size grows linearly with distance so the label keeps a near-constant on-screen size: 20
        // m gives 0.1, while anything under 1 m is clamped to 0.005.
        float scale = 0.005f * (float) Math.max(1.0, distance); // Scale text based on distance but keep min size
        
        poseStack.m_85841_(-scale, -scale, scale); // Flip X and Y to face correct way

        // String.format uses the default locale, so the decimal point may print as a comma, as in
        // 12,3 m.
        String text = String.format("%.1f m", distance);
        float xOffset = -font.m_92895_(text) / 2.0f;

        // Use the marker color, darkened, for the text
        int r = (marker.color >> 16) & 0xFF;
        int g = (marker.color >> 8) & 0xFF;
        int b = marker.color & 0xFF;
        
        // If too dark, use white
        if (r + g + b < 30) {
            // A sum below 30 catches near-black colours: 0x050505 sums to 15 and is replaced by
            // white.
            r = 255; g = 255; b = 255;
        } else {
            // Darken it a bit
             r = (int)(r * 0.7f);
             g = (int)(g * 0.7f);
             b = (int)(b * 0.7f);
        }
        
        int textColor = (r << 16) | (g << 8) | b;
        // Add alpha
        textColor |= 0xAA000000;

        // Draw text with SEE_THROUGH so it renders on top of the box
        // We use a new BufferSource with SEE_THROUGH effect for this text
        // This ensures the text is drawn irrespective of depth, acting as an overlay
        MultiBufferSource.BufferSource immediate = MultiBufferSource.m_109898_(Tesselator.m_85913_().m_85915_());
        
        font.m_271703_(
            text,
            xOffset,
            0, 
            textColor,
            false, 
            poseStack.m_85850_().m_252922_(),
            immediate,
            Font.DisplayMode.SEE_THROUGH,
            0,
            0xF000F0
        );
        
        immediate.m_109911_();
        
        poseStack.m_85849_();
    }
}
