package net.minecraft.world.entity.player;

/** Stand-in for the game's Player; the server's players are {@code ServerPlayer}. */
public abstract class Player {}
