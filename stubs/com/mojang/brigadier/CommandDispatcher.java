package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

/** Stand-in for Brigadier's CommandDispatcher: the builders are the tree's nodes. */
public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    /**
     * Returns the builder itself, where Brigadier builds and returns a LiteralCommandNode.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.then(command);
        return command;
    }

    public ParseResults<S> parse(String command, S source) {
        ParseResults<S> results = new ParseResults<>(command, source);
        walk(root, -1, Map.of(), results);
        return results;
    }

    /** Records the node, then tries each child the source may use on the text after the next space. */
    private void walk(ArgumentBuilder<S, ?> node, int end, Map<String, Object> args, ParseResults<S> results) {
        results.reached.add(new ParseResults.Reach<>(node, end, args));
        if (end >= results.input.length()) return;
        for (ArgumentBuilder<S, ?> child : node.getArguments()) {
            if (!child.getRequirement().test(results.source)) continue;
            StringReader reader = new StringReader(results.input);
            reader.setCursor(end + 1);
            try {
                Object value = child.parse(reader);
                if (reader.canRead() && reader.peek() != ' ') continue;
                Map<String, Object> next = new HashMap<>(args);
                if (child instanceof RequiredArgumentBuilder<?, ?> argument) next.put(argument.getName(), value);
                walk(child, reader.getCursor(), next, results);
            } catch (CommandSyntaxException ignored) {
                // this child does not read the text; its siblings may
            }
        }
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        for (ParseResults.Reach<S> reach : parse.reached) {
            if (reach.end() == parse.input.length() && reach.node().getCommand() != null) {
                return reach.node().getCommand().run(new CommandContext<>(parse.source, reach.args()));
            }
        }
        // Brigadier reports an unknown command and an incorrect argument with separate exception
        // types; this stub throws one plain message for both.
        throw new CommandSyntaxException("Unknown or incomplete command: " + parse.input);
    }

    /** Suggests for the last word: the children of every node that ended just before it. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        int start = parse.input.lastIndexOf(' ') + 1;
        TreeSet<String> texts = new TreeSet<>();
        for (ParseResults.Reach<S> reach : parse.reached) {
            if (reach.end() + 1 != start) continue;
            for (ArgumentBuilder<S, ?> child : reach.node().getArguments()) {
                if (!child.getRequirement().test(parse.source)) continue;
                try {
                    child.listSuggestions(new CommandContext<>(parse.source, reach.args()),
                            new SuggestionsBuilder(parse.input, start)).join().getList()
                            .forEach(s -> texts.add(s.getText()));
                } catch (CommandSyntaxException ignored) {
                    // no suggestions from this child
                }
            }
        }
        // Only the texts survive, sorted and deduplicated; Brigadier's suggestions also keep their
        // text range and tooltip.
        return CompletableFuture.completedFuture(new Suggestions(texts.stream().map(Suggestion::new).toList()));
    }
}
