/*
 * Plugin entry point: onLoad detects the server version into a static field that getVersion
 * returns, and onEnable creates the config and binds the santa command to a Santa executor.
 */
package de.cyletro.santaclaus;

import de.cyletro.santaclaus.commands.Santa;
import de.cyletro.santaclaus.reflect.Version;
import de.cyletro.santaclaus.utils.Config;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	Config config = new Config();
	
	private static Version version;
	
	public void onLoad()
	{
		version = Version.detectServerVersion();
	}
	
	@Override
	public void onEnable() 
	{
		init();
		register();
	
		super.onEnable();
	}

	private void init()
	{
		config.create();
	}
	
	private void register()
	{
		getCommand("santa").setExecutor(new Santa());
	}

	
	public static Version getVersion() {
		return version;
	}
	
	
	
}
