// Bukkit API stand-in: SnakeYAML reads and writes the file, item stacks in Bukkit's form.
package org.bukkit.configuration.file;

import com.google.common.collect.ImmutableMap;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration implements ConfigurationSection
{
	private final Map<String, Object> map;
	private YamlConfiguration(Object map) { this.map = map == null ? new LinkedHashMap<>() : (Map<String, Object>) map; }
	public static YamlConfiguration loadConfiguration(File file)
	{
		try { return new YamlConfiguration(new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8"))); } catch(IOException ex) { return new YamlConfiguration(null); }
	}
	public void save(File file) throws IOException
	{
		Files.write(file.toPath(), new Yaml().dump(map).getBytes("UTF-8"));
	}
	public void set(String path, Object value)
	{
		String[] keys = path.split("\\.");
		Map<String, Object> section = map;
		for(int i = 0; i < keys.length - 1; i++)
			section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		ItemStack item = value instanceof ItemStack ? (ItemStack) value : null;
		section.put(keys[keys.length - 1], item == null ? value : ImmutableMap.of("==", "org.bukkit.inventory.ItemStack", "type", item.getType().name(), "amount", item.getAmount()));
	}
	private Object get(String path)
	{
		Object value = map;
		for(String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}
	/**
	 * Ignores deep and gives top-level keys; with true, Bukkit also lists nested paths.
	 */
	public Set<String> getKeys(boolean deep) { return map.keySet(); }
	/**
	 * A missing path gives an empty section here; Bukkit returns null.
	 */
	public ConfigurationSection getConfigurationSection(String path) { return new YamlConfiguration(get(path)); }
	public String getString(String path) { return (String) get(path); }
	public int getInt(String path) { return (Integer) get(path); }
	/**
	 * Integer values fail this cast here; Bukkit's getDouble converts any number.
	 */
	public double getDouble(String path) { return (Double) get(path); }
	public boolean getBoolean(String path) { return (Boolean) get(path); }
	public ItemStack getItemStack(String path)
	{
		Map<?, ?> item = (Map<?, ?>) get(path);
		return item == null ? null : new ItemStack(Material.valueOf((String) item.get("type")), (Integer) item.get("amount"));
	}
}
