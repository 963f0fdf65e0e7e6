/*
 * Holds a player's name, fixed op level, level and position. Moving and messaging send nothing to
 * a client, unlike the game.
 */
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** Stand-in for the game's ServerPlayer: a named player with an op level and a place in a level. */
public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final String name;
    private final int permissionLevel;
    private ServerLevel level;
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;
    private float xRot;

    public ServerPlayer(MinecraftServer server, String name, int permissionLevel) {
        this.server = server;
        this.name = name;
        this.permissionLevel = permissionLevel;
    }

    public MinecraftServer getServer() { return server; }
    public String getScoreboardName() { return name; }
    public ServerLevel serverLevel() { return level; }
    public Vec3 position() { return position; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public boolean hasPermissions(int level) { return permissionLevel >= level; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, permissionLevel);
    }

    public void sendSystemMessage(Component message) {
        System.out.println("[to " + name + "] " + message.getString());
    }

    /** Moves the player, out of its old level's player list and into the new one's. */
    public void teleportTo(ServerLevel newLevel, double x, double y, double z, float yRot, float xRot) {
        if (level != null) level.players.remove(this);
        level = newLevel;
        newLevel.players.add(this);
        position = new Vec3(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
