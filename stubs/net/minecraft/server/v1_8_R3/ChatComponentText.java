// NMS stand-in.
package net.minecraft.server.v1_8_R3;

public class ChatComponentText
{
	private final String text;
	public ChatComponentText(String text) { this.text = text; }
	/**
	 * Returns bare text only, unlike NMS.
	 */
	public String toString() { return text; }
}
