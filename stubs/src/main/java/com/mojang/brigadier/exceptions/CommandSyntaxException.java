// Stand-in for Brigadier's CommandSyntaxException (Mojang's command library): a command line that cannot be run.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
