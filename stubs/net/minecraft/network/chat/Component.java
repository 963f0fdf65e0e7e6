package net.minecraft.network.chat;

import java.util.IllegalFormatException;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** Stand-in for the game's Component: literal text or a key resolved through the lang files. */
public class Component {
    private final String text;
    private final Object[] args;
    private final boolean translatable;

    private Component(String text, Object[] args, boolean translatable) {
        this.text = text;
        this.args = args;
        this.translatable = translatable;
    }

    public static Component literal(String text) { return new Component(text, new Object[0], false); }
    public static Component translatable(String key, Object... args) { return new Component(key, args, true); }

    /** Stand-in: styles are not drawn. */
    public Component withStyle(ChatFormatting style) { return this; }

    public String getString() {
        if (!translatable) return text;
        String pattern = Language.getInstance().getOrDefault(text);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        try {
            // Full Java format syntax applies here, where the game's translations only substitute
            // %s and %n$s placeholders.
            return String.format(Locale.ROOT, pattern, shown);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }
}
