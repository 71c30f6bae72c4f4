// Stand-in for Minecraft's RegistrationInfo: what the game records of a registered element's origin (nothing here).
package net.minecraft.core;

public record RegistrationInfo() {
}
