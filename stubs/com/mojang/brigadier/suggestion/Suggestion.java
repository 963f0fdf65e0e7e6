package com.mojang.brigadier.suggestion;

/** Stand-in for Brigadier's Suggestion: its text only. */
public record Suggestion(String getText) {}
