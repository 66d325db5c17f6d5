// Stand-in for Brigadier's CommandDispatcher (Mojang's command library): runs a command line through registered nodes.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Brigadier leaves a leading slash to the caller; this stub strips it.
        String line = input.startsWith("/") ? input.substring(1) : input;
        line = line.strip();
        if (line.isEmpty()) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        Map<String, Object> args = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        // Splitting on whitespace keeps any argument from holding a space, unlike Brigadier's
        // quoted and greedy string arguments.
        for (String token : line.split("\\s+")) {
            node = match(children, token, source, args);
            if (node == null) {
                throw new CommandSyntaxException("Unknown or incomplete command at '" + token + "'");
            }
            children = node.getChildren();
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    private ArgumentBuilder<S, ?> match(List<ArgumentBuilder<S, ?>> children, String token, S source,
            Map<String, Object> args) throws CommandSyntaxException {
        for (boolean literals : new boolean[] {true, false}) {
            for (ArgumentBuilder<S, ?> child : children) {
                if ((child instanceof LiteralArgumentBuilder) == literals && child.getRequirement().test(source)
                        && child.accept(token, args)) {
                    return child;
                }
            }
        }
        return null;
    }
}
