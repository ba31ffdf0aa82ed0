// Stand-in for the Bukkit server API: the state of a sign block, its four lines of text.
package org.bukkit.block;

public class Sign
{
	public String[] lines = {"", "", "", ""};

	public String getLine(int index)
	{
		return lines[index];
	}
}
