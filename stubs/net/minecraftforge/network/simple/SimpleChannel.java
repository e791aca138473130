// Stand-in for Forge's SimpleChannel: encodes, decodes and handles each message.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final Map<Integer, Message<?>> byId = new HashMap<>();
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(id, encoder, decoder, handler);
        byId.put(id, message);
        byClass.put(type, message);
    }

    public void sendToServer(Object message) {
        deliver(message, Minecraft.m_91087_().serverPlayer);
    }

    public void send(PacketDistributor.PacketTarget target, Object message) {
        // Only packets for the local player are encoded and handled; others are stored unencoded,
        // whereas Forge sends each through that player's connection.
        if (target.player() == Minecraft.m_91087_().serverPlayer) deliver(message, null);
        else target.player().packets.add(message);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        Message<M> sent = (Message<M>) byClass.get(message.getClass());
        // The id is a whole int here; Forge writes it as one byte.
        buf.writeInt(sent.id());
        sent.encoder().accept(message, buf);
        Message<Object> received = (Message<Object>) byId.get(buf.readInt());
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        received.handler().accept(received.decoder().apply(buf), () -> context);
    }
}
