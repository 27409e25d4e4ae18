/*
 * Wraps one ItemStack of a material and amount; build returns that same instance on every call.
 */
package de.cyletro.santaclaus.utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ItemBuilder
{
	private final ItemStack item;
	
	public ItemBuilder(Material material, int amount)
	{
		item = new ItemStack(material, amount);
	}
	
	public ItemStack build()
	{
		return item;
	}
}
