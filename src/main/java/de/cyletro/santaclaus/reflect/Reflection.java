/*
 * Builds and sends game packets by reflection, finding server classes under a version-named
 * package and opening private fields. The three packet methods print and swallow every exception,
 * so callers get null or a partly filled packet instead of an error.
 */
package de.cyletro.santaclaus.reflect;

import com.mojang.authlib.GameProfile;

import de.cyletro.santaclaus.Main;

import java.lang.reflect.Field;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class Reflection
{
	public static Class<?> getNMSClass(String name) throws ClassNotFoundException
	{
		// For version v1_8_R3 and name Packet this loads net.minecraft.server.v1_8_R3.Packet.
		return Class.forName("net.minecraft.server." + Main.getVersion() + "." + name);
	}
	
	public static Class<?> getCraftbukkitClass(String name) throws ClassNotFoundException
	{
		return Class.forName("org.bukkit.craftbukkit." + Main.getVersion() + "." + name);
	}
	
	public static Field getField(Class<?> clazz, String name) throws NoSuchFieldException
	{
		// Finds only fields declared on clazz itself, not inherited ones; setAccessible opens
		// private ones too.
		Field field = clazz.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
	
	public static void setValue(Object obj, Class<?> clazz, String name, Object value) throws ReflectiveOperationException
	{
		getField(clazz, name).set(obj, value);
	}
	
	public static void sendPacket(Player p, Object packet)
	{
		try
		{
			Object handle = p.getClass().getMethod("getHandle").invoke(p);
			Object connection = getField(handle.getClass(), "playerConnection").get(handle);
			// getMethod matches declared parameter types, so the lookup names the Packet interface
			// rather than the packet's own class.
			connection.getClass().getMethod("sendPacket", getNMSClass("Packet")).invoke(connection, packet);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public static Object getInfoPacket(String action, GameProfile gp, int ping, GameMode gameMode, String name)
	{
		Object packet = null;
		try
		{
			Class<?> packetClass = getNMSClass("PacketPlayOutPlayerInfo");
			packet = packetClass.getConstructor().newInstance();
			setValue(packet, packetClass, "a", Enum.valueOf((Class) getNMSClass("PacketPlayOutPlayerInfo$EnumPlayerInfoAction"), action));
			Object mode = Enum.valueOf((Class) getNMSClass("WorldSettings$EnumGamemode"), gameMode.name());
			// A null name leaves the display name null; the entry below comes from
			// PlayerInfoData's first public constructor, which is given the enclosing packet as
			// its first argument.
			Object displayName = name == null ? null : getNMSClass("ChatComponentText").getConstructor(String.class).newInstance(name);
			((List) getField(packetClass, "b").get(packet)).add(getNMSClass("PacketPlayOutPlayerInfo$PlayerInfoData").getConstructors()[0].newInstance(packet, gp, ping, mode, displayName));
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return packet;
	}
	
	public static Object getDestroyPacket(int id)
	{
		Object packet = null;
		try
		{
			// Reflection sees the varargs constructor as taking int[], so the single id is wrapped
			// in an array.
			packet = getNMSClass("PacketPlayOutEntityDestroy").getConstructor(int[].class).newInstance(new int[] { id });
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return packet;
	}
}
