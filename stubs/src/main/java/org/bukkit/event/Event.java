// Stand-in (stubs/) for the host's Event: what PluginManager hands to the handlers.
package org.bukkit.event;

public abstract class Event {
}
