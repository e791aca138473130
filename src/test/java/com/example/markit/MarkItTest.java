/*
 * Drives the whole mod through Launcher, which scripts one session from argument strings, and
 * checks what it leaves behind: key options, chat lines and packets on each ServerPlayer,
 * ClientMarkerManager's markers, and the vertex batches and labels Tesselator logs for one frame.
 * The first argument names the local player's team; each following triple is a block that is made
 * solid, looked at and marked in turn. Every launch builds a new server and client, but markers
 * outlive it and are cleared by launch.
 */
package com.example.markit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.Tesselator;

import host.Launcher;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class MarkItTest {

    /** Runs the launcher; returns the server's players: the local one, red, blue. */
    private static List<ServerPlayer> launch(String... args) throws Exception {
        // ClientMarkerManager keeps its markers across launches, so without this a test would also
        // see markers from earlier launches.
        ClientMarkerManager.getMarkers().clear();
        Launcher.main(args);
        // The list is reached through the client's serverPlayer, which Launcher sets to the first
        // player it built.
        return Minecraft.m_91087_().serverPlayer.f_8924_.m_6846_().m_11314_();
    }

    @Test
    void markKeyIsAmongTheClientOptions() throws Exception {
        launch("red");
        assertTrue(Minecraft.m_91087_().options.contains(ClientEvents.MARK_KEY));
        assertEquals(List.of(GLFW.GLFW_KEY_M, "key.categories.markit"), List.of(ClientEvents.MARK_KEY.key, ClientEvents.MARK_KEY.category));
    }

    @Test
    void markGoesToTheSendersTeamOnly() throws Exception {
        List<ServerPlayer> players = launch("red", "10", "64", "-3");
        // Indices 0 and 1 are the sender and its red teammate; both must get the tip line in red.
        for (ServerPlayer player : players.subList(0, 2)) {
            MutableComponent tip = (MutableComponent) player.chat.get(0);
            assertEquals(List.of("Spotting block at 10, 64, -3", ChatFormatting.RED), List.of(tip.text, tip.style));
        }
        // The blue player must get neither a chat line nor a packet, so the team filter covers
        // both kinds of output.
        assertTrue(players.get(2).chat.isEmpty() && players.get(2).packets.isEmpty());
        // The marker came back through the channel to the local client, coloured with the red
        // team's 0xFF5555.
        ClientMarkerManager.Marker marker = ClientMarkerManager.getMarkers().get(0);
        assertEquals(List.of(new BlockPos(10, 64, -3), 0xFF5555), List.of(marker.pos, marker.color));
    }

    @Test
    void nothingIsSentOutOfReachOrWithoutATeam() throws Exception {
        // The first case puts the only block at x 150, out of reach; the second leaves the local
        // player without a team.
        for (String team : new String[] {"red 150 64 0", "none 10 64 -3"}) {
            assertTrue(launch(team.split(" ")).stream().allMatch(player -> player.chat.isEmpty()));
            assertTrue(ClientMarkerManager.getMarkers().isEmpty());
        }
    }

    @Test
    void teamWithoutColourMarksWhiteAndMarkersExpire() throws Exception {
        // reset maps to ChatFormatting.RESET, whose colour is null, so the marker must fall back
        // to white 0xFFFFFF.
        launch("reset", "10", "64", "-3");
        ClientMarkerManager.Marker marker = ClientMarkerManager.getMarkers().get(0);
        assertEquals(0xFFFFFF, marker.color);
        // Moving the creation time back 30 001 units must make the next getMarkers call drop the
        // marker, so the expiry is no later than 30 000.
        marker.creationTime -= 30_001;
        assertTrue(ClientMarkerManager.getMarkers().isEmpty());
    }

    @Test
    void frameDrawsEachMarkerOnceAsBoxAndLabel() throws Exception {
        // Two red markers, at (10, 64, -3) and (3, 66, 8), drawn while all four render stages are
        // posted for one frame.
        launch("red", "10", "64", "-3", "3", "66", "8");
        // One batch across all four stages means the boxes are drawn at a single stage, with both
        // markers in it.
        assertEquals(1, Tesselator.DRAWN_BATCHES.size());
        // 48 vertices are two boxes of 24: six quad faces of four vertices each.
        assertEquals(48, Tesselator.DRAWN_BATCHES.get(0).size());
        // The team colour 0xFF5555 with full alpha packs to 0xFFFF5555.
        assertTrue(Tesselator.DRAWN_BATCHES.get(0).stream().allMatch(vertex -> vertex.color() == 0xFFFF5555));
        // Distances run from the eye (0.5, 65.62, 0.5) to each block centre: offset (10, -1.12,
        // -3) squares to 110.2544, shown as 10.5 m, and (3, 0.88, 8) squares to 73.7744, shown as
        // 8.6 m.
        assertEquals(List.of(String.format("%.1f m", Math.sqrt(110.2544)), String.format("%.1f m", Math.sqrt(73.7744))),
                Tesselator.DRAWN_LABELS.stream().map(Font.Label::text).toList());
        assertTrue(Tesselator.DRAWN_LABELS.stream().allMatch(label -> label.mode() == Font.DisplayMode.SEE_THROUGH));
        // The frame must end with depth testing on, whatever the drawing did to it.
        assertTrue(RenderSystem.depthTest);
    }
}
