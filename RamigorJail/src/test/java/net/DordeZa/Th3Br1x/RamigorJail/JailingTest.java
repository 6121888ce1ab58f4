/*
 * Drives /jail against the jail that JAIL builds and checks the printed messages, the show lines
 * for players and blocks, and Players.yml and Jails.yml as read back from disk. Each test gets a
 * fresh server in its own temporary folder, so cells and records never carry over between tests.
 */
package net.DordeZa.Th3Br1x.RamigorJail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.configuration.file.FileConfiguration;
import org.junit.Test;

public class JailingTest extends ServerTest {

	@Test
	public void jailSendsThePlayerToTheDefaultJailsFreeCell() {
		run(JAIL);
		// With no jail named, J is expected as the default jail. Bob lands on cell 1's point, 11
		// 64 11, with nothing left in his inventory. His three sticks sit in slot 0 of the chest
		// at 12 64 11, and the sign reads Cell 1 over Bob.
		String out = run("join Bob", "give Bob STICK 3", "Admin: /jail Bob", "show Bob", "show 12 64 11", "show 12 65 11");
		assertTrue(out.contains("Bob world 11.0 64.0 11.0\nCHEST\n  slot 0: STICK x3\nWALL_SIGN\n  | \n  | Cell 1\n  | Bob\n"));
		assertTrue(out.contains("[Bob] [RamigorJail] You have been jailed!"));
		assertTrue(out.contains("[console] [RamigorJail] Bob has been jailed!"));
		FileConfiguration players = file("Players.yml");
		assertTrue(players.getBoolean("Bob.jailed"));
		assertEquals("J", players.getString("Bob.jailName"));
		assertEquals(1, players.getInt("Bob.cellNumber"));
		assertFalse(file("Jails.yml").getBoolean("Jail.J.cells.cell1.isEmpty"));
	}

	@Test
	public void jailIntoANamedJailGivesEachPrisonerTheNextCell() {
		run(JAIL);
		// Bob holds cell 1, so Carl gets cell 2 at 13 64 13. The two chests differ in both x and
		// z, so each stays a separate chest with its own prisoner's items.
		String out = run("join Bob", "give Bob STICK 3", "join Carl", "give Carl SIGN 2", "Admin: /jail Bob J",
				"Admin: /jail Carl J", "show 12 64 11", "show 14 64 13", "show Carl", "show 14 65 13");
		assertTrue(out.contains("CHEST\n  slot 0: STICK x3\nCHEST\n  slot 0: SIGN x2\nCarl world 13.0 64.0 13.0\nSIGN_POST\n  | \n  | Cell 2\n  | Carl\n"));
		assertTrue(out.contains("[console] [RamigorJail] Carl has been jailed!"));
		assertEquals(2, file("Players.yml").getInt("Carl.cellNumber"));
		assertFalse(file("Jails.yml").getBoolean("Jail.J.cells.cell2.isEmpty"));
	}

	@Test
	public void aTimedJailingEndsAtTheReleasePoint() {
		run(JAIL);
		// A time of 0 with one wait line is expected to be enough for the release to have run.
		String out = run("join Bob", "give Bob STICK 3", "Admin: /jail Bob J 0", "wait 1", "show Bob");
		assertTrue(out.contains("[Bob] [RamigorJail] You are free again!"));
		assertTrue(out.contains("[console] [RamigorJail] Bob has served their time and is free again!"));
		assertTrue(out.contains("Bob world 20.0 64.0 20.0\n  slot 0: STICK x3\n"));
		assertFalse(file("Players.yml").getBoolean("Bob.jailed"));
		assertTrue(file("Jails.yml").getBoolean("Jail.J.cells.cell1.isEmpty"));
		// the release ran on the server's thread: no timer thread was left behind
		assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread.getName().startsWith("Timer-")));
	}

	@Test
	public void jailRefusesWhatItCannotDo() {
		run(JAIL);
		// Both offline cases, with and without a jail name, must print the same not-online
		// message. Bob, without op, gets the permission line with no plugin prefix.
		String out = run("join Bob", "give Bob STICK 1", "Bob: /jail Admin J", "Admin: /jail Nobody J", "Admin: /jail Nobody",
				"Admin: /jail Bob Nope", "Admin: /jail create K", "Admin: /jail Bob K");
		assertTrue(out.contains("[Bob] You don't have permission to do that!"));
		assertTrue(out.contains("[Admin] [RamigorJail] That player is not online!\n[Admin] [RamigorJail] That player is not online!"));
		assertTrue(out.contains("[Admin] [RamigorJail] There is no such jail!"));
		assertTrue(out.contains("[Admin] [RamigorJail] This jail has no cells!"));
		assertTrue(run("Admin: /cell create K", "Admin: /jail Bob K").contains("[Admin] NO CHEST!"));
		// This jail has a chest but no sign, so the jailing must stop at NO SIGN!. Bob stays at 0
		// 64 0 with his stick and is not recorded as jailed.
		out = run("block 30 64 30 CHEST", "look Admin 30 64 30", "Admin: /cell change chest K 1", "Admin: /jail default K",
				"Admin: /jail Bob", "show Bob");
		assertTrue(out.endsWith("[Admin] NO SIGN!\nBob world 0.0 64.0 0.0\n  slot 0: STICK x1\n"));
		assertFalse(file("Players.yml").getBoolean("Bob.jailed"));
	}
}
