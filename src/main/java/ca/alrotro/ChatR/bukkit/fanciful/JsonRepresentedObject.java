package ca.alrotro.ChatR.bukkit.fanciful;

import com.google.gson.stream.JsonWriter;

/**
 * Represents an object that can be serialized by a JsonWriter
 */
public interface JsonRepresentedObject {
	
	/**
	 * Writes this object to the JsonWriter in such a way that it can be called by
	 * other methods
	 * @param writer the JsonWriter to write to
	 */
	void writeJson(JsonWriter writer);
}
