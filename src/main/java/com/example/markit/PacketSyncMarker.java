/*
 * Carries one marker, a block position and a colour, to a client, where the handler passes both to
 * ClientMarkerManager.addMarker; encode and the buffer constructor together fix the wire layout.
 */
package com.example.markit;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PacketSyncMarker {
    private final BlockPos pos;
    private final int color;

    /**
     * The colour is an RGB int such as 0xFF5555, the value the tests expect for a marker from a
     * red team.
     */
    public PacketSyncMarker(BlockPos pos, int color) {
        this.pos = pos;
        this.color = color;
    }

    /**
     * Reads exactly what encode writes: the BlockPos, then the colour.
     */
    public PacketSyncMarker(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
        this.color = buf.readInt();
    }

    /**
     * Static wrapper over the buffer constructor, so it fits a Function<FriendlyByteBuf,
     * PacketSyncMarker> decoder slot.
     */
    public static PacketSyncMarker decode(FriendlyByteBuf buf) {
        return new PacketSyncMarker(buf);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
        buf.writeInt(color);
    }

    /**
     * Nothing is validated here: whatever position and colour were decoded become a marker.
     */
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        // Runs on the receiving client's main thread, where ClientEvents draws the markers.
        ctx.get().enqueueWork(() -> ClientMarkerManager.addMarker(pos, color));
        return true;
    }
}
