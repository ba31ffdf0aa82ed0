/*
 * Drives the plug-in end to end. Each test builds a fresh Server, which reads plugin.yml and
 * creates and enables the main class. It then plays typed session lines and checks the printed
 * text and the players' game modes. All output, from the console and from players, goes into one
 * shared buffer, which play drains after each call. Player messages print as "[NAME] text" and
 * console messages print bare, which is how assertions tell who was told what.
 */
package de.dalleza.easyGM;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Loads the plug-in through plugin.yml on the stand-in server and plays typed sessions on it.
 */
class easyGMTest
{
	/**
	 * One sink for all output; start wraps it for the server, and play empties it after each read.
	 */
	ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void start() throws Exception
	{
		// A new server per test keeps players, the sign and plug-in state from carrying over;
		// autoflush pushes each println into bytes at once.
		server = new Server(new PrintStream(bytes, true, "UTF-8"));
	}

	/**
	 * Plays the lines and returns what was printed since the last call, colour codes left out.
	 */
	String play(String... lines) throws Exception
	{
		for(String line : lines)
		{
			server.handle(line);
		}
		// Drops the section sign and the character after it, the colour codes ChatColor prints, so
		// assertions match plain text.
		String printed = bytes.toString("UTF-8").replaceAll("\u00a7.", "");
		// Emptied after reading, so the next call returns only what its own lines printed.
		bytes.reset();
		return printed;
	}

	GameMode mode(String name)
	{
		// getPlayer lower-cases the name, so any case finds the player; a name nobody joined as
		// gives null and a NullPointerException here.
		return server.getPlayer(name).getGameMode();
	}

	@Test
	void enableRegistersTheSignListenerAndStopDisables() throws Exception
	{
		// The enable message comes from the constructor's onEnable, still in bytes because nothing
		// was read since start.
		assertTrue(play("join Ann op").contains("easyGM Version 1.1 enabled!"));
		assertTrue(play("sign Ann [easyGM] creative").contains("[Ann] [easyGM]Gamemode-Sign created!"));
		assertTrue(play("stop").contains("easyGM Version 1.1 disabled!"));
	}

	@Test
	void helpShowsTheLinesThePermissionsAllow() throws Exception
	{
		// Ann holds help and check, Bob only help, Cid nothing, so each sees help cut to the nodes
		// held.
		play("join Ann kalder.easygm.help kalder.easygm.check", "join Bob kalder.easygm.help", "join Cid");
		String ann = play("Ann /gmode");
		assertTrue(ann.contains("[Ann] /gmode check Checks your Gamemode"));
		assertFalse(ann.contains("[player]") || ann.contains("SURVIVAL"));
		// The console gets the [player] variants but not the own-mode lines.
		String console = play("/egm");
		assertTrue(console.contains("/gmode check [player] Checks the players-Gamemode"));
		assertFalse(console.contains("Checks your Gamemode"));
		assertTrue(play("Bob /gm").contains("[Bob] You dont have any easyGM-Permissions..."));
		// Cid holds no node, so even the help label is answered as a wrong command.
		assertEquals("[Cid] I think, you typed a wrong Command/Parameter\n", play("Cid /easygm"));
	}

	@Test
	void ownModeChangesAndWatchersAreTold() throws Exception
	{
		play("join Ann op", "join Bob kalder.easygm.seechange", "join Cid");
		String printed = play("Ann /gmode creative");
		assertEquals(GameMode.CREATIVE, mode("Ann"));
		assertTrue(printed.contains("[Ann] You are now in Creative-Mode!"));
		assertTrue(printed.contains("[easyGM]Ann is now in Creative-Mode"));
		assertTrue(printed.contains("[Bob] (Ann is now in Creative-Mode)"));
		// Ann, though op, gets no bracketed notice, and Cid without seechange hears nothing.
		assertFalse(printed.contains("[Ann] (") || printed.contains("[Cid]"));
	}

	@Test
	void ownModeNeedsAPlayerAndTheChangeNode() throws Exception
	{
		play("join Cid kalder.easygm.help");
		assertEquals("[easyGM]You are not a Player!\n", play("/gmode 1"));
		assertEquals("[Cid] You dont have the permissions to use the Command!\n", play("Cid /gmode 1"));
		assertEquals(GameMode.SURVIVAL, mode("Cid"));
	}

	@Test
	void anotherPlayersModeChangesAndWatchersAreTold() throws Exception
	{
		play("join Ann kalder.easygm.change.others", "join Bob", "join Wat kalder.easygm.seechange.others");
		String printed = play("Ann /gmode 2 bob");
		assertEquals(GameMode.ADVENTURE, mode("Bob"));
		assertTrue(printed.contains("[Ann] Bob is now in Adventure-Mode"));
		assertTrue(printed.contains("[Bob] You are now in Adventure-Mode! (by Ann)"));
		assertTrue(printed.contains("[Wat] (Bob is now in Adventure-Mode by Ann)"));
		// The console may change others; an unknown target gets a bare message.
		assertEquals("Nobody is not online!\n", play("/gmode s Nobody"));
		assertEquals("[Bob] You dont have the permissions to use the Command!\n", play("Bob /gmode 0 Ann"));
	}

