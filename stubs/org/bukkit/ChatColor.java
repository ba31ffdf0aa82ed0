// Stand-in for the Bukkit server API: the chat colours; joined to a string, each gives its colour code.
package org.bukkit;

public enum ChatColor
{
	BLUE('9'), GREEN('a'), RED('c'), WHITE('f'), YELLOW('e'), GRAY('7'), DARK_GRAY('8'), DARK_RED('4');

	final char code;

	ChatColor(char code)
	{
		this.code = code;
	}

	@Override
	public String toString()
	{
		return "\u00a7" + code;
	}
}
