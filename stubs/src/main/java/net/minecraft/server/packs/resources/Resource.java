// Stand-in for Minecraft's Resource: a data file, read from the class path.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public record Resource(String path) {
	public BufferedReader openAsReader() throws FileNotFoundException {
		InputStream in = ClassLoader.getSystemResourceAsStream(path);
		if (in == null)
			throw new FileNotFoundException(path);
		return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
	}
}
