// CraftBukkit stand-in: prints what is dropped.
package org.bukkit.craftbukkit.v1_8_R3;

import net.minecraft.server.v1_8_R3.WorldServer;
import org.bukkit.*;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World
{
	private final WorldServer world = new WorldServer();
	public WorldServer getHandle() { return world; }
	/**
	 * Prints the drop and spawns no entity.
	 */
	public Item dropItem(Location location, ItemStack item) { System.out.println("[world] dropped " + item + " at " + location); return new Item() {}; }
}
