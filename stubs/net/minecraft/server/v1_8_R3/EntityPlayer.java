// NMS stand-in.
package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.GameProfile;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class EntityPlayer extends EntityHuman
{
	public PlayerConnection playerConnection;
	public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile, PlayerInteractManager manager) { super(profile); }
	/**
	 * New CraftPlayer per call; CraftBukkit caches one.
	 */
	public CraftPlayer getBukkitEntity() { return new CraftPlayer(this); }
}
