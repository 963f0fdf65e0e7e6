package net.minecraft.world.level.storage;

import java.nio.file.Path;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** Stand-in for the game's LevelStorageSource: one world folder. */
public class LevelStorageSource {
    public static class LevelStorageAccess {
        private final Path levelDirectory;

        public LevelStorageAccess(Path levelDirectory) {
            this.levelDirectory = levelDirectory;
        }

        /** The world folder for the overworld, {@code dimensions/<namespace>/<path>} for every other level. */
        public Path getDimensionPath(ResourceKey<Level> dimension) {
            // The game keeps the nether and End in DIM-1 and DIM1 instead.
            return dimension.equals(Level.OVERWORLD) ? levelDirectory : levelDirectory.resolve("dimensions")
                    .resolve(dimension.location().getNamespace()).resolve(dimension.location().getPath());
        }
    }
}
