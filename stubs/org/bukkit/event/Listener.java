// Stand-in for the Bukkit server API: a class whose @EventHandler methods take the events the server fires.
package org.bukkit.event;

public interface Listener
{
}
