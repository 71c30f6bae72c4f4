// Stand-in for Brigadier's CommandSyntaxException: a command refused, with the message the console shows.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message) {
		super(message);
	}
}
