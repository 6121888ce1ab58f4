// Stand-in (stubs/) for the host's PluginCommand: a command of plugin.yml and the executor it goes to.
package org.bukkit.command;

public class PluginCommand extends Command {

	/**
	 * The executor is null until set, whereas Bukkit starts with the owning plug-in.
	 */
	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name, usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}
}
