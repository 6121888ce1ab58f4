// Stand-in (stubs/) for the host's FileConfigurationOptions: whether defaults are saved, and the header.
package org.bukkit.configuration.file;

/**
 * Unlike the host's class, these options hold no link back to their configuration.
 */
public class FileConfigurationOptions {

	private boolean copyDefaults;
	private String header;
	private boolean copyHeader = true;

	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	public boolean copyDefaults() {
		return copyDefaults;
	}

	public FileConfigurationOptions header(String value) {
		header = value;
		return this;
	}

	public String header() {
		return header;
	}

	public FileConfigurationOptions copyHeader(boolean value) {
		copyHeader = value;
		return this;
	}

	public boolean copyHeader() {
		return copyHeader;
	}
}
