/*
 * Registers the /mw command tree on a Brigadier dispatcher and implements each subcommand as a
 * static handler that reads its arguments, resolves a world name and calls the world, data,
 * teleport and network helpers. Tab completion comes from suggestion providers built over saved
 * managed worlds, loaded levels and server registries. Every create branch gets the same optional
 * dimType-then-seed tail from attach, which hands a GenFn to doCreate. The create, delete and
 * reload handlers call MWNetwork.syncToAll after changing worlds. Name lookup goes through
 * resolveWorldId, which checks saved worlds before loaded levels.
 */
package com.fenlazo.command;

import static net.minecraft.commands.Commands.argument;
import static net.minecraft.commands.Commands.literal;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.fenlazo.Config;
import com.fenlazo.data.MultiWorldData;
import com.fenlazo.net.MWNetwork;
import com.fenlazo.teleport.TeleportHelper;
import com.fenlazo.world.DimensionManager;
import com.fenlazo.world.GeneratorSettings;
import com.fenlazo.world.GeneratorType;
import com.fenlazo.world.WorldConfig;
import com.fenlazo.world.WorldService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/** All {@code /mw} commands. See {@link #register(CommandDispatcher)}. */
public final class MultiWorldCommand {

    /**
     * Never instantiated; every member is static and reached through register.
     */
    private MultiWorldCommand() {}

    // ---- suggestion providers ----

    private static final SuggestionProvider<CommandSourceStack> WORLDS = (c, b) ->
            SharedSuggestionProvider.suggest(MultiWorldData.get(c.getSource().getServer()).getWorlds()
                    .stream().map(w -> w.id.getPath()), b);

    /**
     * Suggests plain paths without namespaces, so minecraft:the_nether is offered as "the_nether",
     * which resolveWorldId maps back by path.
     */
    private static final SuggestionProvider<CommandSourceStack> TP_TARGETS = (c, b) -> {
        MinecraftServer server = c.getSource().getServer();
        List<String> names = new ArrayList<>();
        // Loaded levels come first, so vanilla dimensions lead the list.
        for (ServerLevel level : server.getAllLevels()) names.add(level.dimension().location().getPath());
        for (WorldConfig w : MultiWorldData.get(server).getWorlds()) {
            // Saved worlds are added only when no loaded level has the same path, so a loaded
            // managed world is listed once; an unloaded one still appears, and tp then reports it
            // as not loaded.
            if (!names.contains(w.id.getPath())) names.add(w.id.getPath());
        }
        return SharedSuggestionProvider.suggest(names, b);
    };

    /**
     * Each provider reads its registry every time completions are asked for, through
     * registrySuggest.
     */
    private static final SuggestionProvider<CommandSourceStack> PRESETS =
            registrySuggest(Registries.WORLD_PRESET);
    private static final SuggestionProvider<CommandSourceStack> NOISE =
            registrySuggest(Registries.NOISE_SETTINGS);
    private static final SuggestionProvider<CommandSourceStack> STEMS =
            registrySuggest(Registries.LEVEL_STEM);
    private static final SuggestionProvider<CommandSourceStack> DIM_TYPES =
            registrySuggest(Registries.DIMENSION_TYPE);
    /**
     * Feeds the biomeId argument of create noise: a fixed the_end id first, then multi-noise
     * parameter-list ids, then single biome ids.
     */
    private static final SuggestionProvider<CommandSourceStack> BIOME_SOURCES = (c, b) -> {
        MinecraftServer server = c.getSource().getServer();
        List<ResourceLocation> ids = new ArrayList<>();
        ids.add(ResourceLocation.withDefaultNamespace("the_end"));
        ids.addAll(server.registryAccess().registryOrThrow(Registries.MULTI_NOISE_BIOME_SOURCE_PARAMETER_LIST).keySet());
        ids.addAll(server.registryAccess().registryOrThrow(Registries.BIOME).keySet());
        return SharedSuggestionProvider.suggestResource(ids, b);
    };

