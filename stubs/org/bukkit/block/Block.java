// Stand-in for the Bukkit server API: a block of the world, its kind and its state.
package org.bukkit.block;

import org.bukkit.Material;

public class Block
{
	final Material type;
	final Object state;

	public Block(Material type, Object state)
	{
		this.type = type;
		this.state = state;
	}

	public Material getType()
	{
		return type;
	}

	/**
	 * A sign block's state is its Sign.
	 */
	public Object getState()
	{
		return state;
	}
}
