/*
 * Mod entry point; its only start-up work is the PacketHandler.register call, made once for each
 * instance constructed.
 */
package com.example.markit;

import net.minecraftforge.fml.common.Mod;

/**
 * The class Forge constructs when it loads the mod; it sets up the network channel's packets.
 */
@Mod("markit")
public class MarkIt {

    public MarkIt() {
        PacketHandler.register();
    }
}
