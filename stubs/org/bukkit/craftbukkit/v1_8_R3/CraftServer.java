// CraftBukkit stand-in: server and console.
package org.bukkit.craftbukkit.v1_8_R3;

import com.mojang.ProfileService;
import com.mojang.authlib.GameProfile;
import java.lang.reflect.Method;
import java.util.*;
import java.util.concurrent.ConcurrentSkipListMap;
import net.minecraft.server.v1_8_R3.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server, PluginManager, BukkitScheduler
{
	private final MinecraftServer server = new MinecraftServer();
	private final CraftWorld world = new CraftWorld();
	private final Map<UUID, Player> players = new LinkedHashMap<>();
	public final CraftPlayer player = join("Player");
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Integer, Task> tasks = new ConcurrentSkipListMap<>();
	private int taskIds;
	private long ticks;

	/**
	 * Unlike CraftBukkit, reads plugin.yml from the classpath, registers its commands and loads
	 * and enables the main class itself.
	 */
	public CraftServer() throws Exception
	{
		Bukkit.setServer(this);
		new java.io.File("plugins").mkdir();
		Map<?, ?> yml = (Map<?, ?>) new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		for(Object name : ((Map<?, ?>) yml.get("commands")).keySet())
			commands.put((String) name, new PluginCommand());
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.onLoad();
		plugin.onEnable();
	}

	public MinecraftServer getServer() { return server; }
	public Collection<? extends Player> getOnlinePlayers() { return players.values(); }
	public Player getPlayer(UUID id) { return players.get(id); }
	/**
	 * Only prints, and returns 1 whatever the player count; Bukkit returns the number of
	 * recipients.
	 */
	public int broadcastMessage(String message) { System.out.println("[broadcast] " + message); return 1; }
	public PluginCommand getPluginCommand(String name) { return commands.get(name); }
	public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

	private CraftPlayer join(String name)
	{
		CraftPlayer player = new CraftPlayer(new EntityPlayer(server, world.getHandle(), new GameProfile(UUID.randomUUID(), name), new PlayerInteractManager(world.getHandle())));
		player.getHandle().playerConnection = new PlayerConnection(name);
		player.world = world;
		players.put(player.getUniqueId(), player);
		return player;
	}

	private class Task implements BukkitTask
	{
		int id = ++taskIds;
		Runnable runnable;
		long period, next;
		Task(Runnable runnable, long delay, long period) { this.runnable = runnable; this.period = period; next = ticks + Math.max(delay, 1); tasks.put(id, this); }
		public int getTaskId() { return id; }
	}

	public synchronized BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) { return new Task(runnable, delay, period); }
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) { return runTaskTimer(plugin, runnable, delay, -1).getTaskId(); }
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) { return runTaskTimer(plugin, runnable, delay, period).getTaskId(); }
	public void cancelTask(int taskId) { tasks.remove(taskId); }

	public synchronized void tick()
	{
		ticks++;
		for(Task task : tasks.values())
			if(task.next <= ticks && tasks.containsKey(task.id))
			{
				if(task.period < 0)
					tasks.remove(task.id);
				task.next = ticks + Math.max(task.period, 1);
				task.runnable.run();
			}
	}

	/**
	 * A test console absent from CraftBukkit: grant, hold, join, move, stop and rejoin act
	 * directly; any other word runs a plugin command, as the player only with a slash.
	 */
	public synchronized void console(String line) throws Exception
	{
		String[] words = line.trim().split(" +");
		switch(words[0])
		{
			case "grant": player.permissions.add(words[1]); break;
			case "hold": player.hand = new ItemStack(Material.valueOf(words[1].toUpperCase()), 1); break;
			case "join": join(words[1]); break;
			case "move": player.getHandle().setLocation(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), 0, 0); break;
			case "stop": System.exit(0);
			// Calls every @EventHandler method with a PlayerQuitEvent whatever event it declares,
			// and keeps the player online; Bukkit matches by event type.
			case "rejoin":
				for(Listener listener : listeners)
					for(Method method : listener.getClass().getMethods())
						if(method.isAnnotationPresent(EventHandler.class))
							method.invoke(listener, new PlayerQuitEvent(player));
				break;
			default:
				String label = words[0].replace("/", "");
				if(commands.containsKey(label))
					commands.get(label).execute(line.startsWith("/") ? player : (CommandSender) message -> System.out.println("[console] " + message), label, Arrays.copyOfRange(words, 1, words.length));
				else
					System.out.println("Unknown command");
		}
	}

	public static void main(String[] args) throws Exception
	{
		String address = ProfileService.start();
		System.getProperties().putIfAbsent("santaclaus.profileApi", address);
		System.getProperties().putIfAbsent("santaclaus.sessionServer", address);
		CraftServer server = new CraftServer();
		new Timer().scheduleAtFixedRate(new TimerTask() { public void run() { server.tick(); } }, 50, 50);
		for(Scanner in = new Scanner(System.in); in.hasNextLine(); )
			try { server.console(in.nextLine()); } catch(Exception ex) { ex.printStackTrace(); }
		System.exit(0);
	}
}
