// Stand-in for the Bukkit server API: the server that a plug-in's getServer returns, and a host that loads
// the plug-in through plugin.yml and plays a typed session, one line an action (see the README).
package org.bukkit;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
	final PrintStream out;
	final CommandSender console;
	final PluginManager pluginManager = new PluginManager();
	/**
	 * The players online, by their names in lower case.
	 */
	final Map<String, Player> players = new LinkedHashMap<>();
	/**
	 * The one sign of the world, which every player writes and clicks.
	 */
	final Sign sign = new Sign();
	final Block signBlock = new Block(Material.SIGN_POST, sign);
	final Collection<String> commands;
	final JavaPlugin plugin;

	/**
	 * Loads the plug-in that plugin.yml names and enables it.
	 */
	@SuppressWarnings("unchecked")
	public Server(PrintStream out) throws ReflectiveOperationException
	{
		this.out = out;
		console = new CommandSender("CONSOLE", out);
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = ((Map<String, Object>) description.get("commands")).keySet();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugin.onEnable();
	}

	public CommandSender getConsoleSender()
	{
		return console;
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers()
	{
		return players.values();
	}

	/**
	 * The online player of that name, in any case, or null.
	 */
	public Player getPlayer(String name)
	{
		// Only a whole name matches here, in any case. Bukkit's getPlayer also takes the start of
		// a name.
		return players.get(name.toLowerCase());
	}

	/**
	 * Plays one line of the session; false once it stops the server.
	 */
	public boolean handle(String line) throws ReflectiveOperationException
	{
		String[] words = line.trim().split("\\s+");
		if(words[0].isEmpty())
		{
			return true;
		}
		if(words[0].equals("stop"))
		{
			plugin.onDisable();
			return false;
		}
		if(words[0].equals("join"))
		{
			Player player = new Player(words[1], out);
			for(String word : Arrays.copyOfRange(words, 2, words.length))
			{
				if(word.equals("op"))
				{
					player.op = true;
				}
				else
				{
					player.permissions.add(word);
				}
			}
			players.put(words[1].toLowerCase(), player);
			return true;
		}
		if(words[0].startsWith("/"))
		{
			command(console, words);
			return true;
		}
		boolean act = words[0].equals("sign") || words[0].equals("click");
		Player player = getPlayer(words[act ? 1 : 0]);
		if(player == null)
		{
			out.println("No such player.");
		}
		else if(words[0].equals("sign"))
		{
			// The event holds the lines written; unless a handler cancels it, the sign takes them
			String[] lines = {"", "", "", ""};
			System.arraycopy(words, 2, lines, 0, Math.min(4, words.length - 2));
			SignChangeEvent event = new SignChangeEvent(player, lines);
			pluginManager.callEvent(event);
			if(!event.isCancelled())
			{
				sign.lines = lines;
			}
		}
		else if(words[0].equals("click"))
		{
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, signBlock));
		}
		else
		{
			command(player, Arrays.copyOfRange(words, 1, words.length));
		}
		return true;
	}

	/**
	 * Hands "/LABEL ARGS..." to the plug-in when plugin.yml declares the command.
	 */
	void command(CommandSender sender, String[] words)
	{
		String label = words[0].substring(1);
		for(String name : commands)
		{
			if(name.equalsIgnoreCase(label))
			{
				// The result is dropped here. Bukkit sends the command's plugin.yml usage text
				// when onCommand returns false.
				plugin.onCommand(sender, new Command(name), label, Arrays.copyOfRange(words, 1, words.length));
				return;
			}
		}
		sender.sendMessage("Unknown command.");
	}

	public static void main(String[] args) throws ReflectiveOperationException
	{
		Server server = new Server(System.out);
		Scanner in = new Scanner(System.in);
		while(server.handle(in.hasNextLine() ? in.nextLine() : "stop"))
		{
		}
	}
}
