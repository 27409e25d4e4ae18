// Bukkit API stand-in.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin
{
	private static JavaPlugin plugin;
	public JavaPlugin() { plugin = this; }
	/**
	 * Returns the last plugin built; Bukkit finds it by class.
	 */
	public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) { return clazz.cast(plugin); }
	public PluginCommand getCommand(String name) { return ((CraftServer) Bukkit.getServer()).getPluginCommand(name); }
	public void onLoad() {}
	public void onEnable() {}
}
