/*
 * Runs the plugin's window against the test server: each test enables a new SchimpisWindow and
 * disables it afterwards, unless the test has already done so. The tests select rows in the
 * window's list and press its buttons. They find the dialogs that open by title among the visible
 * frames, then type into the dialog's text field and press Enter. Results are read from the list
 * model, from the static kill and death maps and from the console text.
 */
package me.DeathGriefer.SchimpisWindow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import Dialogs.PluginTestBase;

class SchimpisWindowTest extends PluginTestBase {
	SchimpisWindow plugin = new SchimpisWindow();

	@BeforeEach
	void enable() {
		server.enablePlugin(plugin);
	}

	@AfterEach
	void disable() {
		// The last test disables the plugin itself, and a disposed window is no longer
		// displayable, so onDisable does not run a second time.
		if (plugin.Window.isDisplayable()) {
			server.disablePlugin(plugin);
		}
	}

	void waitForList(String... names) throws InterruptedException {
		// The refresher updates the list every half second through invokeLater, so the model is
		// polled until it holds exactly these names in this order.
		waitFor(() -> Arrays.asList(plugin.playerNames.toArray()).equals(Arrays.asList(names)));
	}

	/** The visible windows with this title. */
	static List<JFrame> frames(String title) {
		List<JFrame> found = new ArrayList<JFrame>();
		for (Frame f : Frame.getFrames()) {
			if (f.isVisible() && f.getTitle().equals(title)) {
				found.add((JFrame) f);
			}
		}
		return found;
	}

	/** Types text into the only window with this title and presses Enter. */
	static void enter(String title, String text) {
		// Uses the first visible frame with the title, so each dialog must have closed before the
		// next one with the same title opens.
		for (Component c : frames(title).get(0).getContentPane().getComponents()) {
			if (c instanceof JTextField) {
				((JTextField) c).setText(text);
				((JTextField) c).postActionEvent();
			}
		}
	}

	static int count(String text, String part) {
		// The limit -1 keeps trailing empty pieces, so a match at the very end still counts:
		// count("ab", "b") splits into "a" and "" and gives 1; part is read as a regex.
		return text.split(part, -1).length - 1;
	}

	@Test
	void windowFollowsThePlayersAndOpensTheDialogsForTheSelection() throws Exception {
		server.join("Alice");
		server.join("Carol");
		server.join("Bob");
		// The list keeps the join order and is not sorted.
		waitForList("Alice", "Carol", "Bob");
		for (JButton b : new JButton[] { plugin.infoBtn, plugin.displaynameBtn, plugin.giveItemBtn, plugin.tellBtn, plugin.teleportBtn, plugin.sudoBtn }) {
			b.doClick();
		}
		// With nothing selected, the six player buttons open nothing, so the main window stays the
		// only visible frame.
		assertEquals(1, Arrays.stream(Frame.getFrames()).filter(Frame::isVisible).count());
		// Index 2 is Bob; after Carol quits, showNames rebuilds the model and selects again by
		// name, so Bob stays selected at his new index 1.
		plugin.playerList.setSelectedIndex(2);
		server.quit("Carol");
		waitForList("Alice", "Bob");
		assertEquals(Arrays.asList("Bob"), plugin.playerList.getSelectedValuesList());

		// Counting starts at this offset, so the earlier join lines are left out.
		int from = console().length();
		JButton[] buttons = { plugin.giveItemBtn, plugin.tellBtn, plugin.teleportBtn, plugin.sudoBtn };
		String[] titles = { "Give Item to Player", "Tell Player", "Teleport Player", "Sudo Command" };
		String[] texts = { "95:1, 3", "hi", "world, 1, 2, 3", "list" };
		// Each button runs once for Bob alone and once for both players, and each run prints one
		// line per player that names the player.
		for (int i = 0; i < buttons.length; i++) {
			plugin.playerList.setSelectedIndex(1);
			buttons[i].doClick();
			enter(titles[i], texts[i]);
			plugin.playerList.setSelectedIndices(new int[] { 0, 1 });
			buttons[i].doClick();
			enter(titles[i], texts[i]);
		}
		// Sudo lines print later, from the server's main thread, so the test waits for Bob's two
		// lines before it counts.
		waitFor(() -> count(console().substring(from), "Bob issued") == 2);
		String acted = console().substring(from);
		// Alice is named four times, once per button for the pair, and Bob eight times, once alone
		// and once in the pair for each button.
		assertEquals(4, count(acted, "Alice"));
		assertEquals(8, count(acted, "Bob"));

		// Alice and Bob are both still selected, so one displayname dialog opens for each and
		// enter is called twice.
		plugin.displaynameBtn.doClick();
		enter("Change Displayname", "X");
		enter("Change Displayname", "X");
		assertTrue(console().contains("Alice is now displayed as X") && console().contains("Bob is now displayed as X"));
		plugin.infoBtn.doClick();
		assertEquals(1, frames("Attitude of Alice").size());
		assertEquals(1, frames("Attitude of Bob").size());
		// With the selection cleared, only messageAllBtn still opens a dialog.
		plugin.playerList.clearSelection();
		plugin.messageAllBtn.doClick();
		enter("send message to all players", "all");
		assertTrue(console().contains("[to Alice] all") && console().contains("[to Bob] all"));
	}

	@Test
	void deathsAndKillsAreCountedAndShownInTheInfoWindow() throws Exception {
		Player alice = server.join("Alice");
		Player bob = server.join("Bob");
		// Bob dies twice, once killed by Alice and once with no killer; a player never counted has
		// no entry, so get gives null.
		server.kill("Bob", "Alice");
		server.kill("Bob", null);
		assertEquals(2, SchimpisWindow.DeathsOfPlayer.get(bob));
		assertEquals(1, SchimpisWindow.KillsOfPlayer.get(alice));
		assertNull(SchimpisWindow.KillsOfPlayer.get(bob));
		assertNull(SchimpisWindow.DeathsOfPlayer.get(alice));

		waitForList("Alice", "Bob");
		plugin.playerList.setSelectedIndices(new int[] { 0, 1 });
		plugin.infoBtn.doClick();
		assertTrue(hasLabel(frames("Attitude of Alice").get(0), "Kills since server has started: 1"));
		assertTrue(hasLabel(frames("Attitude of Bob").get(0), "Deaths since server has started: 2"));
	}

	static boolean hasLabel(JFrame frame, String text) {
		for (Component c : frame.getContentPane().getComponents()) {
			if (c instanceof JLabel && ((JLabel) c).getText().equals(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	void disableClosesTheWindowAndEndsTheRefresher() throws Exception {
		server.disablePlugin(plugin);
		assertFalse(plugin.Window.isDisplayable());
		server.join("Alice");
		// One second is two refresh periods, and the model must stay empty because the refresher
		// has ended.
		Thread.sleep(1000);
		assertEquals(0, plugin.playerNames.size());
	}
}
