/*
 * Exercises each /mw server job through Game, typed as the operator Alex or the non-operator Bob;
 * lines with a slash run as the player and bare lines at the console, where player-only commands
 * fail. Results are read from the server's levels and chunk generators, WorldSeeds,
 * MultiWorldData, files under world/dimensions and the captured replies. A static event listener
 * records level loads and unloads in LEVEL_EVENTS, which outlives every test and game, so a test
 * clears it just before the step it checks.
 */
package com.fenlazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlazo.data.MultiWorldData;
import com.fenlazo.world.DimensionManager;
import com.fenlazo.world.WorldSeeds;
import com.mojang.brigadier.suggestion.Suggestion;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The server jobs, typed at the stand-in host by an operator and at its console. */
class ServerJobsTest {
    /**
     * Shared by all tests and never reset automatically; read it only after clearing it.
     */
    private static final List<String> LEVEL_EVENTS = new ArrayList<>();

    static {
        // Registered once in a static block so a new test instance does not add duplicate
        // listeners.
        NeoForge.EVENT_BUS.addListener((LevelEvent.Load e) -> LEVEL_EVENTS.add("load " + ((ServerLevel) e.getLevel()).dimension().location()));
        NeoForge.EVENT_BUS.addListener((LevelEvent.Unload e) -> LEVEL_EVENTS.add("unload " + ((ServerLevel) e.getLevel()).dimension().location()));
    }

    @TempDir
    Path dir;
    Game game;

    @AfterEach
    void stop() throws Exception {
        // No null check: every test here starts a game.
        game.stop();
    }

    private Game op() throws Exception {
        // Assigns the field so the stop after the test reaches this game.
        return game = Game.start(dir, "Alex", true);
    }

    private static void assertAt(Vec3 expected, Vec3 actual) {
        // Compares the text forms, so a failure shows both positions as readable coordinates.
        assertEquals(expected.toString(), actual.toString());
    }

    @Test
    void modLoadsAndWritesItsDefaultConfig() throws Exception {
        String out = op().run("mw list");
        // A bare line runs at the console; the overworld appears as a vanilla entry with its one
        // player.
        assertTrue(out.contains(" - minecraft:overworld  [vanilla/other, vanilla, 1 player(s)]"), out);
        String config = Files.readString(dir.resolve("config/multiworld-common.toml"));
        // The first start writes the default config file with these values.
        assertTrue(config.contains("maxWorlds = 64") && config.contains("platformBlock = \"minecraft:stone\""), config);
    }

    @Test
    void createBuildsEachGeneratorKind() throws Exception {
        // One world per generator kind; lobby gets seed 42 and sky seed -7.
        op().run("/mw create farm flat", "/mw create lobby void minecraft:overworld 42",
                "/mw create deep noise minecraft:overworld minecraft:desert", "/mw create hills preset minecraft:amplified",
                "/mw create under stem minecraft:the_nether", "/mw create sky end minecraft:the_end -7");
        // The default flat layers, bottom to top: bedrock, two dirt, grass block.
        assertEquals(List.of(Blocks.BEDROCK, Blocks.DIRT, Blocks.DIRT, Blocks.GRASS_BLOCK),
                ((FlatLevelSource) game.level("farm").getStem().generator()).settings().layers());
        // A void world is a flat generator with a single air layer.
        assertEquals(List.of(Blocks.AIR), ((FlatLevelSource) game.level("lobby").getStem().generator()).settings().layers());
        NoiseBasedChunkGenerator deep = (NoiseBasedChunkGenerator) game.level("deep").getStem().generator();
        var registries = game.server().registryAccess();
        assertEquals(registries.registryOrThrow(Registries.BIOME).get(ResourceLocation.parse("desert")),
                ((FixedBiomeSource) deep.getBiomeSource()).biome().value());
        assertEquals(registries.registryOrThrow(Registries.NOISE_SETTINGS).get(ResourceLocation.parse("amplified")),
                ((NoiseBasedChunkGenerator) game.level("hills").getStem().generator()).generatorSettings().value());
        // The nether stem's dimension type starts building at y 0.
        assertEquals(0, game.level("under").getMinBuildHeight());
        assertEquals(42L, WorldSeeds.get(game.level("lobby").dimension()));
        assertEquals(-7L, WorldSeeds.get(game.level("sky").dimension()));
        // All six creates were recorded in the saved data.
        assertEquals(6, MultiWorldData.get(game.server()).getWorlds().size());
    }

