// Stand-in (stubs/) for the host's Sign: lines are set on a copy and written to the block by update().
package org.bukkit.block;

public class Sign extends BlockState {

	private final String[] lines;

	Sign(Block block) {
		super(block);
		lines = block.signLines.clone();
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public String[] getLines() {
		return lines.clone();
	}

	public boolean update() {
		// This always writes; Bukkit fails if the block is no longer a sign.
		block.signLines = lines.clone();
		return true;
	}
}
