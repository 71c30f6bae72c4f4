// Stand-in for Minecraft's ResourceKey: the identifier of a registry or of one of its elements.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier identifier) {
}
