// Stand-in for Minecraft's ServerPlayer: keeps its chat and packets.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.scores.Team;

public class ServerPlayer {
    public final String name;
    public final MinecraftServer f_8924_;
    private final Team team;
    public final List<Component> chat = new ArrayList<>();
    public final List<Object> packets = new ArrayList<>();

    public ServerPlayer(String name, MinecraftServer server, Team team) {
        this.name = name;
        this.f_8924_ = server;
        this.team = team;
        server.m_6846_().m_11314_().add(this);
    }

    public Team m_5647_() {
        return team;
    }

    /**
     * Keeps the message here instead of sending it to a client.
     */
    public void m_213846_(Component message) {
        chat.add(message);
    }
}
