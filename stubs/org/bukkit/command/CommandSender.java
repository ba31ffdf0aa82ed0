// Stand-in for the Bukkit server API: who types commands; as itself, the console, whose messages are printed as they are.
package org.bukkit.command;

import java.io.PrintStream;

public class CommandSender
{
	final String name;
	final PrintStream out;

	public CommandSender(String name, PrintStream out)
	{
		this.name = name;
		this.out = out;
	}

	public String getName()
	{
		return name;
	}

	public void sendMessage(String message)
	{
		out.println(message);
	}
}
