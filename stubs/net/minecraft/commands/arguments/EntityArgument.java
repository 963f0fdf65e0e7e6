package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** Stand-in for the game's EntityArgument for players: a name, {@code @a} or {@code @s}. */
public class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    public record Selector(String text) {}

    public static EntityArgument players() {
        return new EntityArgument();
    }

    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        String text = context.getArgument(name, Selector.class).text();
        CommandSourceStack source = context.getSource();
        ServerPlayer named = source.getServer().getPlayerList().getPlayerByName(text);
        List<ServerPlayer> players = switch (text) {
            case "@a" -> List.copyOf(source.getServer().getPlayerList().getPlayers());
            case "@s" -> source.getPlayer() != null ? List.of(source.getPlayer()) : List.of();
            default -> named != null ? List.of(named) : List.of();
        };
        if (players.isEmpty()) throw new CommandSyntaxException("No player was found");
        return players;
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        String text = reader.readUnquotedString();
        // Only @a, @s and plain names parse here; the game also takes @p, @r and bracketed
        // selector options.
        if (!text.matches("@[as]|\\w{1,16}")) throw new CommandSyntaxException("Invalid name or selector '" + text + "'");
        return new Selector(text);
    }
}
