/*
 * Static reflection helpers that build server-side player entities and their packets by looking up
 * server classes by name at runtime. Each method catches any exception, prints its stack trace and
 * returns null, -1 or 0, or a partly filled array. Santa chains getNMSServer, getNMSWorld and
 * getPlayerInteractManager into getEntityPlayer, then calls setNPCLocation and getSpawnPacket.
 * Later it uses getId, getLocation and getRotationPackets on the same object.
 */
package de.cyletro.santaclaus.reflect;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class NPC 
{
	public static GameProfile getProfile(Object npc) 
	{
        GameProfile gp = null;
        
        try
        {     
            // Reads the field "bH" declared on EntityHuman from npc; null if the lookup or cast
            // fails.
            gp = (GameProfile) Reflection.getField(Reflection.getNMSClass("EntityHuman"), "bH").get(npc);
        } 
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        
        return gp;
	}
	
	public static int getId(Object npc)
	{
		// Stays -1 when the reflective getId call fails, and that id then goes into packets
		// unchanged.
		int id = -1;
		
		try
        {
			id = (int) npc.getClass().getMethod("getId").invoke(npc);
        } 
        
		catch(Exception ex)
        {
            ex.printStackTrace();
        }
		return id;
	}
	
	public static Object getNMSServer() 
	{
        Object nmsServer = null;
        
        try
        {
            // getDeclaredMethod on the server's runtime class, with setAccessible so a non-public
            // method can still be invoked.
            Method getServer = Bukkit.getServer().getClass().getDeclaredMethod("getServer");
            getServer.setAccessible(true);
            nmsServer = getServer.invoke(Bukkit.getServer());
        } 
        
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        
        return nmsServer;
    }
	
	public static Object getNMSWorld(World world) 
	{
        Object nmsWorld = null;
        
        try
        {           
            nmsWorld = Reflection.getCraftbukkitClass("CraftWorld").getMethod("getHandle").invoke(world);
        } 
        
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        
        return nmsWorld;
	}
	
	public static Object getPlayerInteractManager(World world)
	{
		Object obj = null;
		
		try 
		{
			// Calls the first public constructor with the world handle alone.
			obj= Reflection.getNMSClass("PlayerInteractManager").getConstructors()[0].newInstance(getNMSWorld(world));
		} 
		catch (Exception ex)
		{
			ex.printStackTrace();
		} 
		
		return obj;
	}

	public static Object getEntityPlayer(Object nmsServer, Object nmsWorld, GameProfile gp, Object playerInteractManager)
	{			
		Object entityPlayer = null;
		
		try
        {
			// Takes the first public constructor and passes server, world, profile and interact
			// manager in that order.
			Constructor<?> entityPlayerConstructor = Reflection.getNMSClass("EntityPlayer").getConstructors()[0];
			entityPlayer = entityPlayerConstructor.newInstance(nmsServer, nmsWorld, gp, playerInteractManager);
        } 
        
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return entityPlayer;
	}
	
	public static void setNPCLocation(Object npc, Location loc)
	{
		try
        {
			Reflection.getNMSClass("EntityPlayer")
				.getMethod("setLocation", double.class, double.class, double.class, float.class, float.class)
				.invoke(npc, loc.getX(), loc.getY(), loc.getZ(), loc.getYaw(), loc.getPitch());
        } 
        
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
	}
	
	public static Object[] getRotationPackets(Player p, Object npc, float[] rots)
	{
		Object[] packets = new Object[2];
		try
        {
			// Uses the first nested class of PacketPlayOutEntity with an (int, byte, byte,
			// boolean) constructor, passing id, yaw, pitch and true. If anything fails, the unset
			// array slots stay null.
			Constructor<?> packetLookConstructor = Reflection.getNMSClass("PacketPlayOutEntity").getClasses()[0]
                    .getConstructor(int.class, byte.class, byte.class, boolean.class);
			Object packetLook = packetLookConstructor.newInstance(getId(npc), getFixRotation(rots[0]), getFixRotation(rots[1]), true);
			
			// Built with the no-argument constructor, then fields "a" and "b" are filled with the
			// entity id and the yaw byte.
			Object packetHeadRotation = Reflection.getNMSClass("PacketPlayOutEntityHeadRotation").getConstructors()[0].newInstance();
	        Reflection.setValue(packetHeadRotation, packetHeadRotation.getClass(), "a", getId(npc));
	        Reflection.setValue(packetHeadRotation, packetHeadRotation.getClass(), "b", getFixRotation(rots[0]));
	        
			packets[0] = packetLook;
			packets[1] = packetHeadRotation;
		}
		catch (Exception ex) 
        {
        	ex.printStackTrace();
		}	
		
		return packets;
	}
	
	public static Location getLocation(Object npc)
	{
		Location loc = null;
		try 
		{
			Object bukkitEntity = Reflection.getNMSClass("Entity").getMethod("getBukkitEntity").invoke(npc);
			// Goes through the entity's Bukkit wrapper and its getLocation; null on failure.
			loc = (Location) bukkitEntity.getClass().getMethod("getLocation").invoke(bukkitEntity);
        } 
        
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

		return loc;
	}
	
	public static void setNPCInvisible(Object npc, boolean invisible)
	{
		try
        {
			Reflection.getNMSClass("EntityPlayer").getMethod("setInvisible", boolean.class).invoke(npc, invisible);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public static Object getSpawnPacket(Object npc)
	{
		Object obj = null;
		try 
		{
			Class<?> packetClass = Reflection.getNMSClass("PacketPlayOutNamedEntitySpawn");
			// Index 1 of getConstructors is taken and called with the entity alone.
			Constructor packetConstructor = packetClass.getConstructors()[1];
			obj = packetConstructor.newInstance(npc);
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * Scales degrees to 256 steps per turn: 90 gives 64, and 180 gives 128, which wraps to -128 in
	 * the byte cast.
	 */
	public static byte getFixRotation(float yawpitch) {
        return (byte) (yawpitch * 256.0F / 360.0F);
    }

    /**
     * Scales by 32 and floors through MathHelper.floor, invoked on null as a static method: 10.5
     * gives 336 and -0.1 gives -4. Returns 0 on failure.
     */
    public static int getFixLocation(double pos) {
        int fixLoc = 0;
        try {
        	fixLoc = (int) Reflection.getNMSClass("MathHelper").getMethod("floor", double.class).invoke(null, pos * 32D);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
        return fixLoc;
    }
}
