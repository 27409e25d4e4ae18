/*
 * Takes the fourth dot-separated part of the server class's package when built, such as v1_8_R3
 * from org.bukkit.craftbukkit.v1_8_R3.
 */
package de.cyletro.santaclaus.reflect;

import org.bukkit.Bukkit;

public class Version
{
	private final String name = Bukkit.getServer().getClass().getPackage().getName().split("\\.")[3];
	
	public static Version detectServerVersion()
	{
		return new Version();
	}
	
	@Override
	public String toString()
	{
		return name;
	}
}
