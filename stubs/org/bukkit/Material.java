// Bukkit API stand-in.
package org.bukkit;

public enum Material { AIR, YELLOW_FLOWER, APPLE, DIAMOND, GOLD_INGOT, BREAD, COAL }
