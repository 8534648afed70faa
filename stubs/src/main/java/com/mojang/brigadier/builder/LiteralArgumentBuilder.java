// Stand-in for Brigadier's literal builder (see README).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {

    private final String literal;

    public LiteralArgumentBuilder(String literal) { this.literal = literal; }

    /**
     * Brigadier's command nodes, not builders, match literals.
     */
    @Override
    public boolean parse(String word, CommandContext<S> context) { return word.equals(literal); }
}
