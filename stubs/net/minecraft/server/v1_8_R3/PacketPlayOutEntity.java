// NMS stand-in.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntity implements Packet
{
	public static class PacketPlayOutEntityLook extends PacketPlayOutEntity
	{
		private final int a;
		private final byte e, f;
		private final boolean g;
		/**
		 * Only stores values; no serialization.
		 */
		public PacketPlayOutEntityLook(int id, byte yaw, byte pitch, boolean onGround) { a = id; e = yaw; f = pitch; g = onGround; }
	}
}
