/*
 * Mod entry point, constructed with the mod event bus and container. It hooks network registration
 * onto the mod bus, registers Config.SPEC as the common config, and puts a ServerEvents instance
 * on the game bus.
 */
package com.fenlazo;

import com.mojang.logging.LogUtils;
import com.fenlazo.event.ServerEvents;
import com.fenlazo.net.MWNetwork;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(MultiWorld.MODID)
public class MultiWorld {

    public static final String MODID = "multiworld";
    public static final Logger LOGGER = LogUtils.getLogger();

    public MultiWorld(IEventBus modBus, ModContainer container) {
        modBus.addListener(MWNetwork::register);
        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        NeoForge.EVENT_BUS.register(new ServerEvents());
    }
}
