/*
 * Lets players create and use signs that switch their own game mode. On sign creation the first
 * two lines are checked, and the header is rewritten in blue for a supported mode or in red
 * otherwise. The right-click handler acts only on signs whose header is exactly the blue form, so
 * a red-marked sign does nothing. Both handlers check permission through easyGM.chasPermi, with
 * the sign.create or sign.use node.
 */
package de.dalleza.easyGM;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class eGMlistener implements Listener
{
	@EventHandler(priority = EventPriority.NORMAL)
	public void createSign(SignChangeEvent e)
	{
		Player player = e.getPlayer();
		// The header match ignores case, so [GAMEMODE] also qualifies. Signs with any other header
		// are left untouched and no permission is checked for them.
		if(e.getLine(0).equalsIgnoreCase("[easyGM]") || e.getLine(0).equalsIgnoreCase("[GameMode]"))
		{
			//SIGN = easyGM
			
			if(easyGM.chasPermi("sign.create", player))
			{
				//PERM = true
				
				if(e.getLine(1).equalsIgnoreCase("creative") || e.getLine(1).equalsIgnoreCase("survival") || e.getLine(1).equalsIgnoreCase("Adventure") || e.getLine(1).equalsIgnoreCase("0") || e.getLine(1).equalsIgnoreCase("1") || e.getLine(1).equalsIgnoreCase("2"))
				{
					//SIGN = supported Gamemode
					e.setLine(0, ChatColor.BLUE + "[easyGM]");
					player.sendMessage(ChatColor.GREEN + "[easyGM]Gamemode-Sign created!");
				}
				else
				{
					//SIGN = !supported Gamemode
					e.setLine(0, ChatColor.RED + "[easyGM]");
					player.sendMessage(ChatColor.RED + "[easyGM]Non-suported Gamemode!");
				}
			}
			else
			{
				//PERM = false
				player.sendMessage(ChatColor.RED + easyGM.noPerm);
				// Cancelling the change event keeps the typed text from being applied, so a player
				// without sign.create cannot leave a sign with this header behind.
				e.setCancelled(true);
			}
		}
	}
	
	
	@EventHandler(priority=EventPriority.NORMAL)
	public void useSign(PlayerInteractEvent e)
	{
		Player player = e.getPlayer();
		// Only right-clicks on a standing or wall sign get through, and the cast to Sign below
		// relies on this type check.
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK && (e.getClickedBlock().getType() == Material.SIGN_POST || e.getClickedBlock().getType() == Material.WALL_SIGN))
		{
			//CLICK = sign
			Sign sign = (Sign) e.getClickedBlock().getState();
			if(sign != null)
			{
				//CLICK is sign
				if(sign.getLine(0).equalsIgnoreCase(ChatColor.BLUE + "[easyGM]"))
				{
					//SIGN = easyGM
					if(easyGM.chasPermi("sign.use", player))
					{
						//PERM = true
						
						//CHANGE MODE
						if (sign.getLine(1).equalsIgnoreCase("Creative") || sign.getLine(1).equalsIgnoreCase("1"))
						{
							player.setGameMode(GameMode.CREATIVE);
							player.sendMessage(ChatColor.GREEN + "You are now in Creative-Mode!");
						}
						// These are separate ifs, but their accepted values do not overlap, so at
						// most one mode is set. The numbers map as in the commands: 0 survival, 1
						// creative, 2 adventure. A second line matching none of them changes
						// nothing and sends no message.
						if (sign.getLine(1).equalsIgnoreCase("Survival") || sign.getLine(1).equalsIgnoreCase("0"))
						{
							player.setGameMode(GameMode.SURVIVAL);
							player.sendMessage(ChatColor.GREEN + "You are now in Survival-Mode!");
						}
						if (sign.getLine(1).equalsIgnoreCase("Adventure") || sign.getLine(1).equalsIgnoreCase("2"))
						{
							player.setGameMode(GameMode.ADVENTURE);
							player.sendMessage(ChatColor.GREEN + "You are now in Adventure-Mode!");
						}
					}
					else
					{
						//PERM = false
						player.sendMessage(ChatColor.RED + easyGM.noPerm);
						e.setCancelled(true);
					}
				}
			}
		}
	}
}
