// Stand-in for Brigadier's dispatcher (see README): matches a typed line word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {

    private final List<ArgumentBuilder<S, ?>> commands = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) { commands.add(command); }

    /** Runs the command that the whole line reaches; an unknown or incomplete line throws. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        List<ArgumentBuilder<S, ?>> next = commands;
        Command<S> command = null;
        for (String word : input.split(" ", -1)) {
            ArgumentBuilder<S, ?> node = next.stream().filter(n -> n.parse(word, context)).findFirst().orElse(null);
            if (node == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            next = node.arguments;
            command = node.command;
        }
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return command.run(context);
    }
}
