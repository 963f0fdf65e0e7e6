package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Stand-in for the game's launcher and its mod loader: builds the {@code @Mod} classes of the mods
 * in META-INF/neoforge.mods.toml once per process, then runs a server in {@code <gameDir>/world}
 * with one local player and its client, and takes typed lines: {@code /...} as that player,
 * {@code key NAME}, {@code click X Y}, {@code type TEXT} (in place of the focused box's text) on the
 * client, {@code stop}, and anything else as the console.
 */
public final class Launcher {
    private static final IEventBus MOD_BUS = BusBuilder.builder().build();
    private static final List<ModContainer> MODS = new ArrayList<>();

    private final MinecraftServer server;
    private final ServerPlayer player;

    public Launcher(Path gameDir, String playerName, boolean op) throws Exception {
        loadMods();
        // Every config type, SERVER included, is read here from gameDir/config before the server
        // starts, while the game's loader reads SERVER configs per world from that world's
        // serverconfig folder when the server starts.
        for (ModContainer mod : MODS) mod.loadConfigs(gameDir.resolve("config"));
        server = new MinecraftServer(gameDir.resolve("world"));
        server.start();
        player = new ServerPlayer(server, playerName, op ? 4 : 0);
        // The client's player is the server's own ServerPlayer object here, while the game's
        // client holds a separate LocalPlayer.
        Minecraft.getInstance().player = player;
        server.getPlayerList().placeNewPlayer(player);
    }

    public MinecraftServer server() { return server; }
    public ServerPlayer player() { return player; }

    private static synchronized void loadMods() throws Exception {
        if (!MODS.isEmpty()) return;
        URL toml = Launcher.class.getResource("/META-INF/neoforge.mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the class path");
        Config modsToml = new TomlParser().parse(toml);
        Map<String, ModContainer> containers = new HashMap<>();
        for (Config mod : modsToml.<List<Config>>get("mods")) {
            String modId = mod.get("modId");
            containers.put(modId, new ModContainer(modId));
            Language.getInstance().load(modId);
        }
        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> modClasses = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                Class<?> cls = Class.forName(name.substring(0, name.length() - 6), false, Launcher.class.getClassLoader());
                Mod mod = cls.getAnnotation(Mod.class);
                if (mod != null && containers.containsKey(mod.value()) && Arrays.asList(mod.dist()).contains(Dist.CLIENT)) {
                    modClasses.add(cls);
                }
            }
        }
        for (Class<?> cls : modClasses) {
            ModContainer container = containers.get(cls.getAnnotation(Mod.class).value());
            Constructor<?> constructor = cls.getConstructors()[0];
            constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                    .map(t -> t == IEventBus.class ? MOD_BUS : t == Dist.class ? Dist.CLIENT : container).toArray());
            if (!MODS.contains(container)) MODS.add(container);
        }
        MOD_BUS.post(new RegisterPayloadHandlersEvent());
        MOD_BUS.post(new RegisterKeyMappingsEvent(Minecraft.getInstance().keyMappings));
    }

    /** Runs one typed line, ticks the client and draws its screen; false once stopped. */
    public boolean input(String line) throws IOException {
        Minecraft mc = Minecraft.getInstance();
        String[] words = line.trim().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "" -> { }
            case "stop" -> {
                server.stop();
                mc.setScreen(null);
                mc.player = null;
                return false;
            }
            case "key" -> {
                KeyMapping key = mc.keyMappings.get(rest);
                if (key != null) key.click();
                else System.out.println("Unknown key " + rest + "; known: " + mc.keyMappings.keySet());
            }
            case "click" -> {
                String[] xy = rest.split(" ");
                if (mc.screen != null) mc.screen.mouseClicked(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]), 0);
            }
            case "type" -> {
                if (mc.screen != null && mc.screen.getFocused() instanceof EditBox box) box.setValue("");
                for (char c : rest.toCharArray()) if (mc.screen != null) mc.screen.charTyped(c, 0);
            }
            default -> server.getCommands().performPrefixedCommand(line.startsWith("/")
                    ? player.createCommandSourceStack() : server.createCommandSourceStack(), line.trim());
        }
        // Only one client tick runs per typed line, where the game ticks the client twenty times a
        // second, so the client moves on by input rather than by real time.
        mc.tick();
        Screen screen = mc.screen;
        if (screen != null) {
            System.out.println("--- screen: " + screen.getTitle().getString() + " ---");
            screen.render(new GuiGraphics(System.out), 0, 0, 0);
        }
        return true;
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        String name = "Dev";
        boolean op = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--player" -> name = args[++i];
                case "--op" -> op = true;
                default -> gameDir = Path.of(args[i]);
            }
        }
        Launcher launcher = new Launcher(gameDir, name, op);
        System.out.println("Started in " + gameDir.toAbsolutePath() + " as " + name + (op ? " (op)" : "") + ". Type /mw ... or stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!launcher.input(line)) return;
        }
        launcher.input("stop");
    }
}