    @Test
    void createRefusesBadRequests() throws Exception {
        // Each line hits one refusal: duplicate id, unknown preset, noise settings, biome, stem,
        // dimension type, and an id with an illegal character.
        String out = op().run("/mw create farm flat", "/mw create farm normal", "/mw create x preset minecraft:nope",
                "/mw create x noise minecraft:nope minecraft:plains", "/mw create x noise minecraft:overworld minecraft:nope",
                "/mw create x stem minecraft:nope", "/mw create x flat minecraft:nope", "/mw create a+b flat");
        assertTrue(out.contains("Could not create world: A world 'multiworld:farm' already exists."), out);
        assertTrue(out.contains("Could not create world: Unknown world preset: minecraft:nope"), out);
        assertTrue(out.contains("Missing key in ResourceKey[minecraft:root / minecraft:worldgen/noise_settings]"), out);
        assertTrue(out.contains("Missing key in ResourceKey[minecraft:root / minecraft:worldgen/biome]"), out);
        assertTrue(out.contains("No loaded dimension/stem with id: minecraft:nope"), out);
        assertTrue(out.contains("Missing key in ResourceKey[minecraft:root / minecraft:dimension_type]"), out);
        assertTrue(out.contains("[MultiWorld] Invalid world id."), out);
        // Only the first farm was recorded, and no level x exists.
        assertEquals(1, MultiWorldData.get(game.server()).getWorlds().size());
        assertNull(game.server().getLevel(DimensionManager.levelKey(ResourceLocation.parse("multiworld:x"))));
    }

    @Test
    void tpLandsOnAPlatformInTheVoidThenOnTheSetSpawn() throws Exception {
        op().run("/mw create lobby void", "/mw tp lobby");
        ServerLevel lobby = game.level("lobby");
        assertEquals(lobby, game.player().serverLevel());
        // No spawn is saved and the void column is empty, so the height falls back to the shared
        // spawn's Y and the player stands at (0.5, 64, 0.5).
        assertAt(new Vec3(0.5, 64, 0.5), game.player().position());
        assertTrue(lobby.getBlockState(new BlockPos(-1, 63, 1)).is(Blocks.STONE));
        // The 3x3 platform at y 63 spans x and z from -1 to 1, so (-1, 63, 1) is stone and (2, 63,
        // 0) stays air.
        assertTrue(lobby.getBlockState(new BlockPos(2, 63, 0)).isAir());

        String out = game.run("/mw spawn lobby 5 70 5", "/mw tp overworld", "/mw tp lobby", "/mw info lobby");
        // A saved spawn of 5, 70, 5 is centred to (5.5, 70, 5.5).
        assertAt(new Vec3(5.5, 70, 5.5), game.player().position());
        assertTrue(out.contains("  Spawn: 5, 70, 5"), out);
        game.run("/mw tp lobby ~ ~10 ~");
        // Relative coordinates start from the current position: ~10 lifts y from 70 to 80.
        assertAt(new Vec3(5.5, 80, 5.5), game.player().position());
        // Without a slash the console runs it, and tp with no coordinates needs a player.
        assertTrue(game.run("mw tp lobby").contains("A player is required to run this command here"));
    }

    @Test
    void tpplayerMovesTheSelectedPlayers() throws Exception {
        String out = op().run("/mw create farm flat", "mw tpplayer @a farm 3 -60 3", "mw tpplayer Nobody farm", "mw tpplayer @a nowhere");
        assertEquals(game.level("farm"), game.player().serverLevel());
        // Block coordinates 3, -60, 3 are centred to (3.5, -60, 3.5).
        assertAt(new Vec3(3.5, -60, 3.5), game.player().position());
        assertTrue(out.contains("Teleported 1 player(s) to 'multiworld:farm'.") && out.contains("No player was found")
                && out.contains("World 'nowhere' is not loaded."), out);
    }

    @Test
    void quotedFullNamesReachWorldsThatShareAPath() throws Exception {
        // Quoting lets a full id in another namespace share the path farm with multiworld:farm.
        op().run("/mw create farm flat", "/mw create \"other:farm\" void", "/mw tp \"other:farm\"");
        assertEquals(game.server().getLevel(DimensionManager.levelKey(ResourceLocation.parse("other:farm"))), game.player().serverLevel());
        String out = game.run("/mw info \"Other:Farm\"", "/mw delete \"other:farm\"", "/mw tp farm");
        // Info matches "Other:Farm" case-insensitively, and delete unloads only the quoted world.
        assertTrue(out.contains("World 'other:farm'\n[to Alex]   Generator: void") && out.contains("Unloaded world 'other:farm'"), out);
        // An unqualified name resolves to the multiworld namespace.
        assertEquals(game.level("farm"), game.player().serverLevel());
        assertEquals(List.of("multiworld:farm"), MultiWorldData.get(game.server()).getWorlds().stream().map(w -> w.id.toString()).toList());
    }

