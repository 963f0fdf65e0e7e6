package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for Brigadier's ParseResults: every node the input reached, where its text ended, and the values read. */
public class ParseResults<S> {
    record Reach<S>(ArgumentBuilder<S, ?> node, int end, Map<String, Object> args) {}

    final String input;
    final S source;
    final List<Reach<S>> reached = new ArrayList<>();

    ParseResults(String input, S source) {
        this.input = input;
        this.source = source;
    }
}
