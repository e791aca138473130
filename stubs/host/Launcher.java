// Stand-in for the host: loads the mod as Forge does, presses M, draws a frame.
package host;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;

import org.lwjgl.glfw.GLFW;

public class Launcher {

    /** Command line: TEAM X Y Z [X Y Z]..., TEAM a ChatFormatting name or none. */
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(new PlayerList(new ArrayList<>()));
        Map<String, Team> teams = new HashMap<>();
        for (String[] player : new String[][] {{"player", args[0]}, {"red", "red"}, {"blue", "blue"}}) {
            new ServerPlayer(player[0], server, player[1].equals("none") ? null
                    : teams.computeIfAbsent(player[1].toUpperCase(), name -> new Team(ChatFormatting.valueOf(name))));
        }
        List<BlockPos> blocks = new ArrayList<>();
        for (int i = 1; i + 2 < args.length; i += 3) {
            blocks.add(new BlockPos(Integer.parseInt(args[i]), Integer.parseInt(args[i + 1]), Integer.parseInt(args[i + 2])));
        }
        Vec3 eye = new Vec3(0.5, 65.62, 0.5);
        Minecraft mc = new Minecraft();
        mc.serverPlayer = server.m_6846_().m_11314_().get(0);
        mc.f_91074_ = new LocalPlayer(blocks, eye);

        Map<Bus, List<Method>> buses = loadMod();
        post(buses.get(Bus.MOD), new RegisterKeyMappingsEvent(mc.options));
        for (BlockPos pos : blocks) {
            double dx = pos.x() + 0.5 - eye.f_82479_, dy = pos.y() + 0.5 - eye.f_82480_, dz = pos.z() + 0.5 - eye.f_82481_;
            double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
            mc.f_91074_.look = new Vec3(dx / length, dy / length, dz / length);
            mc.m_91290_().m_253208_().rotationTo(0, 0, 1, (float) dx, (float) dy, (float) dz);
            // Counts one click per block and posts one InputEvent.Key for it, whereas Forge posts
            // that event for every key action, releases included.
            mc.options.stream().filter(mapping -> mapping.key == GLFW.GLFW_KEY_M).forEach(mapping -> mapping.clicks++);
            post(buses.get(Bus.FORGE), new InputEvent.Key());
        }
        Tesselator.DRAWN_BATCHES.clear();
        Tesselator.DRAWN_LABELS.clear();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            post(buses.get(Bus.FORGE), new RenderLevelStageEvent(stage, new PoseStack(), new Camera(eye)));
        }

        for (KeyMapping mapping : mc.options) {
            System.out.println("key mapping: " + mapping.name + ", key " + mapping.key + ", " + mapping.category);
        }
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.chat.forEach(line -> System.out.println("chat to " + player.name + ": " + line));
        }
        for (List<BufferBuilder.Vertex> batch : Tesselator.DRAWN_BATCHES) {
            // A box is the vertices that lie in one block.
            Map<String, List<String>> boxes = new LinkedHashMap<>();
            for (BufferBuilder.Vertex vertex : batch) {
                boxes.computeIfAbsent((int) Math.floor(vertex.pos().x + eye.f_82479_) + ", " + (int) Math.floor(vertex.pos().y + eye.f_82480_)
                        + ", " + (int) Math.floor(vertex.pos().z + eye.f_82481_), block -> new ArrayList<>()).add(Integer.toHexString(vertex.color()));
            }
            boxes.forEach((block, colors) -> System.out.println("box at " + block + ": " + colors.size() + " vertices, colour " + colors.stream().distinct().toList()));
        }
        for (Font.Label label : Tesselator.DRAWN_LABELS) {
            System.out.println("label \"" + label.text() + "\", colour " + Integer.toHexString(label.color()) + ", " + label.mode());
        }
    }

    /** Constructs the @Mod class beside META-INF/mods.toml and subscribes its client subscribers' static methods. */
    private static Map<Bus, List<Method>> loadMod() throws Exception {
        ClassLoader loader = Launcher.class.getClassLoader();
        Path root = Path.of(loader.getResource("META-INF/mods.toml").toURI()).getParent().getParent();
        Map<Bus, List<Method>> buses = Map.of(Bus.FORGE, new ArrayList<>(), Bus.MOD, new ArrayList<>());
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                Class<?> type = Class.forName(root.relativize(file).toString().replace(File.separatorChar, '.').replace(".class", ""), false, loader);
                if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // The modid element is never compared, whereas Forge subscribes a class only for
                // the mod whose id it names.
                if (subscriber == null || !List.of(subscriber.value()).contains(Dist.CLIENT)) continue;
                for (Method method : type.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) buses.get(subscriber.bus()).add(method);
                }
            }
        }
        return buses;
    }

    private static void post(List<Method> listeners, Object event) throws Exception {
        for (Method listener : listeners) {
            // Listeners run in class-file walk order with no priority or cancellation, both of
            // which Forge's event bus supports.
            if (listener.getParameterTypes()[0].isInstance(event)) listener.invoke(null, event);
        }
    }
}
