package net.DordeZa.Th3Br1x.RamigorJail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Console;

/**
 * Starts the stand-in server with the plugin in a temporary folder and runs console lines on it.
 */
public abstract class ServerTest {

	/** Jail J at 10 64 10 with its release point at 20 64 20, and cells 1 and 2, each with a chest and a sign. */
	protected static final String[] JAIL = { "join Admin op", "move Admin 10 64 10", "Admin: /jail create J",
			"move Admin 20 64 20", "Admin: /unjail create J",
			"move Admin 11 64 11", "Admin: /cell create J", "block 12 64 11 CHEST", "block 12 65 11 WALL_SIGN",
			"look Admin 12 64 11", "Admin: /cell change chest J 1", "look Admin 12 65 11", "Admin: /cell change sign J 1",
			"move Admin 13 64 13", "Admin: /cell create J", "block 14 64 13 CHEST", "block 14 65 13 SIGN_POST",
			"look Admin 14 64 13", "Admin: /cell change chest J 2", "look Admin 14 65 13", "Admin: /cell change sign J 2" };

	/**
	 * Each test gets a new folder, deleted after it, so no test sees another's files.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	protected Server server;
	private Console console;

	/**
	 * This is also called again after server.disable() to restart on the same folder.
	 */
	@Before
	public void start() throws Exception {
		server = new Server(folder.getRoot());
		// The test's class loader finds plugin.yml and the plug-in's classes.
		server.load(getClass().getClassLoader());
		console = new Console(server);
	}

	/** Runs the lines and returns what they printed. */
	protected String run(String... lines) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The server prints what senders receive to System.out. With autoflush, nothing waits in
		// the buffer when it is read.
		System.setOut(new PrintStream(printed, true));
		try {
			for (String line : lines) {
				console.handle(line);
			}
		} finally {
			// Output is restored even when a line throws, so later output is not captured.
			System.setOut(out);
		}
		return printed.toString();
	}

	/** A file of the plugin's data folder as it is on disk. */
	protected FileConfiguration file(String name) {
		// The file is read afresh from disk on each call, so it shows only what the plug-in saved,
		// not its state in memory.
		return YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "plugins/Jail/" + name));
	}
}
