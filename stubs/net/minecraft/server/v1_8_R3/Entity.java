// NMS stand-in.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public abstract class Entity
{
	private static int entityCount;
	private final int id = ++entityCount;
	public double locX, locY, locZ;
	public float yaw, pitch;
	public int getId() { return id; }
	/**
	 * Only assigns fields; NMS also updates previous position.
	 */
	public void setLocation(double x, double y, double z, float yaw, float pitch) { locX = x; locY = y; locZ = z; this.yaw = yaw; this.pitch = pitch; }
	public abstract CraftPlayer getBukkitEntity();
}
