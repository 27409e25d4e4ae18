// NMS stand-in.
package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.GameProfile;

public abstract class EntityHuman extends Entity
{
	private final GameProfile bH;
	/**
	 * Omits NMS's world argument.
	 */
	public EntityHuman(GameProfile profile) { bH = profile; }
	public GameProfile getProfile() { return bH; }
}
