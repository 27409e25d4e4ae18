// CraftBukkit stand-in: prints what the player is told or shown.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.*;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CraftPlayer implements Player
{
	private final EntityPlayer entity;
	public final Set<String> permissions = new HashSet<>();
	public World world;
	public ItemStack hand = new ItemStack(Material.AIR, 1);
	public CraftPlayer(EntityPlayer entity) { this.entity = entity; }
	public EntityPlayer getHandle() { return entity; }
	public UUID getUniqueId() { return entity.getProfile().getId(); }
	public Location getLocation() { return new Location(world, entity.locX, entity.locY, entity.locZ, entity.yaw, entity.pitch); }
	/**
	 * Fixed 1.62; CraftBukkit lowers it while sneaking.
	 */
	public double getEyeHeight() { return 1.62; }
	public ItemStack getItemInHand() { return hand; }
	/**
	 * Only the granted set counts; no operator or default permissions.
	 */
	public boolean hasPermission(String name) { return permissions.contains(name); }
	public void sendMessage(String message) { System.out.println("[chat] " + message); }
	public void playEffect(Location location, Effect effect, int data) { System.out.println("[effect] " + effect + " at " + location); }
}
