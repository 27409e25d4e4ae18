// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public interface Player extends CommandSender
{
	UUID getUniqueId();
	Location getLocation();
	double getEyeHeight();
	ItemStack getItemInHand();
	boolean hasPermission(String name);
	void playEffect(Location location, Effect effect, int data);
}
