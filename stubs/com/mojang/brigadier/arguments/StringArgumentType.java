package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's StringArgumentType: a single word or a "quoted" text. */
public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType string() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        // Only double quotes open a quoted text here; Brigadier also accepts single quotes.
        if (reader.canRead() && reader.peek() == '"') return reader.readQuotedString();
        String word = reader.readUnquotedString();
        if (!word.matches("[0-9A-Za-z_.+-]+")) throw new CommandSyntaxException("Expected a word");
        return word;
    }
}
