/*
 * Shows a read-only window of one player's details: name, display name, world and truncated
 * coordinates, halved health and food, kill and death counts from SchimpisWindow's static maps,
 * game mode, op status, and connection address and port. The constructor fills and places each
 * label once, then starts a thread on run. That thread rewrites most of the labels in a loop; the
 * name and port labels are set only in the constructor. run_updateUI is the shared stop flag,
 * cleared by run itself when the player is offline or by the window listener.
 */
package Dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;

import me.DeathGriefer.SchimpisWindow.SchimpisWindow;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

/**
 * Live info window for one player. A background thread rewrites the labels until that player goes
 * offline or the window is closed.
 */
public class Dialog_PlayerAttitudes implements Runnable{
	JFrame Dialog;
	JLabel Playername;
	JLabel Displayname;
	JLabel Location;
	JLabel Health;
	JLabel Hunger;
	JLabel KillsSinceServerIsOnline;
	JLabel DeathsSinceServerIsOnline;
	JLabel Gamemode;
	JLabel OpState;
	JLabel IpAddress;
	JLabel Port;
	/**
	 * Holds the thread running run; the loop is stopped through run_updateUI, not through this
	 * reference.
	 */
	Thread updateUI;
	/**
	 * volatile because the window listener clears it on the Swing event thread while run reads it
	 * on its own thread.
	 */
	volatile boolean run_updateUI = true;
	Player p;
	public Dialog_PlayerAttitudes(Player p) {
		this.p = p;
		Dialog = new JFrame();
		Dialog.setSize(400, 500);
		Dialog.setVisible(true);
		Dialog.setResizable(false);
		Dialog.getContentPane().setLayout(null);
		Dialog.getContentPane().setBackground(Color.WHITE);
		Dialog.setTitle("Attitude of " + p.getName());
		// Closing the window from its title bar stops the thread in run too.
		Dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				run_updateUI = false;
				Dialog.dispose();
			}
		});
		
		Playername = new JLabel();
		Playername.setText(p.getName());
		Playername.setForeground(Color.decode("#0c8c1b"));
		Playername.setFont(new Font("Verdana", Font.BOLD, 18));
		Playername.setHorizontalAlignment(JLabel.CENTER);
		Playername.setVerticalAlignment(JLabel.TOP);
		Playername.setBounds(0, 12, 400, 100);
		Dialog.getContentPane().add(Playername);
		
		Displayname = new JLabel();
		Displayname.setText("Displayname: " + p.getDisplayName());
		Displayname.setForeground(Color.BLACK);
		Displayname.setFont(new Font("Verdana", Font.PLAIN, 12));
		Displayname.setHorizontalAlignment(JLabel.LEFT);
		Displayname.setVerticalAlignment(JLabel.TOP);
		Displayname.setBounds(12, 54, 400, 100);
		Dialog.getContentPane().add(Displayname);
		
		Location = new JLabel();
		// The coordinates are cast to int, which truncates toward zero, so an x of -3.7 shows as
		// -3, not -4.
		Location.setText("Location: " + p.getLocation().getWorld().getName() + "," + (int) p.getLocation().getX() + "," + (int) p.getLocation().getY() + "," + (int) p.getLocation().getZ());
		Location.setForeground(Color.BLACK);
		Location.setFont(new Font("Verdana", Font.PLAIN, 12));
		Location.setHorizontalAlignment(JLabel.LEFT);
		Location.setVerticalAlignment(JLabel.TOP);
		// Each label sits 32 pixels below the one before it: display name at y 54, location at 86,
		// health at 118, and so on down to the port at 342.
		Location.setBounds(12, Displayname.getBounds().y + 20 + 12, 300, 100);
		Dialog.getContentPane().add(Location);
		
		Health = new JLabel();
		// getHealth is halved, so a health of 20 shows as 10.0.
		Health.setText("Health: " + p.getHealth() / 2.0);
		Health.setForeground(Color.BLACK);
		Health.setFont(new Font("Verdana", Font.PLAIN, 12));
		Health.setHorizontalAlignment(JLabel.LEFT);
		Health.setVerticalAlignment(JLabel.TOP);
		Health.setBounds(12, Location.getBounds().y + 20 + 12, 300, 100);
		Dialog.getContentPane().add(Health);
		
		Hunger = new JLabel();
		// Food is halved like health, so food level 19 shows as 9.5.
		Hunger.setText("Food: " + p.getFoodLevel() / 2.0);
		// setupLabel also adds the label to the window, so only the bounds are left to set here.
		setupLabel(Hunger);
		Hunger.setBounds(12, Health.getBounds().y + 20 + 12, 200, 100);
		
		KillsSinceServerIsOnline = new JLabel();
		// Counts are looked up by the Player object, and a player with no entry shows 0.
		if (SchimpisWindow.KillsOfPlayer.get(p) == null) {
			KillsSinceServerIsOnline.setText("Kills since server has started: 0");
		} else
			KillsSinceServerIsOnline.setText("Kills since server has started: " + String.valueOf(SchimpisWindow.KillsOfPlayer.get(p)));
		setupLabel(KillsSinceServerIsOnline);
		KillsSinceServerIsOnline.setBounds(12, Hunger.getBounds().y + 20 + 12, 300, 100);
		
		DeathsSinceServerIsOnline = new JLabel();
		if (SchimpisWindow.DeathsOfPlayer.get(p) == null)
			DeathsSinceServerIsOnline.setText("Deaths since server has started: 0");
		else
			DeathsSinceServerIsOnline.setText("Deaths since server has started: " + String.valueOf(SchimpisWindow.DeathsOfPlayer.get(p)));
		setupLabel(DeathsSinceServerIsOnline);
		DeathsSinceServerIsOnline.setBounds(12, KillsSinceServerIsOnline.getBounds().y + 20 + 12, 300, 100);
		
		Gamemode = new JLabel();
		// If the mode matches none of these four, the label keeps its empty text here, and in run
		// it keeps whatever it last showed.
		if (p.getGameMode() == GameMode.ADVENTURE) {
			Gamemode.setText("Gamemode: Adventure");
		} else if (p.getGameMode() == GameMode.CREATIVE) {
			Gamemode.setText("Gamemode: Creative");
		} else if (p.getGameMode() == GameMode.SPECTATOR) {
			Gamemode.setText("Gamemode: Spectator");
		} else if (p.getGameMode() == GameMode.SURVIVAL) {
			Gamemode.setText("Gamemode: Survival");
		}
		setupLabel(Gamemode);
		Gamemode.setBounds(12, DeathsSinceServerIsOnline.getBounds().y + 20 + 12, 300, 100);
		
		OpState = new JLabel();
		if (p.isOp())
			OpState.setText("Is op: YES");
		else
			OpState.setText("Is op: NO");
		setupLabel(OpState);
		OpState.setBounds(12, Gamemode.getBounds().y + 20 + 12, 300, 100);
		
		IpAddress = new JLabel();
		// InetAddress.toString puts a slash before the address literal, with the host name ahead
		// of it when known; the replace removes that slash.
		IpAddress.setText("IP: " + p.getAddress().getAddress().toString().replace("/", ""));
		setupLabel(IpAddress);
		IpAddress.setBounds(12, OpState.getBounds().y + 20 + 12, 300, 100);
		
		Port = new JLabel();
		Port.setText("Port: " + String.valueOf(p.getAddress().getPort()));
		setupLabel(Port);
		Port.setBounds(12, IpAddress.getBounds().y + 20 + 12, 300, 100);
		
		// Started only after every label exists, since run writes to them from its first pass.
		updateUI = new Thread(this);
		updateUI.start();
	}
	/**
	 * Gives the labels from Hunger on the same style the display name, location and health labels
	 * set inline, and adds the label to the window.
	 */
	public void setupLabel(JLabel label) {
		label.setForeground(Color.BLACK);
		label.setFont(new Font("Verdana", Font.PLAIN, 12));
		label.setHorizontalAlignment(JLabel.LEFT);
		label.setVerticalAlignment(JLabel.TOP);
		Dialog.getContentPane().add(label);
	}
	public void run() {
		// The player going offline or the window being closed clears this flag. The rest of that
		// pass still runs once after the window is disposed.
		while (run_updateUI) {
			if (p.isOnline() == false) {
				run_updateUI = false;
				Dialog.setVisible(false);
				Dialog.dispose();
			}
			// Each pass repeats the constructor's text building for these labels, with no pause
			// between passes.
			Displayname.setText("Displayname: " + p.getDisplayName());
			Location.setText("Location: " + p.getLocation().getWorld().getName() + "," + (int) p.getLocation().getX() + "," + (int) p.getLocation().getY() + "," + (int) p.getLocation().getZ());
			Health.setText("Health: " + p.getHealth() / 2.0);
			Hunger.setText("Food: " + p.getFoodLevel() / 2.0);
			if (SchimpisWindow.KillsOfPlayer.get(p) == null) {
				KillsSinceServerIsOnline.setText("Kills since server has started: 0");
			} else
				KillsSinceServerIsOnline.setText("Kills since server has started: " + String.valueOf(SchimpisWindow.KillsOfPlayer.get(p)));
			if (SchimpisWindow.DeathsOfPlayer.get(p) == null)
				DeathsSinceServerIsOnline.setText("Deaths since server has started: 0");
			else
				DeathsSinceServerIsOnline.setText("Deaths since server has started: " + String.valueOf(SchimpisWindow.DeathsOfPlayer.get(p)));
			if (p.getGameMode() == GameMode.ADVENTURE) {
				Gamemode.setText("Gamemode: Adventure");
			} else if (p.getGameMode() == GameMode.CREATIVE) {
				Gamemode.setText("Gamemode: Creative");
			} else if (p.getGameMode() == GameMode.SPECTATOR) {
				Gamemode.setText("Gamemode: Spectator");
			} else if (p.getGameMode() == GameMode.SURVIVAL) {
				Gamemode.setText("Gamemode: Survival");
			}
			if (p.isOp())
				OpState.setText("Is op: YES");
			else
				OpState.setText("Is op: NO");
			// The name and port labels are not part of this refresh and keep their constructor
			// text.
			IpAddress.setText("IP: " + p.getAddress().getAddress().toString().replace("/", ""));
		}
	}
}
