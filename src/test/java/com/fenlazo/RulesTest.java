/*
 * Checks, without starting a game, the rules beneath the world jobs: generator text must parse and
 * describe back to the same text, and the saved world list must survive a round trip through a
 * compressed NBT file. The save test appends two hand-made malformed entries to the written list
 * to show which ones loading drops and which it keeps with a fallback.
 */
package com.fenlazo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fenlazo.data.MultiWorldData;
import com.fenlazo.world.GeneratorSettings;
import com.fenlazo.world.GeneratorType;
import com.fenlazo.world.WorldConfig;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The generator text forms and the saved world records the jobs rest on. */
class RulesTest {
    @TempDir
    Path dir;

    @Test
    void generatorTextParsesAndDescribesBack() {
        for (String text : List.of("void", "normal", "flat", "amplified", "large_biomes", "nether", "end", "preset:minecraft:flat",
                "stem:minecraft:the_end", "noise:minecraft:caves", "noise:minecraft:overworld/minecraft:plains")) {
            // Each canonical form must describe back unchanged, so describe() is the exact inverse
            // of parse() on these texts.
            assertEquals(text, GeneratorSettings.parse(text).describe());
        }
        // Surrounding spaces are trimmed and case ignored, and the bare FLAT gains the minecraft
        // namespace.
        assertEquals("preset:minecraft:flat", GeneratorSettings.parse(" Preset:FLAT ").describe());
        // A namespaced id given without a kind is rejected with a hint toward the preset form.
        assertEquals("Unknown generator 'minecraft:flat'. Did you mean preset:minecraft:flat ?",
                assertThrows(IllegalArgumentException.class, () -> GeneratorSettings.parse("minecraft:flat")).getMessage());
        assertEquals("Unknown generator 'hills'.", assertThrows(IllegalArgumentException.class, () -> GeneratorSettings.parse("hills")).getMessage());
        assertEquals("Invalid id 'a b'.", assertThrows(IllegalArgumentException.class, () -> GeneratorSettings.parse("stem:a b")).getMessage());
    }

    @Test
    void savedWorldsReadBackAndBrokenEntriesAreDropped() throws Exception {
        MultiWorldData data = new MultiWorldData();
        // "the_end" without a namespace is read as minecraft:the_end, as the assertion below
        // shows.
        data.add(new WorldConfig(ResourceLocation.parse("multiworld:lobby"), ResourceLocation.parse("the_end"),
                GeneratorSettings.parse("noise:minecraft:end/minecraft:the_end"), -5, new BlockPos(-3, -60, 7)));
        data.add(new WorldConfig(ResourceLocation.parse("multiworld:farm"), null, GeneratorSettings.parse("flat"), 0, null));
        CompoundTag tag = data.save(new CompoundTag(), null);
        CompoundTag badId = new CompoundTag();
        badId.putString("id", "Bad Id");
        CompoundTag oddType = new CompoundTag();
        oddType.putString("id", "multiworld:odd");
        oddType.put("generator", new CompoundTag());
        // One entry has an id that does not parse; the other has a valid id but an empty generator
        // compound.
        tag.getList("worlds", Tag.TAG_COMPOUND).add(badId);
        tag.getList("worlds", Tag.TAG_COMPOUND).add(oddType);
        NbtIo.writeCompressed(tag, dir.resolve("worlds.dat"));

        List<WorldConfig> worlds = MultiWorldData.load(NbtIo.readCompressed(dir.resolve("worlds.dat")), null).getWorlds();
        // Three of four remain: the bad id is dropped, the odd entry is kept, and order is
        // preserved.
        assertEquals(3, worlds.size());
        WorldConfig lobby = worlds.get(0);
        assertEquals("minecraft:the_end noise:minecraft:end/minecraft:the_end -5 -3, -60, 7",
                lobby.dimType + " " + lobby.generator.describe() + " " + lobby.seed + " " + lobby.spawn.toShortString());
        assertNull(worlds.get(1).spawn);
        assertNull(worlds.get(1).dimType);
        // An empty generator compound falls back to the NORMAL type.
        assertEquals(GeneratorType.NORMAL, worlds.get(2).generator.type);
    }
}
