// Stand-in for the Minecraft dedicated server's start: starts the mods, loads the enchantment registry from the
// shipped data files, then runs console commands for one online player holding a sword.
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.WritableRegistry;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.server.commands.EnchantCommand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Main {
	private static final Logger LOGGER = LoggerFactory.getLogger("Minecraft");

	public final WritableRegistry<Enchantment> enchantments;
	public final Entity player = new Entity("Player", new ItemStack("minecraft:diamond_sword", new HashMap<>()));
	private final CommandSourceStack console = new CommandSourceStack();

	public Main() {
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		enchantments = RegistryDataLoader.loadEnchantments("sharpness", "infinity", "impaling", "unbreaking");
		for (Holder<Enchantment> enchantment : enchantments.holders())
			LOGGER.info("Registered {} with max level {} and effects {}", enchantment.getRegisteredName(), enchantment.value().getMaxLevel(), enchantment.value().effects());
	}

	public static void main(String[] args) throws IOException {
		Main server = new Main();
		LOGGER.info("Done. {} is online, holding {}. Commands: enchant <targets> <enchantment> [level], held", server.player.name(), server.player.mainHandItem().item());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			try {
				server.runCommand(line);
			}
			catch (CommandSyntaxException | RuntimeException e) {
				System.out.println(e.getMessage());
			}
		}
	}

	/** "enchant <targets> <enchantment> [level]", or "held": each enchantment's level on the held item and its maximum. */
	public void runCommand(String command) throws CommandSyntaxException {
		String[] words = command.trim().split("\\s+");
		switch (words[0]) {
			case "enchant" -> {
				// Any word starting with @ is taken as a selector for the one player, whereas
				// Minecraft resolves selectors against the entities in the world.
				if (words.length < 3 || !words[1].equals(player.name()) && !words[1].startsWith("@"))
					throw new CommandSyntaxException("Usage: enchant " + player.name() + " <enchantment> [level]");
				Holder<Enchantment> enchantment = enchantments.get(words[2].contains(":") ? words[2] : "minecraft:" + words[2]);
				if (enchantment == null)
					throw new CommandSyntaxException("Unknown enchantment: " + words[2]);
				// A level that is not a number throws NumberFormatException here, whereas
				// Brigadier's integer argument reports a CommandSyntaxException.
				EnchantCommand.run(console, List.of(player), enchantment, words.length > 3 ? Integer.parseInt(words[3]) : 1);
			}
			case "held" -> {
				for (Holder<Enchantment> enchantment : enchantments.holders())
					console.sendSuccess(enchantment.getRegisteredName() + " " + EnchantmentHelper.getItemEnchantmentLevel(enchantment, player.mainHandItem()) + " (max " + enchantment.value().getMaxLevel() + ")");
			}
			default -> throw new CommandSyntaxException("Unknown command: " + words[0]);
		}
	}
}