    @Test
    void listAndInfoShowLoadedAndUnloadedWorlds() throws Exception {
        op().run("/mw create farm flat", "/mw create lobby void minecraft:overworld 42", "/mw tp farm");
        // Unloads lobby directly while its saved record stays.
        DimensionManager.unloadLevel(game.server(), ResourceLocation.parse("multiworld:lobby"), false);
        String out = game.run("/mw list", "/mw info LOBBY", "/mw info farm", "/mw info nope");
        assertTrue(out.contains(" - multiworld:farm  [flat, managed, 1 player(s)]"), out);
        assertTrue(out.contains(" - multiworld:lobby  [void, managed, UNLOADED]"), out);
        // The unloaded lobby still shows its dimension type, seed 42 and automatic spawn.
        assertTrue(out.contains("  Dimension type: minecraft:overworld\n[to Alex]   Seed: 42\n[to Alex]   Spawn: (auto)\n[to Alex]   Status: unloaded"), out);
        // Farm has no dimension type set, so it reports the generator default.
        assertTrue(out.contains("  Dimension type: (generator default)") && out.contains("  Status: loaded"), out);
        assertTrue(out.contains("No managed world 'nope'."), out);
    }

    @Test
    void deleteKeepsTheFilesAndPurgeRemovesThem() throws Exception {
        op().run("/mw create farm flat", "/mw create lobby void", "/mw tp farm");
        // Cleared here so only events from the next commands are counted.
        LEVEL_EVENTS.clear();
        String out = game.run("/mw delete farm", "/mw purge lobby", "/mw list");
        // Only farm unloads: purge without confirm is an incomplete command and touches nothing.
        assertEquals(List.of("unload multiworld:farm"), LEVEL_EVENTS);
        assertEquals(game.server().overworld(), game.player().serverLevel());
        // The player inside farm is sent to the overworld spawn.
        assertAt(new Vec3(0.5, 64, 0.5), game.player().position());
        // Delete leaves the world's files on disk.
        assertTrue(Files.isDirectory(dir.resolve("world/dimensions/multiworld/farm")));
        assertTrue(out.contains("Unknown or incomplete command") && !out.contains("multiworld:farm "), out);

        game.run("/mw purge lobby confirm");
        assertNull(game.level("lobby"));
        assertFalse(Files.exists(dir.resolve("world/dimensions/multiworld/lobby")));
        assertTrue(MultiWorldData.get(game.server()).getWorlds().isEmpty());
        // Purge with confirm removes the level, its directory, its record and its seed.
        assertNull(WorldSeeds.get(DimensionManager.levelKey(ResourceLocation.parse("multiworld:lobby"))));
    }

    @Test
    void reloadRecreatesSavedWorldsThatAreNotLoaded() throws Exception {
        op().run("/mw create farm flat", "/mw create lobby void");
        DimensionManager.unloadLevel(game.server(), ResourceLocation.parse("multiworld:farm"), false);
        LEVEL_EVENTS.clear();
        // Lobby is still loaded, so only farm counts as missing and is loaded again.
        assertTrue(game.run("/mw reload").contains("Reloaded. Recreated 1 missing world(s)."));
        assertEquals(List.of("load multiworld:farm"), LEVEL_EVENTS);
    }

    @Test
    void savedWorldsComeBackAfterARestart() throws Exception {
        op().run("/mw create lobby void minecraft:overworld 42", "/mw spawn lobby 1 80 1", "/mw tp lobby", "stop");
        // Stopping the server clears the seed table until the saved worlds load again.
        assertNull(WorldSeeds.get(DimensionManager.levelKey(ResourceLocation.parse("multiworld:lobby"))));
        String out = op().run("/mw info lobby");
        assertTrue(out.contains("Seed: 42") && out.contains("Spawn: 1, 80, 1") && out.contains("Status: loaded"), out);
        // Spawn 1, 80, 1 puts the platform at y 79 with x and z from 0 to 2, so (0, 79, 0) is its
        // corner.
        assertTrue(game.level("lobby").getBlockState(new BlockPos(0, 79, 0)).is(Blocks.STONE));
        assertEquals(42L, WorldSeeds.get(game.level("lobby").dimension()));
    }

