/*
 * Drives each dialog of the Dialogs package directly against the server that PluginTestBase sets
 * up, with Alice and Bob joining again before every test. A test builds a dialog either for one
 * player or for the list from both(), fills its text field, and then calls apply, clicks a button
 * or posts an action event. It reads the outcome from the players' state or from the console text
 * that the test server's players and server print. Checks on labels that change later, or on
 * commands that run later, go through waitFor, which polls for up to about five seconds.
 */
package Dialogs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JFrame;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class DialogsTest extends PluginTestBase {
	StandInPlayer alice;
	StandInPlayer bob;

	@BeforeEach
	void join() {
		// Each test gets new player objects, and each gets its port from the server's running
		// counter, so the port check below reads Alice's port instead of expecting a fixed number.
		alice = server.join("Alice");
		bob = server.join("Bob");
	}

	/**
	 * Builds a new list on each call, always in the order Alice, Bob.
	 */
	ArrayList<Player> both() {
		return new ArrayList<Player>(Arrays.asList(alice, bob));
	}

	@Test
	void infoShowsThePlayersValuesAndFollowsThem() throws Exception {
		// Food 19 is expected to show as 9.5, and the player's health, fixed at 20, as 10.0, so
		// both values are expected halved.
		alice.setFoodLevel(19);
		// The x of 1.5 is expected to show as 1 in the location text.
		alice.teleport(new Location(Bukkit.getWorld("world"), 1.5, 70, -3));
		Dialog_PlayerAttitudes d = new Dialog_PlayerAttitudes(alice);
		assertEquals("Alice", d.Playername.getText());
		assertEquals("Location: world,1,70,-3", d.Location.getText());
		assertEquals("Health: 10.0", d.Health.getText());
		assertEquals("Food: 9.5", d.Hunger.getText());
		// KillsOfPlayer is static and outlives a test, but this Alice is a new object and the
		// player class keeps Object's equals, so she has no entry and 0 is expected.
		assertEquals("Kills since server has started: 0", d.KillsSinceServerIsOnline.getText());
		assertEquals("Gamemode: Survival", d.Gamemode.getText());
		assertEquals("Is op: NO", d.OpState.getText());
		assertEquals("IP: 127.0.0.1", d.IpAddress.getText());
		assertEquals("Port: " + alice.getAddress().getPort(), d.Port.getText());
		// The player changes after the dialog has opened, and waitFor is used because the labels
		// are expected to follow some time later rather than at once; food 7 shows as 3.5.
		alice.setDisplayName("Ali");
		alice.setFoodLevel(7);
		waitFor(() -> d.Displayname.getText().equals("Displayname: Ali") && d.Hunger.getText().equals("Food: 3.5"));
	}

	@Test
	void displaynameIsSetByEnterOrTheButtonAndNotByCancel() {
		Dialog_ChangeDisplayname d = new Dialog_ChangeDisplayname(alice);
		d.nameTf.setText("Ali");
		// postActionEvent fires the field's action listeners, as Enter would.
		d.nameTf.postActionEvent();
		d = new Dialog_ChangeDisplayname(bob);
		d.nameTf.setText("Bobby");
		d.applyBtn.doClick();
		assertFalse(d.Dialog.isDisplayable());
		d = new Dialog_ChangeDisplayname(alice);
		d.nameTf.setText("Other");
		d.cancelBtn.doClick();
		assertFalse(d.Dialog.isDisplayable());
		// Alice keeps Ali, so the cancelled Other was never applied.
		assertEquals("Ali", alice.getDisplayName());
		assertEquals("Bobby", bob.getDisplayName());
	}

	@Test
	void giveItemGivesToOneOrEachAndNothingForTextThatDoesNotParse() {
		// The field keeps the text the dialog opened with, and that text is expected to give Alice
		// STAINED_GLASS:1 x 3.
		new Dialog_GiveItemToPlayer(alice).apply();
		Dialog_GiveItemToPlayer d = new Dialog_GiveItemToPlayer(both());
		// Read as id:data, amount: 264 is DIAMOND in the Material table, with data 0 and 5 items,
		// and each player in the list gets the stack.
		d.nameTf.setText("264:0, 5");
		d.apply();
		assertTrue(console().contains("Alice got STAINED_GLASS:1 x 3"));
		assertTrue(console().contains("Alice got DIAMOND:0 x 5") && console().contains("Bob got DIAMOND:0 x 5"));
		// Three give lines so far, one for Alice alone and one each for both players; splitting on
		// " got " yields one piece more than the number of matches.
		assertEquals(3, console().split(" got ").length - 1);

		d = new Dialog_GiveItemToPlayer(alice);
		// An amount that is not a number, and below it an id that is not a number, are each
		// expected to leave the dialog visible and give nothing, as the count that stays at three
		// shows.
		d.nameTf.setText("95:1, x");
		d.apply();
		assertTrue(d.Dialog.isVisible());
		d = new Dialog_GiveItemToPlayer(both());
		d.nameTf.setText("x:1, 3");
		d.apply();
		assertTrue(d.Dialog.isVisible());
		assertEquals(3, console().split(" got ").length - 1);
	}

	@Test
	void tellReachesOneOrEach() {
		Dialog_TellPlayer d = new Dialog_TellPlayer(alice);
		d.nameTf.setText("to one");
		d.apply();
		d = new Dialog_TellPlayer(both());
		d.nameTf.setText("to each");
		d.apply();
		// sendMessage prints "[to NAME] text", so the console shows which players each dialog
		// reached.
		assertTrue(console().contains("[to Alice] to one") && !console().contains("[to Bob] to one"));
		assertTrue(console().contains("[to Alice] to each") && console().contains("[to Bob] to each"));
	}

	@Test
	void messageReachesAllOnlinePlayers() {
		Dialog_MessageToAllPlayers d = new Dialog_MessageToAllPlayers();
		d.nameTf.setText("hello all");
		d.apply();
		// With no players to choose, the message goes to every online player, and apply is
		// expected to close the dialog.
		assertFalse(d.Dialog.isDisplayable());
		assertTrue(console().contains("[to Alice] hello all") && console().contains("[to Bob] hello all"));
	}

	@Test
	void teleportToAPlayerOrCoordinatesAndNobodyForTextThatDoesNotParse() {
		Dialog_TeleportPlayer d = new Dialog_TeleportPlayer(alice);
		// A world name and three coordinates; 10.5 and -20 come back unchanged from getLocation.
		d.nameTf.setText("world, 10.5, 64, -20");
		d.apply();
		assertEquals(10.5, alice.getLocation().getX());
		assertEquals(-20, alice.getLocation().getZ());
		d = new Dialog_TeleportPlayer(bob);
		// A single word is read as a player name; the lowercase alice still finds Alice because
		// getPlayer ignores case, and assertSame expects Bob to hold the very Location object that
		// Alice holds.
		d.nameTf.setText("alice");
		d.apply();
		assertSame(alice.getLocation(), bob.getLocation());
		d = new Dialog_TeleportPlayer(both());
		d.nameTf.setText("world, 1, 2, 3");
		d.apply();
		assertEquals(2, alice.getLocation().getY());
		assertEquals(2, bob.getLocation().getY());
		// Carol joins after the list was built, so the target player need not be one of the
		// dialog's players.
		Player carol = server.join("Carol");
		d = new Dialog_TeleportPlayer(both());
		d.nameTf.setText("Carol");
		d.apply();
		assertSame(carol.getLocation(), alice.getLocation());
		assertSame(carol.getLocation(), bob.getLocation());

		// Keeps the Location object itself, so the assertSame checks below prove that no teleport
		// replaced it.
		Location before = alice.getLocation();
		d = new Dialog_TeleportPlayer(alice);
		// An unknown world, and below it a line with only three parts, are each expected to keep
		// the dialog open and move nobody.
		d.nameTf.setText("nowhere, 1, 2, 3");
		d.apply();
		assertTrue(d.Dialog.isVisible());
		d = new Dialog_TeleportPlayer(both());
		d.nameTf.setText("world, 1, 2");
		d.apply();
		assertTrue(d.Dialog.isVisible());
		assertSame(before, alice.getLocation());
		assertSame(before, bob.getLocation());
	}

	@Test
	void sudoRunsTheLineAsOneOrEachWithoutItsLeadingSlash() throws Exception {
		Dialog_SudoCommand d = new Dialog_SudoCommand(alice);
		// Only the leading slash is dropped, so the one in a/b stays; dispatchCommand adds a slash
		// of its own when it prints.
		d.nameTf.setText("/say a/b");
		d.apply();
		d = new Dialog_SudoCommand(both());
		d.nameTf.setText("/me waves");
		d.apply();
		// dispatchCommand throws on any thread but the server's main thread, which takes tasks
		// from its queue, so the commands print later and the test waits for them.
		waitFor(() -> console().contains("Alice issued server command: /me waves") && console().contains("Bob issued server command: /me waves"));
		// The /say line was queued before the /me lines and the queue runs its tasks in order, so
		// the line is already printed when waitFor returns; Bob must not have run /say, because
		// that dialog was for Alice alone.
		assertTrue(console().contains("Alice issued server command: /say a/b") && !console().contains("Bob issued server command: /say"));
	}

	@Test
	void dialogsCloseWhenTheirPlayerOrOneOfTheirPlayersGoesOffline() throws Exception {
		// Both the one-player and the list forms of each dialog are expected to close once Alice
		// quits.
		JFrame[] closing = { new Dialog_PlayerAttitudes(alice).Dialog, new Dialog_ChangeDisplayname(alice).Dialog,
				new Dialog_GiveItemToPlayer(alice).Dialog, new Dialog_GiveItemToPlayer(both()).Dialog,
				new Dialog_TellPlayer(alice).Dialog, new Dialog_TellPlayer(both()).Dialog,
				new Dialog_TeleportPlayer(alice).Dialog, new Dialog_TeleportPlayer(both()).Dialog,
				new Dialog_SudoCommand(alice).Dialog, new Dialog_SudoCommand(both()).Dialog };
		Dialog_GiveItemToPlayer giveToBob = new Dialog_GiveItemToPlayer(bob);
		server.quit("Alice");
		waitFor(() -> Arrays.stream(closing).noneMatch(JFrame::isDisplayable));
		// Bob's dialog stays open, so a dialog closes only when its own players quit.
		assertTrue(giveToBob.Dialog.isVisible());
	}

	@Test
	void closingADialogFromItsTitleBarEndsItsThread() {
		Dialog_PlayerAttitudes info = new Dialog_PlayerAttitudes(alice);
		Dialog_ChangeDisplayname name = new Dialog_ChangeDisplayname(alice);
		Dialog_GiveItemToPlayer give = new Dialog_GiveItemToPlayer(both());
		Dialog_TellPlayer tell = new Dialog_TellPlayer(alice);
		Dialog_TeleportPlayer teleport = new Dialog_TeleportPlayer(both());
		Dialog_SudoCommand sudo = new Dialog_SudoCommand(alice);
		for (JFrame f : new JFrame[] { info.Dialog, name.Dialog, give.Dialog, tell.Dialog, teleport.Dialog, sudo.Dialog }) {
			// A WINDOW_CLOSING event sent by hand acts like the title bar's close button, and a
			// frame that is no longer displayable has been disposed.
			f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
			assertFalse(f.isDisplayable());
		}
		// The info dialog's field is named run_updateUI and the others' fields updateUI; after the
		// close none of them may be true.
		assertFalse(info.run_updateUI || name.updateUI || give.updateUI || tell.updateUI || teleport.updateUI || sudo.updateUI);
	}

	@Test
	void anInterruptDuringPauseReachesTheLoop() throws Exception {
		ExThread loop = new ExThread() {
			@Override
			public void execute() {
				// The loop checks only the thread's interrupt flag, so it ends only if the flag is
				// still set after an interrupt wakes pause; join waits up to two seconds, and the
				// thread must be dead by then.
				while (!Thread.currentThread().isInterrupted()) {
					pause(20);
				}
			}
		};
		loop.start();
		Thread.sleep(200);
		loop.interrupt();
		loop.t.join(2000);
		assertFalse(loop.t.isAlive());
	}
}
