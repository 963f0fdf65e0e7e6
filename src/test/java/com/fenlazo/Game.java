package com.fenlazo;

import com.fenlazo.world.DimensionManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.Launcher;

/** Runs the mod on the stand-in host as the README's start command does, and keeps what it prints. */
final class Game {
    /**
     * Captured once, so run always restores the real console rather than an earlier redirect.
     */
    private static final PrintStream CONSOLE = System.out;
    final Launcher launcher;
    private boolean running = true;

    private Game(Launcher launcher) {
        this.launcher = launcher;
    }

    /** Starts in {@code dir}; config lines, if any, are the config file's text. */
    static Game start(Path dir, String player, boolean op, String... config) throws Exception {
        if (config.length > 0) {
            Files.createDirectories(dir.resolve("config"));
            // Written before launch so the mod reads it at startup. With no lines given, the mod
            // writes its defaults.
            Files.writeString(dir.resolve("config/multiworld-common.toml"), String.join("\n", config));
        }
        return new Game(new Launcher(dir, player, op));
    }

    /** Types the lines and returns what was printed meanwhile. */
    String run(String... lines) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush, so every printed line is in the buffer before it is read back.
        System.setOut(new PrintStream(buf, true));
        try {
            // Once input returns false, running stays false for good, so stop() never sends a
            // second "stop".
            for (String line : lines) running &= launcher.input(line);
        } finally {
            // Restores the console even when a line throws.
            System.setOut(CONSOLE);
        }
        return buf.toString();
    }

    void stop() throws IOException {
        if (running) run("stop");
    }

    MinecraftServer server() { return launcher.server(); }
    ServerPlayer player() { return launcher.player(); }

    ServerLevel level(String path) {
        return server().getLevel(DimensionManager.levelKey(ResourceLocation.fromNamespaceAndPath("multiworld", path)));
    }
}
