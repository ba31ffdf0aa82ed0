// Stand-in for the Bukkit server API: the kinds of block, here only the signs.
package org.bukkit;

public enum Material
{
	SIGN_POST, WALL_SIGN
}
