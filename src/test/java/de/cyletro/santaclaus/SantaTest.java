/*
 * Runs the plugin end to end inside a CraftServer, feeding it console lines and ticks and
 * asserting on everything printed to System.out. Before each test, Santa's profile lookups point
 * at a local profile service started once per run. The config file is deleted so the plugin writes
 * its defaults, and a fresh server enables the plugin.
 */
package de.cyletro.santaclaus;

import static org.junit.Assert.*;

import com.mojang.ProfileService;
import de.cyletro.santaclaus.utils.Config;
import java.io.*;
import java.nio.file.*;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.*;

public class SantaTest
{
	private static String profiles;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Path config = Paths.get("plugins/SantaClaus/config.yml");
	private CraftServer server;

	@Before
	public void start() throws Exception
	{
		profiles = profiles == null ? ProfileService.start() : profiles;
		System.setProperty("santaclaus.profileApi", profiles);
		System.setProperty("santaclaus.sessionServer", profiles);
		Files.deleteIfExists(config);
		System.setOut(new PrintStream(out, true));
		server = new CraftServer();
	}

	private String run(int ticks, String... lines) throws Exception
	{
		// Output is cleared first, so the result holds only what these lines and ticks printed.
		out.reset();
		for(String line : lines)
			server.console(line);
		for(int i = 0; i < ticks; i++)
			server.tick();
		return out.toString();
	}

	private String create() throws Exception
	{
		run(0, "grant santaclaus.create", "move 12.7 64 -3.5", "/santa create");
		// The profile fetch runs on its own thread and its result is scheduled, so ticking goes
		// on, at most 500 times with 9 ms pauses, until a spawn packet appears.
		for(int i = 0; i < 500 && !out.toString().contains("EntitySpawn"); i++, Thread.sleep(9))
			server.tick();
		return out.toString();
	}

	private String restart(String from, String to) throws Exception
	{
		String text = new String(Files.readAllBytes(config));
		Files.write(config, text.replace(from, to).getBytes());
		server = new CraftServer();
		// Returns the old file text followed by the file's lines after the new server has enabled,
		// so one string shows both states.
		return text + Files.readAllLines(config);
	}

	@Test
	public void enableWritesTheDefaultsOnce() throws Exception
	{
		// The edited value of 7 survives the second enable, so an existing config is not
		// overwritten with defaults.
		assertTrue(restart("120", "7").matches("(?s).*SantaSeconds: 120.*NoPermissions.*BREAD.*SantaSeconds: 7.*"));
	}

	@Test
	public void santaAnswersUsageAndPermission() throws Exception
	{
		assertTrue(run(0, "santa create", "/santa", "/santa foo", "/santa create", "hold coal", "/santa add").matches("(?s).*Only players.*Please use /santa create.*Plese use /santa <create/add>.*(You dont have the permissions.*){2}"));
	}

	@Test
	public void addSavesTheItemInHand() throws Exception
	{
		assertTrue(run(0, "grant santaclaus.create", "hold coal", "/santa add").contains("The item was added!") && run(0, "hold air", "/santa add").contains("Please set an item"));
		// BREAD comes from the defaults, and the added COAL is appended after it.
		assertTrue(new Config().getItemsFromConfig("Items").toString().endsWith("BREAD x 1, COAL x 1]"));
	}

	@Test
	public void createSpawnsSantaWithHisSkinOnceTillThePlayerQuits() throws Exception
	{
		assertTrue(create().matches("(?s).*ADD_PLAYER.*Santa\\{textures=.*EntitySpawn.*X: 12 Y: 64 Z: -3\\s*"));
		assertTrue(run(0, "/santa create").contains("Theres already an santa spawned!"));
		run(0, "rejoin");
		assertTrue(create().contains("EntitySpawn"));
	}

	@Test
	public void createWithoutTheProfileServiceSpawnsASkinlessSanta() throws Exception
	{
		// Pointing the name lookup at loopback port 1 makes it fail, so the error message shows
		// and Santa's profile has no properties.
		System.setProperty("santaclaus.profileApi", "http://127.0.0.1:1");
		assertTrue(create().matches("(?s).*An error occurred: .*No skin for you!.*Santa\\{\\}.*EntitySpawn.*REMOVE_PLAYER.*"));
	}

	@Test
	public void visitTurnsDropsAndLeaves() throws Exception
	{
		restart("120", "2");
		run(0, "join Friend");
		String id = create().replaceAll("(?s).*EntitySpawn a=(\\d+).*", "$1"), said = run(50);
		assertTrue(said.contains("EntityLook a=" + id) && said.contains("HeadRotation a=" + id));
		// Splitting on dropped gives one more part than there are drops, so 7 parts means six
		// items.
		assertEquals(7, said.split("dropped").length);
		assertTrue(said.matches("(?s).*Friend's client\\] PacketPlayOutEntityDestroy a=\\[" + id + "\\].*Santa is gone.*LAVA_POP.*") && create().contains("EntitySpawn"));
	}
}
