// Stand-in for Minecraft's server: only its player list.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;

public record MinecraftServer(PlayerList m_6846_) {
}
