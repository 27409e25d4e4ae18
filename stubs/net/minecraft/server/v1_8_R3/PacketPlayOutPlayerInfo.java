// NMS stand-in.
package net.minecraft.server.v1_8_R3;

import com.mojang.authlib.GameProfile;
import java.util.*;

public class PacketPlayOutPlayerInfo implements Packet
{
	private EnumPlayerInfoAction a;
	private final List<PlayerInfoData> b = new ArrayList<>();
	/**
	 * Two actions here; the server's enum has five.
	 */
	public enum EnumPlayerInfoAction { ADD_PLAYER, REMOVE_PLAYER }
	public class PlayerInfoData
	{
		private final List<?> data;
		public PlayerInfoData(GameProfile profile, int ping, WorldSettings.EnumGamemode mode, ChatComponentText name) { data = Arrays.asList(profile, ping, mode, name); }
		public String toString() { return "PlayerInfoData" + data; }
	}
}
