/*
 * Declares the mod's common config with NeoForge's ModConfigSpec and gives typed access to it. The
 * static initializer builds three sections (permissions, limits, void) with a push/pop pair each,
 * then freezes them into SPEC. The static getters read the current loaded value on every call
 * instead of caching it, so edits picked up by the config system apply without a restart.
 * platformState turns the stored block id string into a block state and falls back to stone.
 */
package com.fenlazo;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Common config: permissions, world limits and the void-platform settings.
 */
public final class Config {

    /**
     * Built once in the static block below; MultiWorld registers it as the COMMON config, and
     * every getter reads from the values it defines.
     */
    public static final ModConfigSpec SPEC;

    private static final ModConfigSpec.IntValue PERMISSION_LEVEL;
    private static final ModConfigSpec.BooleanValue ALLOW_NON_OP_TELEPORT;
    private static final ModConfigSpec.IntValue MAX_WORLDS;
    private static final ModConfigSpec.ConfigValue<String> WORLD_NAMESPACE;
    private static final ModConfigSpec.BooleanValue BUILD_VOID_PLATFORM;
    private static final ModConfigSpec.ConfigValue<String> PLATFORM_BLOCK;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // push/pop nests each key under its section, so the file key here is
        // permissions.permissionLevel.
        b.push("permissions");
        PERMISSION_LEVEL = b.comment("Op permission level required to create / delete / purge worlds.")
                .defineInRange("permissionLevel", 2, 0, 4);
        ALLOW_NON_OP_TELEPORT = b.comment("If true, non-operators may teleport between worlds (and use the menu's teleport).")
                .define("allowNonOpTeleport", false);
        b.pop();

        b.push("limits");
        MAX_WORLDS = b.comment("Maximum number of managed worlds.")
                .defineInRange("maxWorlds", 64, 1, 4096);
        WORLD_NAMESPACE = b.comment("Namespace used for new world ids when the player does not give one.")
                .define("worldNamespace", "multiworld");
        b.pop();

        b.push("void");
        BUILD_VOID_PLATFORM = b.comment("Place a small platform under players teleported into an empty/void column so they don't fall.")
                .define("buildVoidPlatform", true);
        PLATFORM_BLOCK = b.comment("Block id used for the courtesy void platform.")
                .define("platformBlock", "minecraft:stone");
        b.pop();

        SPEC = b.build();
    }

    private Config() {}

    public static int permissionLevel() { return PERMISSION_LEVEL.get(); }
    public static boolean allowNonOpTeleport() { return ALLOW_NON_OP_TELEPORT.get(); }
    public static int maxWorlds() { return MAX_WORLDS.get(); }
    public static String worldNamespace() { return WORLD_NAMESPACE.get(); }
    public static boolean buildVoidPlatform() { return BUILD_VOID_PLATFORM.get(); }

    public static BlockState platformState() {
        // tryParse yields null for a malformed string such as "Bad Id!", and then the method
        // returns stone.
        var id = ResourceLocation.tryParse(PLATFORM_BLOCK.get());
        // The containsKey check also makes a well-formed but unregistered id such as
        // "minecraft:nope" fall back to stone.
        if (id != null && BuiltInRegistries.BLOCK.containsKey(id)) {
            return BuiltInRegistries.BLOCK.get(id).defaultBlockState();
        }
        return Blocks.STONE.defaultBlockState();
    }
}
