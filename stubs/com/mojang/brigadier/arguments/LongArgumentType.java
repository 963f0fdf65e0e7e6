package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's LongArgumentType. */
public class LongArgumentType implements ArgumentType<Long> {
    /**
     * Unlike Brigadier's, there are no min/max overloads, so any long is accepted.
     */
    public static LongArgumentType longArg() {
        return new LongArgumentType();
    }

    public static long getLong(CommandContext<?> context, String name) {
        return context.getArgument(name, Long.class);
    }

    @Override
    public Long parse(StringReader reader) throws CommandSyntaxException {
        String text = reader.readUnquotedString();
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid long '" + text + "'");
        }
    }
}
