/*
 * Covers setup and shutdown, the info commands, management of jails, release points and cells, the
 * wand, and the join, block and click handling. Each test drives console lines on a fresh server.
 * Results are read from printed lines or from the YAML files on disk, so they show what was saved,
 * not only what the plugin holds in memory.
 */
package net.DordeZa.Th3Br1x.RamigorJail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class JobsTest extends ServerTest {

	@Test
	public void startWritesTheFilesAndStopKeepsWhatWasMade() throws Exception {
		FileConfiguration config = file("config.yml");
		assertEquals(280, config.getInt("Wand"));
		assertEquals("Jail Wand", config.getString("WandDisplayName"));
		assertTrue(new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/Jail/config.yml").toPath()))
				.startsWith("# This is the RamigorJail Configuration"));
		assertEquals("Jail created.", file("MessageConfig.yml").getString("JailCreated"));

		run("join Admin op", "Admin: /jail create J");
		// disable runs onDisable and cancels the plugin's tasks. The reads after it show that
		// DefaultJail and Admin's entry are on disk by then.
		server.disable();
		assertEquals("J", file("config.yml").getString("DefaultJail"));
		assertFalse(file("Players.yml").getBoolean("Admin.jailed"));
		// start builds a second server in the same temporary folder, because the folder rule lasts
		// the whole test. Listing J here proves the jail survived a restart.
		start();
		assertTrue(run("join Admin op", "Admin: /jail list").contains("Existing jails: J"));
	}

	@Test
	public void p7jailAnswersPlayersOnly() {
		assertTrue(run("/p7jail").contains("This command is only useable by a player!"));
		String out = run("join Admin", "Admin: /p7jail", "Admin: /p7jail x");
		assertTrue(out.contains("[Admin] P7Jail v1.0 coded by ExampleDev"));
		// The extra argument must give back only the bare line /p7jail.
		assertTrue(out.contains("[Admin] /p7jail\n"));
	}

	@Test
	public void rjShowsTheVersionAndReloadsConfig() throws Exception {
		assertTrue(run("join Admin", "Admin: /rj").contains("[Admin] RamigorJail v1.0"));
		assertEquals("[RamigorJail] This command is only useable by a player!\n", run("/rj"));
		// Admin is still online from the first run, because the server lives for the whole test.
		// The file is overwritten with only a Wand of 323, and the reload must replace the 280
		// held in memory.
		Files.write(new File(folder.getRoot(), "plugins/Jail/config.yml").toPath(), "Wand: 323\n".getBytes());
		run("Admin: /rj reload");
		assertEquals(323, JavaPlugin.getPlugin(RamigorJail.class).getConfig().getInt("Wand"));
	}

	@Test
	public void jailworkIsNotReady() {
		assertTrue(run("join Admin", "Admin: /jailwork").contains("[Admin] [RamigorJail] This command is not ready to use!"));
	}

	@Test
	public void jailCreateNeedsPermissionAndTheFirstBecomesDefault() {
		// Bob has no op, so his jail X must not reach Jails.yml. J is created first, so it stays
		// the default after K is made.
		String out = run("join Bob", "Bob: /jail create X", "join Admin op", "move Admin 10 64 10", "Admin: /jail create J",
				"Admin: /jail create K");
		assertTrue(out.contains("[Bob] You don't have permission to do that!"));
		assertTrue(out.contains("[Admin] [RamigorJail] Jail created."));
		FileConfiguration jails = file("Jails.yml");
		assertEquals(10.0, jails.getDouble("Jail.J.x"), 0);
		assertEquals("world", jails.getString("Jail.J.world"));
		assertNull(jails.get("Jail.X"));
		assertEquals("J", file("config.yml").getString("DefaultJail"));
	}

	@Test
	public void jailListRemoveAndDefault() {
		assertTrue(run("join Admin op", "Admin: /jail list").contains("There are no jails."));
		// default with no name must answer Invalid Arguments, while default K replaces J. Removing
		// J leaves K as the only listed jail, and removing K later leaves DefaultJail as an empty
		// string, not a missing key.
		String out = run("Admin: /jail create J", "Admin: /jail create K", "Admin: /jail default K", "Admin: /jail default",
				"Admin: /jail remove J", "Admin: /jail list");
		assertTrue(out.contains("[Admin] [RamigorJail] Invalid Arguments!"));
		assertTrue(out.contains("Existing jails: K\n"));
		assertEquals("K", file("config.yml").getString("DefaultJail"));
		assertNull(file("Jails.yml").get("Jail.J"));
		assertTrue(run("join Bob", "Bob: /jail default J").contains("[Bob] You don't have permission to do that!"));
		assertEquals("K", file("config.yml").getString("DefaultJail"));
		run("Admin: /jail remove K");
		assertEquals("", file("config.yml").getString("DefaultJail"));
	}

	@Test
	public void jailWandLandsInTheHand() {
		String out = run("join Admin op", "Admin: /jail wand", "show Admin");
		// The wand is a STICK, matching the Wand id 280 in config.yml, and carries the configured
		// display name.
		assertTrue(out.contains("slot 0: STICK x1 \"Jail Wand\" [Right-click a player to jail them]"));
	}

	@Test
	public void unjailCreateAndRemoveTheReleasePoint() {
		run("join Admin op", "Admin: /jail create J", "move Admin 20 64 20", "Admin: /unjail create J");
		assertEquals(20.0, file("Jails.yml").getDouble("Jail.J.release.x"), 0);
		run("Admin: /unjail remove J");
		assertNull(file("Jails.yml").get("Jail.J.release"));
	}

	@Test
	public void cellCreateChangeAndRemove() {
		// Cells are placed where Admin stands, and a chest or sign comes from the block Admin
		// looks at. The first chest change sees AIR and must fail with Look at a CHEST!.
		String out = run("join Admin op", "Admin: /jail create J", "move Admin 11 64 11", "Admin: /cell create J",
				"Admin: /cell create J", "look Admin 12 64 11", "Admin: /cell change chest J 1", "block 12 64 11 CHEST",
				"Admin: /cell change chest J 1", "block 12 65 11 WALL_SIGN", "look Admin 12 65 11",
				"Admin: /cell change sign J 1", "show 12 65 11", "move Admin 13 64 13", "Admin: /cell create J",
				"Admin: /cell remove J 2", "Admin: /cell create J");
		// Numbering trace: creates give 1, 2 and 3, cell 2 is removed, and the next create gives
		// 4. A removed number is not reused, and cellNumber stays at 4.
		assertTrue(out.contains("Cell 1 created.") && out.contains("Cell 2 created.") && out.contains("Cell 4 created."));
		assertTrue(out.contains("Look at a CHEST!"));
		assertTrue(out.contains("WALL_SIGN\n  | \n  | Cell 1\n  | - Empty -\n"));
		assertTrue(out.contains("[Admin] Cell 2 removed."));
		FileConfiguration jails = file("Jails.yml");
		assertEquals(12.0, jails.getDouble("Jail.J.cells.cell1.chest.x"), 0);
		assertEquals(65.0, jails.getDouble("Jail.J.cells.cell1.sign.y"), 0);
		assertEquals(4, jails.getInt("Jail.J.cellNumber"));
		assertNull(jails.get("Jail.J.cells.cell2"));
		assertEquals(13.0, jails.getDouble("Jail.J.cells.cell3.x"), 0);
	}

	@Test
	public void joinAddsAnEntryAndSendsPrisonersBackToJail() {
		assertTrue(run("join Bob").contains("Added Jail-Entry for: Bob"));
		assertFalse(file("Players.yml").getBoolean("Bob.jailed"));
		// J has no cells, so the wand sends Bob to the jail point 10 64 10. The server would bring
		// a rejoining Bob back where he left, at 50 64 50, so finding him at 10 64 10 shows the
		// join moved him.
		String out = run("join Admin op", "move Admin 10 64 10", "Admin: /jail create J", "Admin: /jail wand",
				"click Admin Bob", "move Bob 50 64 50", "quit Bob", "join Bob", "show Bob");
		assertTrue(out.contains("Bob world 10.0 64.0 10.0"));
	}

	@Test
	public void prisonersCannotBreakOrPlaceBlocks() {
		String out = run("join Admin op", "Admin: /jail create J", "Admin: /jail wand", "join Bob", "click Admin Bob",
				"block 1 1 1 CHEST", "break Bob 1 1 1", "place Bob 2 2 2 CHEST", "show 1 1 1", "show 2 2 2",
				"break Admin 1 1 1", "show 1 1 1");
		assertTrue(out.contains("[Bob] [RamigorJail] Prisoner, any attempt of breaking-out is pointless!"));
		assertTrue(out.contains("[Bob] [RamigorJail] Prisoner, you're not allowed to place blocks!"));
		// The three shows read as follows: the chest survives Bob's break, 2 2 2 stays AIR after
		// his place, and Admin, who is not a prisoner, breaks the chest.
		assertTrue(out.contains("CHEST\nAIR\nAIR\n"));
	}

	@Test
	public void theWandJailsIntoTheDefaultJail() {
		// Bob, without op, is refused when he clicks Admin. Admin's click then jails Bob into the
		// default jail J, at its jail point.
		String out = run("join Admin op", "move Admin 10 64 10", "Admin: /jail create J", "Admin: /jail wand",
				"join Bob", "click Bob Admin", "click Admin Bob", "show Bob");
		assertTrue(out.contains("[Bob] You don't have permission to do that!"));
		assertTrue(out.contains("[console] [RamigorJail] Bob has been jailed!"));
		assertTrue(out.contains("[Bob] [RamigorJail] You have been jailed!"));
		assertTrue(out.contains("Bob world 10.0 64.0 10.0"));
		assertTrue(file("Players.yml").getBoolean("Bob.jailed"));
		assertEquals("J", file("Players.yml").getString("Bob.jailName"));
	}
}
