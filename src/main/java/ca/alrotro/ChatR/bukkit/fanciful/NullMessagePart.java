package ca.alrotro.ChatR.bukkit.fanciful;

/**
 * Null implementation for a JSONpart
 */
public class NullMessagePart extends MessagePart {
	
	/**
	 * The singleton instance of the NullMessagePart
	 */
	public static final NullMessagePart PART = new NullMessagePart();
}