	@Test
	void shortCommandsChangeOnesOwnOrAnotherPlayersMode() throws Exception
	{
		play("join Ann op", "join Bob");
		play("Ann /c");
		assertEquals(GameMode.CREATIVE, mode("Ann"));
		play("/2 Bob");
		assertEquals(GameMode.ADVENTURE, mode("Bob"));
		// surivial is the spelling plugin.yml declares; lower-case bob matches because lookups
		// ignore case.
		play("Ann /surivial bob");
		assertEquals(GameMode.SURVIVAL, mode("Bob"));
	}

	@Test
	void pluginYmlDeclaresEveryCommandThePluginAnswers() throws Exception
	{
		String[] names = {"gmode", "gm", "egm", "easygm", "s", "sur", "surivial", "survival", "0", "c", "cre", "creative", "1", "a", "adv", "adventure", "2"};
		for(String name : names)
		{
			// Server prints "Unknown command." only for labels missing from plugin.yml, so this
			// checks the yml, not the plug-in's parsing.
			assertFalse(play("/" + name + " check").contains("Unknown command."), name);
		}
		assertEquals("Unknown command.\n", play("/fly"));
	}

	@Test
	void checkTellsOnesOwnOrAnotherPlayersMode() throws Exception
	{
		// The console first sets Ann to creative, so check reports something other than the
		// default.
		play("join Ann op", "/c Ann");
		assertEquals("[Ann] Your Gamemode is Creative\n", play("Ann /gmode check"));
		assertEquals("[Ann] Your Gamemode is Creative\n", play("Ann /c check"));
		assertEquals("Ann's Gamemode is Creative\n", play("/gmode check ANN"));
		assertEquals("Nobody is not online or alivable!\n", play("/gmode check Nobody"));
		assertEquals("[easyGM]You are not a Player!\n", play("/gmode check"));
	}

	@Test
	void signsWithASupportedModeSetItWhenClicked() throws Exception
	{
		play("join Ann op", "join Bob kalder.easygm.sign.use", "join Cid");
		// Words fill the sign's lines in order: tag on the first, mode on the second; every click
		// hits this one sign.
		play("sign Ann [GameMode] 1");
		play("click Bob");
		assertEquals(GameMode.CREATIVE, mode("Bob"));
		assertEquals("[Cid] You dont have the permissions to use the Command!\n", play("click Cid"));
		assertEquals(GameMode.SURVIVAL, mode("Cid"));
		// Without sign.create the sign keeps its old text, and so its mode
		assertEquals("[Bob] You dont have the permissions to use the Command!\n", play("sign Bob [easyGM] survival"));
		// /s resets Bob, so the click's result shows the mode the sign still holds.
		play("/s Bob", "click Bob");
		assertEquals(GameMode.CREATIVE, mode("Bob"));
	}

	@Test
	void signsWithAnUnsupportedModeOrNoTagDoNothing() throws Exception
	{
		play("join Ann op");
		// The tag matches in any case, but a mode outside the supported ones leaves the click
		// without effect.
		assertEquals("[Ann] [easyGM]Non-suported Gamemode!\n", play("sign Ann [easygm] hardcore"));
		play("click Ann");
		assertEquals(GameMode.SURVIVAL, mode("Ann"));
		play("sign Ann [easyGM] creative");
		// Without brackets nothing is printed and the sign takes the plain text, which a click
		// ignores.
		assertEquals("", play("sign Ann easyGM creative", "click Ann"));
		assertEquals(GameMode.SURVIVAL, mode("Ann"));
	}

	@Test
	void theNodeTheStarAndOpEachGrant() throws Exception
	{
		play("join Ann kalder.easygm.check", "join Bob kalder.easygm.*", "join Cid op", "join Dan kalder.easygm.change");
		assertTrue(play("Ann /gmode check").contains("Your Gamemode is"));
		assertTrue(play("Bob /gmode check").contains("Your Gamemode is"));
		assertTrue(play("Cid /gmode check").contains("Your Gamemode is"));
		// The change node does not grant check.
		assertEquals("[Dan] You dont have the permissions to use the Command!\n", play("Dan /gmode check"));
	}

	@Test
	void aWrongNumberOfArgumentsIsAWrongCommand() throws Exception
	{
		play("join Ann op");
		// Two names after /gmode c, or after a short label, is one argument too many.
		assertEquals("[Ann] I think, you typed a wrong Command/Parameter\n", play("Ann /gmode c Ann Bob"));
		assertEquals("[Ann] I think, you typed a wrong Command/Parameter\n", play("Ann /c Ann Bob"));
	}
}
