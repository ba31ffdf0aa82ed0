// Stand-in for the Bukkit server API: a player has written a sign; its lines are what the sign will hold unless cancelled.
package org.bukkit.event.block;

import org.bukkit.entity.Player;

public class SignChangeEvent
{
	final Player player;
	final String[] lines;
	boolean cancelled;

	public SignChangeEvent(Player player, String[] lines)
	{
		this.player = player;
		this.lines = lines;
	}

	public Player getPlayer()
	{
		return player;
	}

	public String getLine(int index)
	{
		return lines[index];
	}

	public void setLine(int index, String line)
	{
		lines[index] = line;
	}

	public boolean isCancelled()
	{
		return cancelled;
	}

	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}
}
