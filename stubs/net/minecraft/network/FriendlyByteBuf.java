// Stand-in for Minecraft's FriendlyByteBuf over a Netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;

public record FriendlyByteBuf(ByteBuf source) {
    public void m_130064_(BlockPos pos) {
        // Three ints here; Minecraft's packs the position into one long.
        source.writeInt(pos.x()).writeInt(pos.y()).writeInt(pos.z());
    }

    public BlockPos m_130135_() {
        return new BlockPos(source.readInt(), source.readInt(), source.readInt());
    }

    public void writeInt(int value) {
        source.writeInt(value);
    }

    public int readInt() {
        return source.readInt();
    }
}
