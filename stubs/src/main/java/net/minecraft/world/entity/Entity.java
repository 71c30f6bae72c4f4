// Stand-in for Minecraft's Entity: a named player and the item in its main hand.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public record Entity(String name, ItemStack mainHandItem) {
}
