/*
 * Wraps the plugin's YAML config file: it writes default settings, messages and a numbered item
 * list when the file is missing, then reads values back. The file is loaded into memory when an
 * instance is built, so create() fills and saves that same in-memory config, and addItem() appends
 * items under Items with the next number as key.
 */
package de.cyletro.santaclaus.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class Config {

	/**
	 * Both paths are relative to the server process's working directory.
	 */
	File folder = new File("plugins//SantaClaus");
	File file = new File("plugins//SantaClaus//config.yml");
	
	YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	private boolean exists(){
		if(file.exists()){
			return true;
		}
		return false;
	}
	
	public void create(){
		// Defaults are written only when the file is absent, so an existing file keeps its edited
		// values.
		if(!exists()){
			folder.mkdir();
		    try {
				file.createNewFile();
				cfg.set("Settings.Messages", true);
				cfg.set("Settings.SantaSeconds", 120);
				cfg.set("Settings.ItemsPerSecond", 3);
				cfg.set("Settings.MoveHead", true);
				cfg.set("Permissions.setSanta", "santaclaus.create");
				cfg.set("Messages.SantaCreated", "&4WOOOOOOW! &cSanta was found! &eX: %x% Y: %y% Z: %z%");
				cfg.set("Messages.SantaGone", "&cSanta is gone to a new place! Maybe he will come back!");
				cfg.set("Messages.NoPermissions", "&cYou dont have the permissions to execute this command!");
				cfg.set("Items.1", new ItemBuilder(Material.DIAMOND, 1).build());
				cfg.set("Items.2", new ItemBuilder(Material.GOLD_INGOT, 1).build());
				cfg.set("Items.3", new ItemBuilder(Material.APPLE, 1).build());
				cfg.set("Items.4", new ItemBuilder(Material.YELLOW_FLOWER, 1).build());
				cfg.set("Items.5", new ItemBuilder(Material.BREAD, 1).build());
							cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public List<ItemStack> getItemsFromConfig(String path) {
		List<ItemStack> list = new ArrayList<ItemStack>();

	    // Only the direct child keys are read, in file order, and each is looked up as an item
	    // stack.
	    for (String key : cfg.getConfigurationSection(path).getKeys(false)) {
	    	list.add(cfg.getItemStack(path + "." + key));
	    }
		
		return list;
	}
	
	public void addItem(ItemStack item){
		// The key is the count plus one, e.g. Items.1 to Items.5 give Items.6.
		int next = getItemsFromConfig("Items").size() + 1;
		cfg.set("Items." + next, item);
    	try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public String getString(String path){
		// Every & becomes §, e.g. "&cSanta" becomes "§cSanta".
		return cfg.getString(path).replaceAll("&", "§");
	}
	
	public String getString(String path, Location loc){
		// The int cast truncates toward zero, e.g. X 12.7 shows 12 and -3.5 shows -3.
		return cfg.getString(path).replaceAll("&", "§").replaceAll("%x%", (int) loc.getX() + "").replaceAll("%y%", (int) loc.getY() + "").replaceAll("%z%", (int) loc.getZ() + "");
	}
	
	public int getInt(String path){
		return cfg.getInt(path);
	}
	
	public double getDouble(String path){
		return cfg.getDouble(path);
	}
	
	public boolean getBoolean(String path){
		return cfg.getBoolean(path);
	}
	
	public ItemStack getItem(String path){
		return cfg.getItemStack(path);
	}
	
	
	
	
	
}
