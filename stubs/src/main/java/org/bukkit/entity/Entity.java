// Stand-in (stubs/) for the host's Entity: what a player can right-click.
package org.bukkit.entity;

public interface Entity {
}
