// Stand-in for the Bukkit server API: a player online, whose messages are printed as "[NAME] message".
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender
{
	public final Set<String> permissions = new HashSet<>();
	public boolean op;
	GameMode gameMode = GameMode.SURVIVAL;

	public Player(String name, PrintStream out)
	{
		super(name, out);
	}

	@Override
	public void sendMessage(String message)
	{
		super.sendMessage("[" + getName() + "] " + message);
	}

	public GameMode getGameMode()
	{
		return gameMode;
	}

	public void setGameMode(GameMode gameMode)
	{
		this.gameMode = gameMode;
	}

	/**
	 * Only a set lookup: unlike Bukkit, being op grants no node here.
	 */
	public boolean hasPermission(String node)
	{
		return permissions.contains(node);
	}

	public boolean isOp()
	{
		return op;
	}
}
