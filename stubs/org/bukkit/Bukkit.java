// Bukkit API stand-in: hands each call to the server.
package org.bukkit;

import java.util.*;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit
{
	private static CraftServer server;
	public static Server getServer() { return server; }
	/**
	 * Replaces any earlier server; Bukkit throws when one is already set.
	 */
	public static void setServer(Server server) { Bukkit.server = (CraftServer) server; }
	public static PluginManager getPluginManager() { return server; }
	public static BukkitScheduler getScheduler() { return server; }
	public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
	public static Player getPlayer(UUID id) { return server.getPlayer(id); }
	public static int broadcastMessage(String message) { return server.broadcastMessage(message); }
}
