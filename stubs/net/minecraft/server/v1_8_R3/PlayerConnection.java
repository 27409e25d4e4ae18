// NMS stand-in.
package net.minecraft.server.v1_8_R3;

import java.lang.reflect.Field;
import java.util.Arrays;

public class PlayerConnection
{
	private final String name;
	public PlayerConnection(String name) { this.name = name; }
	/**
	 * Prints the class and declared fields; sends nothing.
	 */
	public void sendPacket(Packet packet) throws Exception
	{
		String line = "[" + name + "'s client] " + packet.getClass().getSimpleName();
		for(Field field : packet.getClass().getDeclaredFields())
		{
			field.setAccessible(true);
			Object value = field.get(packet);
			line += " " + field.getName() + "=" + (value instanceof int[] ? Arrays.toString((int[]) value) : value);
		}
		System.out.println(line);
	}
}