    /**
     * registryOrThrow throws if the server has no such registry, so a missing registry makes
     * suggestion fail rather than return an empty list.
     */
    private static <T> SuggestionProvider<CommandSourceStack> registrySuggest(ResourceKey<Registry<T>> key) {
        return (c, b) -> SharedSuggestionProvider.suggestResource(
                c.getSource().getServer().registryAccess().registryOrThrow(key).keySet(), b);
    }

    // ---- registration ----

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The root itself has no permission check, so list, info and gui are open to any source;
        // the other branches carry their own requires.
        LiteralArgumentBuilder<CommandSourceStack> root = literal("mw");

        root.then(buildCreate());

        // canTeleport can be opened to non-operators by config; pos is optional and a null pos
        // means the world's default spawn.
        root.then(literal("tp").requires(MultiWorldCommand::canTeleport)
                .then(argument("world", StringArgumentType.string()).suggests(TP_TARGETS)
                        .executes(c -> tpSelf(c, null))
                        .then(argument("pos", Vec3Argument.vec3())
                                .executes(c -> tpSelf(c, Vec3Argument.getVec3(c, "pos"))))));

        // Unlike tp, teleporting other players always needs the management permission level.
        root.then(literal("tpplayer").requires(MultiWorldCommand::canManage)
                .then(argument("players", EntityArgument.players())
                        .then(argument("world", StringArgumentType.string()).suggests(TP_TARGETS)
                                .executes(c -> tpOthers(c, null))
                                .then(argument("pos", Vec3Argument.vec3())
                                        .executes(c -> tpOthers(c, Vec3Argument.getVec3(c, "pos")))))));

        // List takes no arguments and returns the number of lines printed after the heading.
        root.then(literal("list").executes(MultiWorldCommand::list));

        // Suggests loaded vanilla levels too, but the handler only reports managed worlds.
        root.then(literal("info").then(argument("world", StringArgumentType.string()).suggests(TP_TARGETS)
                .executes(MultiWorldCommand::info)));

        // Without pos the spawn is taken from the command source's own position.
        root.then(literal("spawn").requires(MultiWorldCommand::canManage)
                .then(argument("world", StringArgumentType.string()).suggests(WORLDS)
                        .executes(c -> setSpawn(c, null))
                        .then(argument("pos", Vec3Argument.vec3())
                                .executes(c -> setSpawn(c, Vec3Argument.getVec3(c, "pos"))))));

        // Plain delete passes purge=false, which the success message describes as unloading with
        // files kept.
        root.then(literal("delete").requires(MultiWorldCommand::canManage)
                .then(argument("world", StringArgumentType.string()).suggests(WORLDS)
                        .executes(c -> delete(c, false))));

        // Purging only executes on the extra literal confirm, so typing the world name alone never
        // deletes files.
        root.then(literal("purge").requires(MultiWorldCommand::canManage)
                .then(argument("world", StringArgumentType.string()).suggests(WORLDS)
                        .then(literal("confirm").executes(c -> delete(c, true)))));

        // No requires here, but openGui throws for sources that are not players.
        root.then(literal("gui").executes(MultiWorldCommand::openGui));

        // Recreates saved worlds that have no loaded level and tells clients the new state.
        root.then(literal("reload").requires(MultiWorldCommand::canManage)
                .executes(MultiWorldCommand::reload));

