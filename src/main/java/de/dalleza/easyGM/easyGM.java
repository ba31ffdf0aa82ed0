/*
 * Plugin entry point that registers the sign listener on enable and handles the gamemode commands.
 * onCommand works out the intended action from the command name and the number of arguments, then
 * checks the matching permission node with chasPerm. Mode changes go to changeGM for the sender or
 * to changePlayerGM for a named online player. Both set the mode, tell the player and the console,
 * and notify online players who hold a seechange node. Three flags set along the way decide the
 * closing no-permission or wrong-parameter message. Senders that are not players pass every
 * permission check.
 */
package de.dalleza.easyGM;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class easyGM extends JavaPlugin
{
	/**
	 * Version shown in the enable, disable and help messages.
	 */
	String ver = "1.1";
	String prefix = "[easyGM]"; //shown as prefix bevor all Admin-Messages
	/**
	 * Static so the sign listener can send the same text after a failed sign permission check.
	 */
	static String noPerm = "You dont have the permissions to use the Command!";
	static String permPrefix = "kalder.easygm."; //are used on all Permission-Checks
	
	@Override
	public void onDisable() 
	{
		getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "easyGM" + ChatColor.WHITE + " Version " + ChatColor.GREEN + ver + ChatColor.RED + " disabled! " + ChatColor.WHITE + "(PLUGIN BY KALDER)");
	}
	@Override
	public void onEnable() 
	{
		// Registered here, so the sign handlers run only while the plugin is enabled.
		getServer().getPluginManager().registerEvents(new eGMlistener(), this);
		getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "easyGM" + ChatColor.WHITE + " Version " + ChatColor.GREEN + ver + ChatColor.BLUE + " enabled! " + ChatColor.WHITE + " (PLUGIN BY KALDER)");
	}
	
	//GIVE GM TO PLAYER
	public void changeGM(Player player, String gmode)
	{
		// Each alias list accepts a letter, a short form, a full name or a number, compared
		// without regard to case. For example, "cre" matches only the creative block. An unknown
		// value falls through all three blocks and changes nothing, with no message.
		if (gmode.equalsIgnoreCase("S") || gmode.equalsIgnoreCase("SUR") || gmode.equalsIgnoreCase("SURIVIAL") || gmode.equalsIgnoreCase("SURVIVAL") || gmode.equalsIgnoreCase("0"))
		{
			player.setGameMode(GameMode.SURVIVAL);
			player.sendMessage(ChatColor.GREEN + "You are now in Survival-Mode!");
			getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + prefix + ChatColor.GREEN + player.getName() + ChatColor.WHITE + " is now in " + ChatColor.RED + "Survival" + ChatColor.WHITE + "-Mode");
			// The gray notice goes to online players who pass the seechange check, subject to the
			// name comparison below.
			for(Player pl : getServer().getOnlinePlayers())
			{
				if(easyGM.chasPermi("seechange", pl))
				{
					if(pl.getName() != player.getName())
					{
					pl.sendMessage(ChatColor.GRAY + "(" + player.getName() + " is now in Survival-Mode)");
					}
				}
			}
		}
		if (gmode.equalsIgnoreCase("C") || gmode.equalsIgnoreCase("CRE") || gmode.equalsIgnoreCase("CREATIVE") || gmode.equalsIgnoreCase("1"))
		{
			player.setGameMode(GameMode.CREATIVE);
			player.sendMessage(ChatColor.GREEN + "You are now in Creative-Mode!");
			getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + prefix + ChatColor.GREEN + player.getName() + ChatColor.WHITE + " is now in " + ChatColor.RED + "Creative" + ChatColor.WHITE + "-Mode");
			for(Player pl : getServer().getOnlinePlayers())
			{
				if(easyGM.chasPermi("seechange", pl))
				{
					if(pl.getName() != player.getName())
					{
					pl.sendMessage(ChatColor.GRAY + "(" + player.getName() + " is now in Creative-Mode)");
					}
				}
			}
		}
		if (gmode.equalsIgnoreCase("A") || gmode.equalsIgnoreCase("ADV") || gmode.equalsIgnoreCase("ADVENTURE") || gmode.equalsIgnoreCase("2"))
		{
			player.setGameMode(GameMode.ADVENTURE);
			player.sendMessage(ChatColor.GREEN + "You are now in Adventure-Mode!");
			getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + prefix + ChatColor.GREEN + player.getName() + ChatColor.WHITE + " is now in " + ChatColor.RED + "Adventure" + ChatColor.WHITE + "-Mode");
			for(Player pl : getServer().getOnlinePlayers())
			{
				if(easyGM.chasPermi("seechange", pl))
				{
					if(pl.getName() != player.getName())
					{
					pl.sendMessage(ChatColor.GRAY + "(" + player.getName() + " is now in Adventure-Mode)");
					}
				}
			}
		}
	}
	
	//GIVE GM TO A PLAYER (OTHER)
	public void changePlayerGM(CommandSender setter, String gmode, String playerName)
	{
		// Yields null when no online player matches. In that case only the setter is told, and no
		// mode is touched.
		Player player = getServer().getPlayer(playerName);
		if(player == null)
		{
			setter.sendMessage(ChatColor.DARK_RED + playerName + ChatColor.RED + " is not online!");
		}
		else
		{
		// Uses the same alias sets as changeGM. The setter, the target and the console are each
		// told, and the setter's name is added to the messages.
		if (gmode.equalsIgnoreCase("S") || gmode.equalsIgnoreCase("SUR") || gmode.equalsIgnoreCase("SURIVIAL") || gmode.equalsIgnoreCase("SURVIVAL") || gmode.equalsIgnoreCase("0"))
		{
			player.setGameMode(GameMode.SURVIVAL);
			setter.sendMessage(ChatColor.GREEN + player.getName() + " is now in Survival-Mode");
			player.sendMessage(ChatColor.GREEN + "You are now in Surivial-Mode! (by "+ setter.getName() + ")");
			getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + prefix + ChatColor.GREEN + player.getName() + ChatColor.WHITE + " is now in " + ChatColor.RED + "Survival" + ChatColor.WHITE + "-Mode by " + setter.getName());
			for(Player pl : getServer().getOnlinePlayers())
			{
				// Bystanders need the seechange.others node, which is a separate permission from
				// the one changeGM checks.
				if(easyGM.chasPermi("seechange.others", pl))
				{
					if(pl.getName() != player.getName())
					{
						if(pl.getName() != setter.getName())
						{
						pl.sendMessage(ChatColor.DARK_GRAY + "(" + player.getName() + " is now in Survival-Mode by " + setter.getName() + ")");
						}
					}
				}
			}
		}
		if (gmode.equalsIgnoreCase("C") || gmode.equalsIgnoreCase("CRE") || gmode.equalsIgnoreCase("CREATIVE") || gmode.equalsIgnoreCase("1"))
		{
			player.setGameMode(GameMode.CREATIVE);
			setter.sendMessage(ChatColor.GREEN + player.getName() + " is now in Creative-Mode");
			player.sendMessage(ChatColor.GREEN + "You are now in Creative-Mode! (by " + setter.getName() + ")");
			getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + prefix + ChatColor.GREEN + player.getName() + ChatColor.WHITE + " is now in " + ChatColor.RED + "Creative" + ChatColor.WHITE + "-Mode by " + setter.getName());
			for(Player pl : getServer().getOnlinePlayers())
			{
				if(easyGM.chasPermi("seechange.others", pl))
				{
					if(pl.getName() != player.getName())
					{
						if(pl.getName() != setter.getName())
						{
						pl.sendMessage(ChatColor.DARK_GRAY + "(" + player.getName() + " is now in Creative-Mode by " + setter.getName() + ")");
						}
					}
				}
			}
		}
		if (gmode.equalsIgnoreCase("A") || gmode.equalsIgnoreCase("ADV") || gmode.equalsIgnoreCase("ADVENTURE") || gmode.equalsIgnoreCase("2"))
		{
			player.setGameMode(GameMode.ADVENTURE);
			setter.sendMessage(ChatColor.GREEN + player.getName() + " is now in Adventure-Mode");
			player.sendMessage(ChatColor.GREEN + "You are now in Adventure-Mode! (by " + setter.getName() + ")");
			getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + prefix + ChatColor.GREEN + player.getName() + ChatColor.WHITE + " is now in " + ChatColor.RED + "Adevnture" + ChatColor.WHITE + "-Mode by " + setter.getName());
			for(Player pl : getServer().getOnlinePlayers())
			{
				if(easyGM.chasPermi("seechange.others", pl))
				{
					if(pl.getName() != player.getName())
					{
						if(pl.getName() != setter.getName())
						{
						pl.sendMessage(ChatColor.DARK_GRAY + "(" + player.getName() + " is now in Adventure-Mode by " + setter.getName() + ")");
						}
					}
				}
			}
		}
		}
		
	}
	
	//COMMAND PART
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		// habeP records that a permission check passed. runCommand records that the arguments
		// matched some action. commandIsExist records that the command name is one this method
		// handles. Together the three pick the closing message.
		boolean habeP = false;
		boolean runCommand = false;
		boolean commandIsExist = false;
		try
		{	
			//GET PLAYER
			Player player = null;
			// player stays null for senders that are not players, and the branches below use this
			// to refuse actions that apply only to oneself.
			if (sender instanceof Player)
			{
				player = (Player) sender;
			}
			
			//GMODE COMMAND
			if(cmd.getName().equalsIgnoreCase("gmode") || cmd.getName().equalsIgnoreCase("gm") || cmd.getName().equalsIgnoreCase("egm") || cmd.getName().equalsIgnoreCase("easygm"))
			{
				commandIsExist = true;
				//TXT = none
				if(args.length == 0)
				{
					// A bare command shows help. Each usage line appears only if the sender holds
					// its permission, and the lines for changing or checking oneself also need a
					// player sender. A console therefore sees only the change.others and
					// check.others lines.
					if(easyGM.chasPerm("help", sender))
					{
						habeP = true;
						runCommand = true;
						sender.sendMessage(ChatColor.BLUE + "Plugin easyGM " + ver + " - Help (Plugin by " + ChatColor.GREEN + "Kalder" + ChatColor.BLUE + ")");
						
						boolean permTest = false;
						
						if(easyGM.chasPerm("change", sender))
						{
							if(player != null)
							{
							permTest = true;
							sender.sendMessage(ChatColor.RED + "/gmode [S|0|SUR|SURVIVAL] " + ChatColor.GRAY + "It give you the Surivial-Mode");
							sender.sendMessage(ChatColor.RED + "/gmode [C|1|CRE|CREATIVE] " + ChatColor.GRAY + "It give you the Creative-Mode");
							sender.sendMessage(ChatColor.RED + "/gmode [A|2|ADV|ADVENTURE] " + ChatColor.GRAY + "It give you the Adventure-Mode");
							}
						}
						if(easyGM.chasPerm("change.others", sender))
						{
							permTest = true;
							sender.sendMessage(ChatColor.RED + "/gmode [S|0|SUR|SURVIVAL] [player] " + ChatColor.GRAY + "It give the PLAYER the Surivial-Mode");
							sender.sendMessage(ChatColor.RED + "/gmode [C|1|CRE|CREATIVE] [player] " + ChatColor.GRAY + "It give the PLAYER the Creative-Mode");
							sender.sendMessage(ChatColor.RED + "/gmode [A|2|ADV|ADVENTURE] [player]" + ChatColor.GRAY + "It give the PLAYER the Adventure-Mode");
						}
						if(easyGM.chasPerm("check", sender))
						{
							
							if(player != null)
							{
								permTest = true;
								sender.sendMessage(ChatColor.RED + "/gmode check " + ChatColor.GRAY + "Checks your Gamemode");
							}
						}
						if(easyGM.chasPerm("check.others", sender))
						{
							permTest = true;
							sender.sendMessage(ChatColor.RED + "/gmode check [player] " + ChatColor.GRAY + "Checks the players-Gamemode");
						}
						// permTest stays false only when no usage line was shown.
						if(permTest == false)
						{
							sender.sendMessage(ChatColor.RED + "You dont have any easyGM-Permissions...");
						}
					}
				}
				//TXT = GMode
				if(args.length == 1 && args[0].equalsIgnoreCase("check") == false)
				{
					// One argument other than check is a mode for the sender; for example, /gm 1
					// calls changeGM(player, "1"). runCommand is set before the permission check,
					// so a denial ends with the no-permission message.
					runCommand = true;
					if(easyGM.chasPerm("change", sender))
					{
						habeP = true;
						if (player != null)
						{
							changeGM(player, args[0]);
						}
						else
						{
							sender.sendMessage(prefix + "You are not a Player!");
						}
					}
				}
				//TXT = GMODE PLAYER
				if(args.length == 2 && args[0].equalsIgnoreCase("check") == false)
				{
					// Two arguments are a mode followed by a target; for example, /gm c name calls
					// changePlayerGM(sender, "c", "name").
					runCommand = true;
					if(easyGM.chasPerm("change.others", sender))
					{
						habeP = true;
						changePlayerGM(sender, args[0], args[1]);
					}
				}
			}
			//SHORT COMMANDS
			if(cmd.getName().equalsIgnoreCase("S") || cmd.getName().equalsIgnoreCase("SUR") || cmd.getName().equalsIgnoreCase("SURIVIAL") || cmd.getName().equalsIgnoreCase("SURVIVAL") || cmd.getName().equalsIgnoreCase("0") || 
					cmd.getName().equalsIgnoreCase("C") || cmd.getName().equalsIgnoreCase("CRE") || cmd.getName().equalsIgnoreCase("CREATIVE") || cmd.getName().equalsIgnoreCase("1") ||
					cmd.getName().equalsIgnoreCase("A") || cmd.getName().equalsIgnoreCase("ADV") || cmd.getName().equalsIgnoreCase("ADVENTURE") || cmd.getName().equalsIgnoreCase("2"))
			{
				// The command name itself is the mode, so /c calls changeGM with "c", and /c name
				// targets another player. Here runCommand is set only after the permission check
				// passes, so a denied short command ends with the wrong-parameter message rather
				// than the no-permission one.
				commandIsExist = true;
				//CHANGE GM
				if(args.length == 0)
				{
					if(easyGM.chasPerm("change", sender))
					{
						runCommand = true;
						habeP = true;
						if (player != null)
						{
							changeGM(player, cmd.getName());
						}
						else
						{
							sender.sendMessage(prefix + "You are not a Player!");
						}
					}
				}
				//CHANGE PLAYER GM
				if(args.length == 1 && args[0].equalsIgnoreCase("check") == false)
				{
					if(easyGM.chasPerm("change.others", sender))
					{
						runCommand = true;
						habeP = true;
							changePlayerGM(sender, cmd.getName(), args[0]);
						}
					}
				
			}
			//CHECK
			if(args.length == 1 && args[0].equalsIgnoreCase("check"))
			{
				// The check branches are not tied to a command name. Both /gm check and a short
				// command followed by check reach them, because the change branches skip an
				// argument equal to check.
				runCommand = true;
				if(easyGM.chasPerm("check", sender))
				{
					habeP = true;
					
					if(player != null)
					{
						// Keeps ERROR! for any mode other than the three tested.
						String gModeTemp = "ERROR!";
						if(player.getGameMode() == GameMode.SURVIVAL)
						{
							gModeTemp = "Survival";
						}
						if(player.getGameMode() == GameMode.CREATIVE)
						{
							gModeTemp = "Creative";
						}
						if(player.getGameMode() == GameMode.ADVENTURE)
						{
							gModeTemp = "Adventure";
						}
						player.sendMessage(ChatColor.GREEN + "Your Gamemode is " + ChatColor.RED + gModeTemp);
					}
					else
					{
						sender.sendMessage(prefix + "You are not a Player!");
					}
				}
			}
			//CHECK OTHER
			if(args.length == 2 && args[0].equalsIgnoreCase("check"))
			{
				runCommand = true;
				if(easyGM.chasPerm("check.others", sender))
				{
					habeP = true;
					// A null result means the name matched no online player and gets a not-online
					// reply.
					Player player2 = getServer().getPlayer(args[1]);
					if(player2 == null)
					{
						sender.sendMessage(ChatColor.DARK_RED + args[1] + ChatColor.RED + " is not online or alivable!");
					}
					else
					{
						String gModeTemp = "ERROR!";
						if(player2.getGameMode() == GameMode.SURVIVAL)
						{
							gModeTemp = "Survival";
						}
						if(player2.getGameMode() == GameMode.CREATIVE)
						{
							gModeTemp = "Creative";
						}
						if(player2.getGameMode() == GameMode.ADVENTURE)
						{
							gModeTemp = "Adventure";
						}
						sender.sendMessage(ChatColor.GREEN + player2.getName() + "'s Gamemode is " + ChatColor.RED + gModeTemp);
					}
				}
			}
			
			//SEND NO PERM
			if(habeP == false && runCommand == true && commandIsExist == true)
			{
				// Some action matched, but its permission check failed.
				sender.sendMessage(ChatColor.RED + easyGM.noPerm);
			}
			if(habeP == false && runCommand == false && commandIsExist == true)
			{
				// The command name matched, but no branch set runCommand, for example with three
				// or more arguments, or a bare command from a sender without the help permission.
				sender.sendMessage(ChatColor.RED + "I think, you typed a wrong Command/Parameter");
			}
			
			
			// Always returns true, so Bukkit never prints the command's usage text.
			return true;
		}
		catch (Exception e)
		{
			// Any exception inside the handler is reported to the sender and printed to the
			// console instead of propagating.
			sender.sendMessage(ChatColor.RED + "ERROR! See in Console or quest an Admin");
			getServer().getConsoleSender().sendMessage("-------------------------");
			getServer().getConsoleSender().sendMessage("------ ERROR WITH -------");
			getServer().getConsoleSender().sendMessage("---------EASYGM----------");
			getServer().getConsoleSender().sendMessage("PLEASE CONTACT KALDER TO THE ERROR");
			getServer().getConsoleSender().sendMessage("-.-.-.-.-.-.-.-.-.-.-.-.-");
			e.printStackTrace();
			getServer().getConsoleSender().sendMessage("-------------------------");
			return true;
		}
	}
	
	//CHECK FOR PERMISSIONS
	public static boolean chasPerm(String node, CommandSender sender)
	{
		boolean yesNo = false;
		Player player = null;
		if (sender instanceof Player)
		{
			player = (Player) sender;
		}
		// Senders that are not players, such as the console, always pass. A player passes with the
		// node appended to permPrefix, with permPrefix followed by *, or as an operator; for
		// example, node check.others tests permPrefix + "check.others".
		if(player == null)
		{
			//SENDER IS CONSOLE => PERM = TRUE
			yesNo = true;
		}
		else
		{
			//SENDER IS PLAYER => PERM = AUSGEGEBEN
			if(player.hasPermission(permPrefix + node) || player.hasPermission(permPrefix + "*") || player.isOp())
			{
				//PERMISSION IS GIVEN
				yesNo = true;
			}
			else
			{
				//PERMISSION IS NOT GIVEN
				yesNo = false;
			}
		}
		
		return yesNo;
	}
	public static boolean chasPermi(String node, Player player)
	{
		boolean yesNo = false;
		// Same rule as chasPerm but typed on Player, so here a null player passes. The sign
		// listener calls this with the event's player.
		if(player == null)
		{
			//SENDER IS CONSOLE => PERM = TRUE
			yesNo = true;
		}
		else
		{
			//SENDER IS PLAYER => PERM = AUSGEGEBEN
			if(player.hasPermission(permPrefix + node) || player.hasPermission(permPrefix + "*") || player.isOp())
			{
				//PERMISSION IS GIVEN
				yesNo = true;
			}
			else
			{
				//PERMISSION IS NOT GIVEN
				yesNo = false;
			}
		}
		
		return yesNo;
	}
}
