package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

/** Stand-in for the game's Vec3Argument: three numbers, each may be {@code ~} relative to the source. */
public class Vec3Argument implements ArgumentType<Vec3Argument.Coordinates> {
    public record Coordinates(String x, String y, String z) {}

    public static Vec3Argument vec3() {
        return new Vec3Argument();
    }

    public static Vec3 getVec3(CommandContext<CommandSourceStack> context, String name) {
        Coordinates c = context.getArgument(name, Coordinates.class);
        Vec3 origin = context.getSource().getPosition();
        return new Vec3(axis(c.x(), origin.x, true), axis(c.y(), origin.y, false), axis(c.z(), origin.z, true));
    }

    /** A whole x or z number is centred on its block, as in the game. */
    private static double axis(String text, double origin, boolean center) {
        if (text.startsWith("~")) return origin + (text.length() > 1 ? Double.parseDouble(text.substring(1)) : 0);
        return Double.parseDouble(text) + (center && !text.contains(".") ? 0.5 : 0);
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        String[] parts = new String[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                if (!reader.canRead()) throw new CommandSyntaxException("Incomplete (expected 3 coordinates)");
                // Any single character is skipped here, where the game requires a space between
                // coordinates.
                reader.skip();
            }
            parts[i] = reader.readUnquotedString();
            try {
                axis(parts[i], 0, false);
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Expected a coordinate, got '" + parts[i] + "'");
            }
        }
        return new Coordinates(parts[0], parts[1], parts[2]);
    }
}
