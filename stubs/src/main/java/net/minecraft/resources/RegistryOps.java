// Stand-in for Minecraft's RegistryOps: the format operations a decoder is given (JSON, with nothing to look up here).
package net.minecraft.resources;

public class RegistryOps<T> {
}
