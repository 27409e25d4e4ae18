// Bukkit API stand-in.
package org.bukkit;

public class Location
{
	private final World world;
	private double x, y, z;
	private final float yaw, pitch;
	public Location(World world, double x, double y, double z, float yaw, float pitch) { this.world = world; this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch; }
	public World getWorld() { return world; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public float getYaw() { return yaw; }
	public float getPitch() { return pitch; }
	public Location add(double x, double y, double z) { this.x += x; this.y += y; this.z += z; return this; }
	public Location subtract(double x, double y, double z) { return add(-x, -y, -z); }
	/**
	 * Only x, y, z to one decimal; Bukkit's also shows world, yaw and pitch.
	 */
	public String toString() { return String.format("x %.1f y %.1f z %.1f", x, y, z); }
}
