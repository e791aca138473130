// Stand-in for Minecraft's client player: its eye, look and world.
package net.minecraft.client.player;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer {
    private final List<BlockPos> solidBlocks;
    private final Vec3 eye;
    public Vec3 look;

    public LocalPlayer(List<BlockPos> solidBlocks, Vec3 eye) {
        this.solidBlocks = solidBlocks;
        this.eye = eye;
    }

    public HitResult m_19907_(double distance, float partialTicks, boolean fluids) {
        // Marches in 0.01 steps over the listed blocks, ignoring partialTicks and fluids, unlike
        // Minecraft's trace through real block shapes.
        for (double t = 0; t <= distance; t += 0.01) {
            BlockPos pos = new BlockPos((int) Math.floor(eye.f_82479_ + look.f_82479_ * t),
                    (int) Math.floor(eye.f_82480_ + look.f_82480_ * t), (int) Math.floor(eye.f_82481_ + look.f_82481_ * t));
            if (solidBlocks.contains(pos)) return new BlockHitResult(pos);
        }
        return () -> HitResult.Type.MISS;
    }
}
