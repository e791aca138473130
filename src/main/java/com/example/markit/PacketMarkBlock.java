/*
 * Carries a block position from client to server. On arrival the server takes the sender's team
 * and colour, then sends a PacketSyncMarker and a "Spotting block at" message to each listed
 * player whose team matches, the sender included. A sender with no team gets nothing.
 */
package com.example.markit;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Team;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class PacketMarkBlock {
    private final BlockPos pos;

    public PacketMarkBlock(BlockPos pos) {
        this.pos = pos;
    }

    /**
     * Used by decode; it reads back exactly the one position that encode writes.
     */
    public PacketMarkBlock(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
    }

    public static PacketMarkBlock decode(FriendlyByteBuf buf) {
        return new PacketMarkBlock(buf);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        // The body is queued to run on the server's main thread rather than in this call.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            Team team = player.m_5647_();
            if (team == null) {
                return;
            }

            // When team.m_7414_().m_126665_() is null the colour falls back to 0xFFFFFF, which the
            // client label then darkens to 0xB2B2B2.
            int color = team.m_7414_().m_126665_() != null ? team.m_7414_().m_126665_() : 0xFFFFFF;
            
            // Send to all players on the same team
            PacketSyncMarker syncPacket = new PacketSyncMarker(pos, color);
            
            // Iterate all players
            player.f_8924_.m_6846_().m_11314_().forEach(p -> {
                // Players with a null team are skipped before m_83536_ is called on their team.
                if (p.m_5647_() != null && p.m_5647_().m_83536_(team)) {
                    // Send to this player
                    PacketHandler.INSTANCE.send(PacketDistributor.PLAYER.with(() -> p), syncPacket);
                    
                    // Send tip
                    p.m_213846_(Component.m_237113_("Spotting block at " + pos.m_123344_()).m_130940_(team.m_7414_()));
                }
            });
        });
        // This returns before the queued work has run.
        return true;
    }
}
