// Stand-in for Minecraft's CommandSourceStack: the server console, where commands answer.
package net.minecraft.commands;

public class CommandSourceStack {
	public void sendSuccess(String message) {
		System.out.println(message);
	}
}