    @Test
    void configSetsLimitPlatformBlockAndPermissions() throws Exception {
        // The unknown block foo:bar leaves the platform as stone, as the check below shows.
        game = Game.start(dir, "Alex", true, "[limits]", "maxWorlds = 1", "[void]", "platformBlock = \"foo:bar\"");
        String out = game.run("/mw create one void", "/mw create two void", "/mw tp one");
        assertTrue(out.contains("World limit reached (1)."), out);
        assertTrue(game.level("one").getBlockState(new BlockPos(0, 63, 0)).is(Blocks.STONE));
        game.stop();

        game = Game.start(dir, "Bob", false, "[void]", "platformBlock = \"minecraft:glass\"", "buildVoidPlatform = false");
        out = game.run("/mw tp one", "/mw create two void", "/mw list");
        // A non-operator gets neither tp nor create by default, while list still works.
        assertTrue(out.startsWith("[to Bob] Unknown or incomplete command: mw tp one\n[to Bob] Unknown or incomplete command"), out);
        // The record made in the previous game survives the restart, with nobody inside.
        assertTrue(out.contains("multiworld:one  [void, managed, 0 player(s)]"), out);
        game.stop();

        game = Game.start(dir, "Bob", false, "[permissions]", "allowNonOpTeleport = true", "[limits]", "maxWorlds = 99999",
                "[void]", "platformBlock = \"minecraft:glass\"");
        game.run("/mw tp one 9 70 9");
        assertEquals(game.level("one"), game.player().serverLevel());
        // With non-operator teleport allowed, Bob lands at 9, 70, 9 on a glass platform at y 69.
        assertTrue(game.level("one").getBlockState(new BlockPos(9, 69, 9)).is(Blocks.GLASS));
        // The teleport setting does not open create to non-operators.
        assertTrue(game.run("/mw create two void").contains("Unknown or incomplete command"));
    }

    @Test
    void managedBorderFollowsTheOverworldUntilUnloaded() throws Exception {
        op().run("/mw create farm flat");
        ServerLevel farm = game.level("farm");
        game.server().overworld().getWorldBorder().setSize(500);
        game.server().overworld().getWorldBorder().setCenter(10, -20);
        // A managed world's border copies the overworld's size and centre.
        assertEquals(500, farm.getWorldBorder().getSize());
        assertEquals(-20, farm.getWorldBorder().getCenterZ());
        game.run("/mw delete farm");
        game.server().overworld().getWorldBorder().setSize(80);
        // After delete, the unloaded farm no longer follows, while the overworld takes the new
        // size.
        assertEquals(500, farm.getWorldBorder().getSize());
        assertEquals(80, game.server().getLevel(Level.OVERWORLD).getWorldBorder().getSize());
    }

    @Test
    void tabCompletionSuggestsFromEachProvider() throws Exception {
        op().run("/mw create farm flat", "/mw create lobby void");
        // Each argument has its own suggestion source: presets, biomes, stems, dimension types and
        // managed world paths.
        assertEquals(List.of("minecraft:amplified"), suggest("mw create x preset am"));
        assertEquals(List.of("minecraft:desert"), suggest("mw create x noise minecraft:overworld minecraft:d"));
        assertEquals(List.of("minecraft:the_end", "minecraft:the_nether"), suggest("mw create x stem minecraft:the"));
        assertEquals(List.of("minecraft:overworld", "minecraft:overworld_caves"), suggest("mw create x void over"));
        assertEquals(List.of("farm", "lobby"), suggest("mw delete "));
        assertEquals(List.of("lobby"), suggest("mw tp lo"));
        // An operator sees every subcommand, sorted; a non-operator only gui, info and list.
        assertEquals(List.of("create", "delete", "gui", "info", "list", "purge", "reload", "spawn", "tp", "tpplayer"), suggest("mw "));
        game.stop();
        game = Game.start(dir, "Bob", false);
        assertEquals(List.of("gui", "info", "list"), suggest("mw "));
    }

    private List<String> suggest(String input) {
        var dispatcher = game.server().getCommands().getDispatcher();
        // Parses as the player's command source and waits on the completion future, so suggestions
        // reflect that player's permissions.
        return dispatcher.getCompletionSuggestions(dispatcher.parse(input, game.player().createCommandSourceStack()))
                .join().getList().stream().map(Suggestion::getText).toList();
    }
}