        // Registering once attaches the whole tree built above under the mw literal.
        dispatcher.register(root);
    }

    // ---- /mw create ----

    private static LiteralArgumentBuilder<CommandSourceStack> buildCreate() {
        LiteralArgumentBuilder<CommandSourceStack> create =
                literal("create").requires(MultiWorldCommand::canManage);

        // The new world's id is a free string with no suggestions; it may be quoted to include a
        // namespace.
        var id = argument("id", StringArgumentType.string());

        // Fixed generator kinds ignore the context, so each GenFn just returns a simple setting.
        id.then(attach(literal("void"), c -> GeneratorSettings.simple(GeneratorType.VOID)));
        id.then(attach(literal("normal"), c -> GeneratorSettings.simple(GeneratorType.NORMAL)));
        id.then(attach(literal("flat"), c -> GeneratorSettings.simple(GeneratorType.FLAT)));
        id.then(attach(literal("amplified"), c -> GeneratorSettings.simple(GeneratorType.AMPLIFIED)));
        id.then(attach(literal("large_biomes"), c -> GeneratorSettings.simple(GeneratorType.LARGE_BIOMES)));
        id.then(attach(literal("nether"), c -> GeneratorSettings.simple(GeneratorType.NETHER)));
        id.then(attach(literal("end"), c -> GeneratorSettings.simple(GeneratorType.END)));

        // The preset id is read from the context only when the command runs, through the GenFn.
        id.then(literal("preset").then(attach(
                argument("presetId", ResourceLocationArgument.id()).suggests(PRESETS),
                c -> GeneratorSettings.preset(ResourceLocationArgument.getId(c, "presetId")))));

        id.then(literal("stem").then(attach(
                argument("stemId", ResourceLocationArgument.id()).suggests(STEMS),
                c -> GeneratorSettings.stem(ResourceLocationArgument.getId(c, "stemId")))));

        // Only the biomeId node gets attach, so create then noise with a noise id alone is
        // incomplete and does not execute.
        id.then(literal("noise").then(argument("noiseId", ResourceLocationArgument.id()).suggests(NOISE)
                .then(attach(
                        argument("biomeId", ResourceLocationArgument.id()).suggests(BIOME_SOURCES),
                        c -> GeneratorSettings.noise(
                                ResourceLocationArgument.getId(c, "noiseId"),
                                ResourceLocationArgument.getId(c, "biomeId"))))));

        // The id node, with all generator branches under it, becomes the single child of create.
        create.then(id);
        return create;
    }

    /** Attach the shared optional terminal (dimType, seed) to a generator branch. */
    private static <T extends ArgumentBuilder<CommandSourceStack, T>> T attach(T node, GenFn gen) {
        // The bare node executes with no dimension type and no seed; gen.make runs inside each
        // lambda so generator arguments are read from the executing context.
        node.executes(c -> doCreate(c, gen.make(c), null, null));
        // Seed is nested under dimType, so a seed can only be given together with an explicit
        // dimension type.
        node.then(argument("dimType", ResourceLocationArgument.id()).suggests(DIM_TYPES)
                .executes(c -> doCreate(c, gen.make(c), ResourceLocationArgument.getId(c, "dimType"), null))
                .then(argument("seed", LongArgumentType.longArg())
                        .executes(c -> doCreate(c, gen.make(c),
                                ResourceLocationArgument.getId(c, "dimType"),
                                LongArgumentType.getLong(c, "seed")))));
        // Returns the same node so callers can pass it straight to then.
        return node;
    }

    /**
     * Defers building GeneratorSettings until execution, when the branch's own arguments exist in
     * the context.
     */
    @FunctionalInterface
    private interface GenFn {
        GeneratorSettings make(CommandContext<CommandSourceStack> c);
    }

    /**
     * Shared end point of every create branch; dimType and seed are null when those optional
     * arguments were not typed.
     */
    private static int doCreate(CommandContext<CommandSourceStack> c, GeneratorSettings gen,
                                ResourceLocation dimType, Long seed) {
        CommandSourceStack src = c.getSource();
        MinecraftServer server = src.getServer();
        // A name matching an existing managed world or loaded level resolves to that existing id;
        // otherwise it gets the configured namespace.
        ResourceLocation id = resolveWorldId(server, StringArgumentType.getString(c, "id"));
        // Null comes from a rejected parse, e.g. "my world" contains a space, which is not a valid
        // path character.
        if (id == null) {
            src.sendFailure(Component.literal("[MultiWorld] Invalid world id."));
            return 0;
        }
        // An omitted seed is drawn at random and echoed in the success message so the same world
        // can be made again.
        long actualSeed = seed != null ? seed : new Random().nextLong();
        // Any exception from creation is turned into a chat failure with its message, and the
        // command returns 0 without syncing clients.
        try {
            WorldService.create(server, id, gen, dimType, actualSeed);
        } catch (Exception e) {
            src.sendFailure(Component.literal("[MultiWorld] Could not create world: " + e.getMessage()));
            return 0;
        }
        // Sync only after a successful create so clients learn about the new world.
        MWNetwork.syncToAll(server);
        // The true flag lets the message also go to other operators and the server log.
        src.sendSuccess(() -> Component.literal("[MultiWorld] Created world '" + id + "' (generator "
                + gen.describe() + ", seed " + actualSeed + "). Use /mw tp " + id.getPath() + " to visit it.")
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    // ---- /mw tp ----

    private static int tpSelf(CommandContext<CommandSourceStack> c, Vec3 pos) throws CommandSyntaxException {
        CommandSourceStack src = c.getSource();
        // Throws a syntax exception for non-player sources such as the console, before any world
        // lookup.
        ServerPlayer player = src.getPlayerOrException();
        // resolveWorld has already sent the failure text when it returns null.
        ResolvedWorld rw = resolveWorld(c);
        if (rw == null) return 0;

        // cfg is null for loaded levels that are not managed and is passed to defaultSpawn as it
        // is.
        Vec3 target = pos != null ? pos : TeleportHelper.defaultSpawn(rw.cfg, rw.level);
        TeleportHelper.teleport(player, rw.level, target.x, target.y, target.z);
        src.sendSuccess(() -> Component.literal("[MultiWorld] Teleported to '" + rw.id + "'.")
                .withStyle(ChatFormatting.GREEN), false);
        return 1;
    }

    /**
     * Returns the number of players moved, e.g. a selector matching three players yields 3.
     */
    private static int tpOthers(CommandContext<CommandSourceStack> c, Vec3 pos) throws CommandSyntaxException {
        CommandSourceStack src = c.getSource();
        ResolvedWorld rw = resolveWorld(c);
        if (rw == null) return 0;

        // EntityArgument.getPlayers throws when the selector matches nobody, so the loop never
        // runs on an empty set.
        Collection<ServerPlayer> players = EntityArgument.getPlayers(c, "players");
        Vec3 target = pos != null ? pos : TeleportHelper.defaultSpawn(rw.cfg, rw.level);
        // Every selected player goes to the same target position.
        for (ServerPlayer p : players) TeleportHelper.teleport(p, rw.level, target.x, target.y, target.z);
        src.sendSuccess(() -> Component.literal("[MultiWorld] Teleported " + players.size()
                + " player(s) to '" + rw.id + "'.").withStyle(ChatFormatting.GREEN), true);
        return players.size();
    }

    // ---- /mw list ----

    private static int list(CommandContext<CommandSourceStack> c) {
        // Prints every loaded level, then saved managed worlds that are not loaded; e.g. three
        // vanilla levels, one loaded managed world and one unloaded one return 5.
        CommandSourceStack src = c.getSource();
        MinecraftServer server = src.getServer();
        MultiWorldData data = MultiWorldData.get(server);

        src.sendSuccess(() -> Component.literal("[MultiWorld] Dimensions:").withStyle(ChatFormatting.GOLD), false);
        int count = 0;
        for (ServerLevel level : server.getAllLevels()) {
            ResourceLocation id = level.dimension().location();
            WorldConfig cfg = data.byId(id);
            // A loaded level with no saved config is labelled vanilla/other even if something else
            // added it.
            String gen = cfg != null ? cfg.generator.describe() : "vanilla/other";
            String tag = cfg != null ? "managed" : "vanilla";
            // The player count is read now and captured, because the message lambda may be
            // evaluated later.
            int players = level.players().size();
            src.sendSuccess(() -> Component.literal(" - " + id + "  [" + gen + ", " + tag + ", "
                    + players + " player(s)]")
                    .withStyle(cfg != null ? ChatFormatting.GREEN : ChatFormatting.GRAY), false);
            count++;
        }
        // Saved worlds that are not currently loaded
        for (WorldConfig cfg : data.getWorlds()) {
            // Loaded managed worlds were already printed in the first loop, so only those with no
            // level appear here.
            if (server.getLevel(DimensionManager.levelKey(cfg.id)) == null) {
                src.sendSuccess(() -> Component.literal(" - " + cfg.id + "  [" + cfg.generator.describe()
                        + ", managed, UNLOADED]").withStyle(ChatFormatting.YELLOW), false);
                count++;
            }
        }
        // Vanilla and managed entries are counted alike.
        return count;
    }

    // ---- /mw info ----

    private static int info(CommandContext<CommandSourceStack> c) {
        CommandSourceStack src = c.getSource();
        MinecraftServer server = src.getServer();
        // Accepts the same name forms as the other commands, including a namespace:path in quotes.
        ResourceLocation id = resolveWorldId(server, StringArgumentType.getString(c, "world"));
        // Only managed worlds have info; a loaded vanilla level such as overworld resolves but has
        // no config, so it fails here.
        WorldConfig cfg = id != null ? MultiWorldData.get(server).byId(id) : null;
        if (cfg == null) {
            src.sendFailure(Component.literal("[MultiWorld] No managed world '"
                    + StringArgumentType.getString(c, "world") + "'."));
            return 0;
        }
        // The level is looked up only to report loaded or unloaded; info works for unloaded
        // managed worlds too.
        ServerLevel level = server.getLevel(DimensionManager.levelKey(cfg.id));

        src.sendSuccess(() -> Component.literal("[MultiWorld] World '" + cfg.id + "'")
                .withStyle(ChatFormatting.GOLD), false);
        src.sendSuccess(() -> Component.literal("  Generator: " + cfg.generator.describe())
                .withStyle(ChatFormatting.GRAY), false);
        src.sendSuccess(() -> Component.literal("  Dimension type: "
                + (cfg.dimType != null ? cfg.dimType.toString() : "(generator default)"))
                .withStyle(ChatFormatting.GRAY), false);
        src.sendSuccess(() -> Component.literal("  Seed: " + cfg.seed).withStyle(ChatFormatting.GRAY), false);
        // A null spawn means none has been set with /mw spawn.
        src.sendSuccess(() -> Component.literal("  Spawn: " + (cfg.spawn != null
                ? cfg.spawn.toShortString() : "(auto)")).withStyle(ChatFormatting.GRAY), false);
        src.sendSuccess(() -> Component.literal("  Status: " + (level != null ? "loaded" : "unloaded"))
                .withStyle(ChatFormatting.GRAY), false);
        return 1;
    }

    // ---- /mw spawn ----

    private static int setSpawn(CommandContext<CommandSourceStack> c, Vec3 pos) {
        // Works for unloaded managed worlds too, since only the saved config is changed.
        CommandSourceStack src = c.getSource();
        MinecraftServer server = src.getServer();
        ResourceLocation id = resolveWorldId(server, StringArgumentType.getString(c, "world"));
        WorldConfig cfg = id != null ? MultiWorldData.get(server).byId(id) : null;
        if (cfg == null) {
            src.sendFailure(Component.literal("[MultiWorld] No managed world '"
                    + StringArgumentType.getString(c, "world") + "'."));
            return 0;
        }
        // containing floors each coordinate, e.g. (10.7, 64.0, -3.2) becomes (10, 64, -4); the
        // source's own position is used even when it stands in another dimension.
        BlockPos spawn = pos != null ? BlockPos.containing(pos) : BlockPos.containing(src.getPosition());
        cfg.spawn = spawn;
        // Marks the saved data dirty so the changed spawn is written out; clients are not synced
        // for this.
        MultiWorldData.get(server).setDirty();
        src.sendSuccess(() -> Component.literal("[MultiWorld] Spawn for '" + cfg.id + "' set to "
                + spawn.toShortString() + ".").withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    // ---- /mw delete / purge ----

    private static int delete(CommandContext<CommandSourceStack> c, boolean purge) {
        // Shared by delete and purge; purge decides whether files are removed.
        CommandSourceStack src = c.getSource();
        MinecraftServer server = src.getServer();
        ResourceLocation id = resolveWorldId(server, StringArgumentType.getString(c, "world"));
        MultiWorldData data = MultiWorldData.get(server);
        WorldConfig cfg = id != null ? data.byId(id) : null;
        if (cfg == null) {
            src.sendFailure(Component.literal("[MultiWorld] No managed world '"
                    + StringArgumentType.getString(c, "world") + "'."));
            return 0;
        }
        // Uses the stored cfg.id, not the raw text, so the exact saved id is passed on.
        WorldService.delete(server, cfg.id, purge);
        // Sync after removal so clients drop the world from their lists.
        MWNetwork.syncToAll(server);
        src.sendSuccess(() -> Component.literal("[MultiWorld] " + (purge ? "Purged" : "Unloaded")
                + " world '" + cfg.id + "'" + (purge ? " and deleted its files." : ". Files kept on disk."))
                .withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    // ---- /mw gui ----

    private static int openGui(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
        // Throws for non-player sources; the menu is opened through the network helper.
        ServerPlayer player = c.getSource().getPlayerOrException();
        MWNetwork.openMenu(player);
        return 1;
    }

    // ---- /mw reload ----

    private static int reload(CommandContext<CommandSourceStack> c) {
        // Always returns 1; the number of worlds recreated only appears in the message.
        CommandSourceStack src = c.getSource();
        MinecraftServer server = src.getServer();
        // recreateAll gets every saved world and returns how many it recreated.
        int created = DimensionManager.recreateAll(server, MultiWorldData.get(server).getWorlds());
        MWNetwork.syncToAll(server);
        src.sendSuccess(() -> Component.literal("[MultiWorld] Reloaded. Recreated " + created
                + " missing world(s).").withStyle(ChatFormatting.GREEN), true);
        return 1;
    }

    // ---- shared resolution helpers ----

    private record ResolvedWorld(ResourceLocation id, ServerLevel level, WorldConfig cfg) {}

    /**
     * Needs a loaded level; a saved but unloaded world fails with "not loaded", and null return
     * means the failure was already sent.
     */
    private static ResolvedWorld resolveWorld(CommandContext<CommandSourceStack> c) {
        CommandSourceStack src = c.getSource();
        MinecraftServer server = src.getServer();
        String raw = StringArgumentType.getString(c, "world");
        ResourceLocation id = resolveWorldId(server, raw);
        // A null id skips the level lookup and falls into the same not-loaded failure.
        ServerLevel level = id != null ? server.getLevel(DimensionManager.levelKey(id)) : null;
        if (level == null) {
            src.sendFailure(Component.literal("[MultiWorld] World '" + raw + "' is not loaded."));
            return null;
        }
        // cfg is null when the level exists but is not a managed world.
        return new ResolvedWorld(id, level, MultiWorldData.get(server).byId(id));
    }

    /** Map a user-supplied world name to a {@link ResourceLocation}. */
    private static ResourceLocation resolveWorldId(MinecraftServer server, String raw) {
        // ROOT locale keeps lowercasing the same on every system, so "Nether" and "NETHER" both
        // become "nether".
        String s = raw.toLowerCase(Locale.ROOT);
        // A colon means the name is taken as a full namespace:path, typed in quotes such as
        // "other:mine". The lists below are skipped, so this is the only way to reach a level
        // whose path is shared across namespaces.
        if (s.indexOf(':') >= 0) return ResourceLocation.tryParse(s);
        // Saved worlds are checked first, so a managed world wins over a loaded level in another
        // namespace with the same path.
        for (WorldConfig w : MultiWorldData.get(server).getWorlds()) {
            if (w.id.getPath().equals(s)) return w.id;
        }
        // Next, loaded levels by path, e.g. "the_end" gives minecraft:the_end.
        for (ServerLevel level : server.getAllLevels()) {
            if (level.dimension().location().getPath().equals(s)) return level.dimension().location();
        }
        // Unknown names get the configured namespace, which is how create names new worlds;
        // tryBuild returns null for invalid characters.
        return ResourceLocation.tryBuild(Config.worldNamespace(), s);
    }

    /**
     * Gates create, tpplayer, spawn, delete, purge and reload on the configured permission level.
     */
    private static boolean canManage(CommandSourceStack src) {
        return src.hasPermission(Config.permissionLevel());
    }

    /**
     * With the config switch on, any source may use tp; otherwise the same level as canManage
     * applies.
     */
    private static boolean canTeleport(CommandSourceStack src) {
        return Config.allowNonOpTeleport() || src.hasPermission(Config.permissionLevel());
    }
}
