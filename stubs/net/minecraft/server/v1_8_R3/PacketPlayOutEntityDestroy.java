// NMS stand-in.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntityDestroy implements Packet
{
	private final int[] a;
	public PacketPlayOutEntityDestroy(int... ids) { a = ids; }
}
