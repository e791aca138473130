/*
 * Creates the mod's single network channel and assigns ids to its two packet types. Both sides
 * must report protocol "1" to connect.
 */
package com.example.markit;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("markit", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        int id = 0;
        // Ids follow the order of these calls, so both sides must register in the same order;
        // inserting a type shifts every later id.
        INSTANCE.registerMessage(id++, PacketMarkBlock.class, PacketMarkBlock::encode, PacketMarkBlock::decode, PacketMarkBlock::handle);
        INSTANCE.registerMessage(id++, PacketSyncMarker.class, PacketSyncMarker::encode, PacketSyncMarker::decode, PacketSyncMarker::handle);
    }
}
