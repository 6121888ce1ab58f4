/*
 * Checks /unjail against the jail JAIL builds. The prisoner's items come back from the cell chest,
 * and the cell is freed for the next prisoner. Refusals leave the Players.yml record untouched.
 */
package net.DordeZa.Th3Br1x.RamigorJail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class ReleaseTest extends ServerTest {

	@Test
	public void unjailGivesBackTheItemsAndFreesTheCell() {
		run(JAIL);
		run("join Bob", "give Bob STICK 3", "give Bob SIGN 2");
		server.getPlayer("Bob").getInventory().setHelmet(new ItemStack(Material.SIGN, 1));
		run("Admin: /jail Bob");
		String out = run("Admin: /unjail Bob", "show Bob", "show 12 64 11");
		// the helmet's slot lies beyond the single chest's 27, so it came back in the first free slot
		assertTrue(out.endsWith("Bob world 20.0 64.0 20.0\n  slot 0: STICK x3\n  slot 1: SIGN x2\n  slot 2: SIGN x1\nCHEST\n"));
		assertTrue(out.contains("[Bob] [RamigorJail] You are free again!"));
		assertTrue(out.contains("[console] [RamigorJail] Admin released Bob from the jail!"));
		assertFalse(file("Players.yml").getBoolean("Bob.jailed"));
		assertTrue(file("Jails.yml").getBoolean("Jail.J.cells.cell1.isEmpty"));
		// Carl gets cell 1 at 11 64 11, so the release marked that cell empty again.
		assertTrue(run("join Carl", "Admin: /jail Carl J", "show Carl").contains("Carl world 11.0 64.0 11.0"));
	}

	@Test
	public void unjailLeavesOfflinePlayersAndNeedsPermission() {
		run(JAIL);
		run("join Bob", "Admin: /jail Bob", "join Carl");
		// A player without permission gets no reply at all, and the run prints nothing. /jail, by
		// contrast, answers with a refusal.
		assertEquals("", run("Carl: /unjail Bob"));
		assertEquals("[RamigorJail] This command is only useable by a player!\n", run("/unjail Bob"));
		assertTrue(run("quit Bob", "Admin: /unjail Bob").contains("[Admin] [RamigorJail] That player is not online!"));
		assertTrue(file("Players.yml").getBoolean("Bob.jailed"));
	}

	@Test
	public void unjailReleasesAPrisonerWithoutACellChest() {
		run(JAIL);
		String out = run("join Bob", "Admin: /jail wand", "click Admin Bob", "Admin: /unjail Bob", "show Bob");
		// Bob was jailed by wand, and NO CHEST! comes right before his release message. The
		// release still goes through, leaving him at 20 64 20 with an empty inventory.
		assertTrue(out.contains("[Admin] NO CHEST!\n[Bob] [RamigorJail] You are free again!\n"));
		assertTrue(out.endsWith("Bob world 20.0 64.0 20.0\n"));
		assertFalse(file("Players.yml").getBoolean("Bob.jailed"));
	}
}
