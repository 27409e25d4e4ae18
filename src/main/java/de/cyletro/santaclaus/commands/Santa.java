/*
 * Handles the santa command: "add" stores the held item through the config, and "create" spawns a
 * fake player at the sender's location for every online viewer, then schedules three jobs. These
 * are a per-tick head-turning task, a once-per-second item drop, and a delayed removal that
 * despawns everything. The santas map is keyed by viewer UUID and holds that viewer's own NPC
 * object. While the map is non-empty it also blocks a second spawn. The fields seconds,
 * runAwayTime, updateTask and dropTask are written when a santa is created and read by the
 * scheduled jobs.
 */
package de.cyletro.santaclaus.commands;

import com.mojang.authlib.GameProfile;

import de.cyletro.santaclaus.Main;
import de.cyletro.santaclaus.reflect.NPC;
import de.cyletro.santaclaus.reflect.Reflection;
import de.cyletro.santaclaus.utils.Config;
import de.cyletro.santaclaus.utils.GameProfileFetcher;

import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class Santa implements CommandExecutor, Listener{

	Config config = new Config();
	private HashMap<UUID, Object> santas = new HashMap<UUID, Object>();
	/**
	 * In ticks, from SantaSeconds*20-100, so 100 ticks before removal; with 30 seconds this is
	 * 500. It is compared with the per-tick counter seconds.
	 */
	private int runAwayTime;
	public Santa()
	{
		// Registers this executor as a listener so onQuit fires; Main.register builds one
		// instance.
		Bukkit.getPluginManager().registerEvents(this, Main.getPlugin(Main.class));
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e)
	{
		Player p = e.getPlayer();
		// Dropping a leaving viewer keeps the per-tick loop and the removal task from looking up a
		// player who is no longer online.
		if(santas.containsKey(p.getUniqueId()))
			santas.remove(p.getUniqueId());
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player))
		{
			sender.sendMessage("§cOnly players can use /santa!");
			return true;
		}
		Player p = (Player) sender;
		
		// Any entry blocks a new spawn; the map empties when deleteSanta runs or every viewer has
		// quit.
		if(!santas.isEmpty())
		{
			p.sendMessage("§cTheres already an santa spawned!");
			return true;
		}
		
		if(args.length == 0)
		{
			p.sendMessage("§cPlease use /santa create");
		}
		else if(args.length == 1)
		{
			if(args[0].equalsIgnoreCase("create"))
			{
				if(p.hasPermission(config.getString("Permissions.setSanta")))
				{
					runAwayTime = config.getInt("Settings.SantaSeconds")*20-100;
				
					// Both callbacks build the same per-viewer NPCs. Success uses the fetched
					// profile with ping 30; failure uses a random-UUID profile named "Santa" with
					// ping 0 and also sends REMOVE_PLAYER.
					GameProfileFetcher.getGameProfile(new GameProfileFetcher.GameProfileCallback() 
					{
						@Override
						public void onSuccess(GameProfile gp) 
						{
							for(Player player : Bukkit.getOnlinePlayers())
							{
								// A separate entity is made for each viewer, all placed at the
								// sender's location, and each viewer is sent packets only for its
								// own entity.
								Object npc = NPC.getEntityPlayer(NPC.getNMSServer(), NPC.getNMSWorld(p.getLocation().getWorld()),
										gp, NPC.getPlayerInteractManager(p.getLocation().getWorld()));
								NPC.setNPCLocation(npc, p.getLocation());
								santas.put(player.getUniqueId(), npc);

								Reflection.sendPacket(player, Reflection.getInfoPacket("ADD_PLAYER", gp, 30, GameMode.SURVIVAL, gp.getName()));
								
								Reflection.sendPacket(player, NPC.getSpawnPacket(npc));
								
							}
							
							// The head task must start before deleteSanta runs, since deleteSanta
							// cancels updateTask after SantaSeconds*20 ticks.
							updateSanta();
							startDrop(p.getLocation());
							deleteSanta(p);

							if(config.getBoolean("Settings.Messages"))
								Bukkit.broadcastMessage(config.getString("Messages.SantaCreated", p.getLocation()));
							
						
						}
						
						@Override
						public void onFailure(Exception ex) 
						{
							p.sendMessage("§cAn error occurred: " + ex.getMessage());
							p.sendMessage("§cNo skin for you!");

							GameProfile randomGameProfile = new GameProfile(UUID.randomUUID(), "Santa");
							
							for(Player player : Bukkit.getOnlinePlayers())
							{
								
								Object npc = NPC.getEntityPlayer(NPC.getNMSServer(), NPC.getNMSWorld(p.getLocation().getWorld()),
										randomGameProfile, NPC.getPlayerInteractManager(p.getLocation().getWorld()));
								NPC.setNPCLocation(npc, p.getLocation());
								santas.put(player.getUniqueId(), npc);

								Reflection.sendPacket(player, Reflection.getInfoPacket("ADD_PLAYER", randomGameProfile, 0, GameMode.SURVIVAL, randomGameProfile.getName()));
								
								Reflection.sendPacket(player, NPC.getSpawnPacket(npc));
								// Only this fallback path sends REMOVE_PLAYER, right after the
								// spawn packet.
								Reflection.sendPacket(player, Reflection.getInfoPacket("REMOVE_PLAYER", randomGameProfile, 0, GameMode.SURVIVAL, null));
							}
							
							updateSanta();
							startDrop(p.getLocation());
							deleteSanta(p);

							if(config.getBoolean("Settings.Messages"))
								Bukkit.broadcastMessage(config.getString("Messages.SantaCreated", p.getLocation()));
						}
						
						
						});
				} 
				
				else
					p.sendMessage(config.getString("Messages.NoPermissions"));

			}
			else if(args[0].equalsIgnoreCase("add"))
			{
				if(!p.hasPermission(config.getString("Permissions.setSanta")))
					p.sendMessage(config.getString("Messages.NoPermissions"));
				else if(p.getItemInHand().getType() != Material.AIR)
				{
					config.addItem(p.getItemInHand());
					
					p.sendMessage("§aThe item was added!");
				}
				else
					p.sendMessage("§cPlease set an item in your hand!");				
			}
			else
			{
				p.sendMessage("§cPlese use /santa <create/add>");
			}
			
		}
		return true;
	}
	
	
	private void deleteSanta(Player p)
	{
		Bukkit.getScheduler().scheduleSyncDelayedTask(Main.getPlugin(Main.class), new Runnable() 
		{
		
			@Override
			public void run() 
			{

				// Iterates over a copied array because entries are removed inside the loop;
				// removing while iterating the live key set would throw
				// ConcurrentModificationException.
				for(UUID uuid : santas.keySet().toArray(new UUID[0]))
				{
					Player p = Bukkit.getPlayer(uuid);
					
					spawnParticle(p, NPC.getLocation(santas.get(uuid)));
                    Reflection.sendPacket(p, Reflection.getDestroyPacket(NPC.getId(santas.get(uuid))));
                    
                    santas.remove(uuid);

                }	    

				// Only the head task is cancelled here; the drop task stops itself after
				// SantaSeconds runs.
				Bukkit.getScheduler().cancelTask(updateTask);
				Bukkit.broadcastMessage(config.getString("Messages.SantaGone"));
			}
		}, config.getInt("Settings.SantaSeconds")*20);
		
	}
	
	/**
	 * Despite its name, counts ticks since updateSanta started; reset on each spawn.
	 */
	private int seconds = 0;
	private int dropTask, updateTask;
	
	private void updateSanta()
	{
		seconds = 0;
		// Runs every tick after a one-tick delay and reads MoveHead from the config on each run.
		updateTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(Main.class), () ->
		{
			seconds++;
			for(UUID id : santas.keySet())
			{
				Player p = Bukkit.getPlayer(id);
				
				Object npc = santas.get(id);
				float[] rotations = getRotations(npc, p);
				
				// Fires once, 100 ticks before deleteSanta, so each viewer sees the particle
				// spiral twice: here and at removal.
				if(seconds == runAwayTime)
				{
					spawnParticle(p, NPC.getLocation(santas.get(id)));
				}
				
				if(config.getBoolean("Settings.MoveHead"))
				{
					Object[] packets = NPC.getRotationPackets(p, npc, rotations);
					
					Reflection.sendPacket(p, packets[0]);
	                Reflection.sendPacket(p, packets[1]);
				}
				
			}
	    }, 1L, 1L);
	}
	
	/**
	 * Aims from the NPC toward the viewer. The viewer's eye height is added to both sides, so y is
	 * just the difference in feet height. Sine wobble and random jitter are then added. Ignoring
	 * the wobble, a viewer one block toward +Z gives atan2(1,0)=90 degrees, so yaw is 0. A viewer
	 * above the NPC gives negative pitch.
	 */
	private float[] getRotations(Object npc, Player player) 
	{
		Location npcLoc = NPC.getLocation(npc);
		Location playerLoc = player.getLocation();
		
		double x = playerLoc.getX() - npcLoc.getX();
		double y = playerLoc.getY() + player.getEyeHeight() - (npcLoc.getY() + player.getEyeHeight());
		double z = playerLoc.getZ() - npcLoc.getZ();
		
		x += Math.sin(System.currentTimeMillis() / 450.0D) / 2.0D + Math.random() / 25D;
		y += Math.sin(System.currentTimeMillis() / 500.0D) / 10.0D + Math.random() / 37.5D;
		z += Math.sin(System.currentTimeMillis() / 550.0D) / 2.0D + Math.random() / 50D;
		
		double distance = Math.sqrt(x * x + z * z);
		float yaw = (float) (Math.atan2(z, x) * 180.0D / Math.PI) - 90.0F;
        float pitch = (float) (-(Math.atan2(y, distance) * 180.0D / Math.PI));
		
        return new float[] {yaw, pitch};
	}
	
	private void spawnParticle(Player p, Location loc)
	{
		// Each run advances state by PI/8 and draws two opposite strands, offset by PI, of a
		// spiral. The radius is 0.15*(2PI-t) and the height is 0.5*t. The task cancels once state
		// reaches PI, after eight runs. The effect is played only to p.
		new BukkitRunnable() 
		{
			double state = 0.0;
	
			@Override
			public void run() 
			{
				state += Math.PI / 8;
				for (double t = 0; t <= 2 * Math.PI; t += Math.PI / 16) {
					for (double i = 0; i <= 1; i += 1) {
						double x = 0.3 * (2 * Math.PI - t) * 0.5 * Math.cos(t + state + i * Math.PI);
						double y = 0.5 * t;
						double z = 0.3 * (2 * Math.PI - t) * 0.5 * Math.sin(t + state + i * Math.PI);
						// loc is shifted and restored around each effect, so the caller's Location
						// is back to its start after every point.
						loc.add(x, y, z);
						p.playEffect(loc, Effect.LAVA_POP, 5);
						loc.subtract(x, y, z);
					}
				}
	
				if (state >= Math.PI) {
					cancel();
				}
			}
	
		}.runTaskTimer(Main.getPlugin(Main.class), 0L, 0L);
	}

	
	private void startDrop(final Location loc)
	{
		// Runs every 20 ticks after a 20-tick delay. With SantaSeconds 30, runs 1 to 30 drop items
		// and run 31 cancels the task.
		dropTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getPlugin(Main.class), new Runnable() {
			int i = 0;
			
			@Override
			public void run()
			{
				i++;
				
				if(i > config.getInt("Settings.SantaSeconds"))
				{
					Bukkit.getScheduler().cancelTask(dropTask);
					return;
				}
				
				for(int d = 0; d<config.getInt("Settings.ItemsPerSecond"); d++)
				{
					// Picks a random entry from the Items list for each drop; an empty list makes
					// nextInt throw IllegalArgumentException.
					ItemStack item = config.getItemsFromConfig("Items").get(new Random().nextInt(config.getItemsFromConfig("Items").size()));
			
					loc.getWorld().dropItem(loc, item);
				}
				
			}
		}, 20L, 20L);
	}
	
}
