// Stand-in (stubs/) for the host's Permission type; the plug-in only holds a null field of it.
package org.bukkit.permissions;

public class Permission {
}
