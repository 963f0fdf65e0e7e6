package com.fenlazo.mixin;

import com.fenlazo.world.WorldSeeds;

import net.minecraft.server.level.ServerLevel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Reader of {@link WorldSeeds}: the game builds each level's terrain from its getSeed. */
@Mixin(ServerLevel.class)
public abstract class ServerLevelMixin {

    /**
     * Levels that WorldSeeds knows answer their recorded seed; every other level keeps the world
     * seed.
     */
    @Inject(method = "getSeed", at = @At("HEAD"), cancellable = true)
    private void multiworld$getSeed(CallbackInfoReturnable<Long> cir) {
        // A null from WorldSeeds leaves the original getSeed to run. Setting a return value
        // cancels it, so a recorded seed replaces the world seed entirely.
        Long seed = WorldSeeds.get(((ServerLevel) (Object) this).dimension());
        if (seed != null) {
            cir.setReturnValue(seed);
        }
    }
}
