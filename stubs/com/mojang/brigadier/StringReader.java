package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's StringReader: a cursor over the typed command. */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }

    /** Reads up to the next space. */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && peek() != ' ') cursor++;
        return string.substring(start, cursor);
    }

    /** Reads the text between double quotes; a backslash keeps the character after it. */
    public String readQuotedString() throws CommandSyntaxException {
        StringBuilder text = new StringBuilder();
        skip();
        while (canRead()) {
            char c = string.charAt(cursor++);
            if (c == '"') return text.toString();
            // Any escaped character is kept here; Brigadier accepts only an escaped quote or
            // backslash and throws otherwise.
            text.append(c == '\\' && canRead() ? string.charAt(cursor++) : c);
        }
        throw new CommandSyntaxException("Unclosed quoted string");
    }
}
