package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for the game's ResourceLocationArgument. */
public class ResourceLocationArgument implements ArgumentType<ResourceLocation> {
    public static ResourceLocationArgument id() {
        return new ResourceLocationArgument();
    }

    public static ResourceLocation getId(CommandContext<?> context, String name) {
        return context.getArgument(name, ResourceLocation.class);
    }

    @Override
    public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
        // Unquoted strings stop at ':' and '/', which the game's id reader accepts.
        String text = reader.readUnquotedString();
        ResourceLocation id = ResourceLocation.tryParse(text);
        if (id == null || text.isEmpty()) throw new CommandSyntaxException("Invalid ID '" + text + "'");
        return id;
    }
}
