// NMS stand-in.
package net.minecraft.server.v1_8_R3;

public final class WorldSettings
{
	/**
	 * Only SURVIVAL; the server's enum has more.
	 */
	public enum EnumGamemode { SURVIVAL }
}
