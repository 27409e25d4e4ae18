// NMS stand-in.
package net.minecraft.server.v1_8_R3;

/**
 * Keeps only id and UUID, no position.
 */
public class PacketPlayOutNamedEntitySpawn implements Packet
{
	private int a;
	private Object b;
	public PacketPlayOutNamedEntitySpawn() {}
	public PacketPlayOutNamedEntitySpawn(EntityHuman entity) { a = entity.getId(); b = entity.getProfile().getId(); }
}
