// Stand-in for DataFixerUpper's Decoder, for JSON only: turns a parsed data file into a value, or throws.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Decoder<A> {
	A parse(JsonElement input);
}
