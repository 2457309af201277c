package me.DeathGriefer.SchimpisWindow;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

import Dialogs.Dialog_ChangeDisplayname;
import Dialogs.Dialog_GiveItemToPlayer;
import Dialogs.Dialog_MessageToAllPlayers;
import Dialogs.Dialog_PlayerAttitudes;
import Dialogs.Dialog_SudoCommand;
import Dialogs.Dialog_TeleportPlayer;
import Dialogs.Dialog_TellPlayer;
import Dialogs.ExThread;

/**
 * The plugin's start. It counts kills and deaths, and opens a window on the server's machine that
 * lists the online players and opens the dialogs for the selected ones.
 */
public class SchimpisWindow extends JavaPlugin implements Listener, ActionListener {
	/**
	 * Kills and deaths since the server started. A player missing from a map has none.
	 */
	public static HashMap<Player, Integer> KillsOfPlayer = new HashMap<Player, Integer>();
	public static HashMap<Player, Integer> DeathsOfPlayer = new HashMap<Player, Integer>();
	JFrame Window;
	DefaultListModel<String> playerNames = new DefaultListModel<String>();
	JList<String> playerList = new JList<String>(playerNames);
	JButton infoBtn;
	JButton displaynameBtn;
	JButton giveItemBtn;
	JButton tellBtn;
	JButton teleportBtn;
	JButton sudoBtn;
	JButton messageAllBtn;
	PlayerListRefresher refresher = new PlayerListRefresher();

	@Override
	public void onEnable() {
		Bukkit.getPluginManager().registerEvents(this, this);
		Window = new JFrame();
		Window.setSize(400, 340);
		Window.setVisible(true);
		Window.setResizable(false);
		Window.setTitle("Schimpis Window");
		Window.getContentPane().setLayout(null);
		Window.getContentPane().setBackground(Color.WHITE);

		playerList.setFont(new Font("Verdana", Font.PLAIN, 14));
		JScrollPane playerScroll = new JScrollPane(playerList);
		playerScroll.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		playerScroll.setBounds(12, 12, 200, 282);
		Window.getContentPane().add(playerScroll);
		infoBtn = setupButton("Player info", 0);
		displaynameBtn = setupButton("Displayname", 1);
		giveItemBtn = setupButton("Give item", 2);
		tellBtn = setupButton("Tell", 3);
		teleportBtn = setupButton("Teleport", 4);
		sudoBtn = setupButton("Sudo", 5);
		messageAllBtn = setupButton("Message all", 6);
		Window.repaint();
		refresher.start();
	}

	@Override
	public void onDisable() {
		refresher.running = false;
		refresher.interrupt();
		Window.setVisible(false);
		Window.dispose();
	}

	/**
	 * A button in the column right of the list, in row 0 to 6, styled like the dialogs' buttons.
	 */
	JButton setupButton(String text, int row) {
		JButton b = new JButton();
		b.setText(text);
		b.setFont(new Font("Verdana", Font.BOLD, 14));
		b.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		b.setBackground(Color.WHITE);
		b.setForeground(Color.BLACK);
		b.setBounds(224, 12 + row * 42, 164, 30);
		b.addActionListener(this);
		Window.getContentPane().add(b);
		return b;
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e) {
		count(DeathsOfPlayer, e.getEntity());
		if (e.getEntity().getKiller() != null) {
			count(KillsOfPlayer, e.getEntity().getKiller());
		}
	}

	static void count(HashMap<Player, Integer> counts, Player p) {
		counts.put(p, counts.get(p) == null ? 1 : counts.get(p) + 1);
	}

	/**
	 * Opens the button's dialog: for each selected player, or with the list constructor when
	 * several are selected. With no player selected, only the message to all opens.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object b = e.getSource();
		if (b == messageAllBtn) {
			new Dialog_MessageToAllPlayers();
			return;
		}
		List<String> selected = playerList.getSelectedValuesList();
		ArrayList<Player> ps = new ArrayList<Player>();
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (selected.contains(p.getName())) {
				ps.add(p);
			}
		}
		for (Player p : ps) {
			if (b == infoBtn) {
				new Dialog_PlayerAttitudes(p);
			} else if (b == displaynameBtn) {
				new Dialog_ChangeDisplayname(p);
			}
		}
		if (ps.size() == 1) {
			Player p = ps.get(0);
			if (b == giveItemBtn) {
				new Dialog_GiveItemToPlayer(p);
			} else if (b == tellBtn) {
				new Dialog_TellPlayer(p);
			} else if (b == teleportBtn) {
				new Dialog_TeleportPlayer(p);
			} else if (b == sudoBtn) {
				new Dialog_SudoCommand(p);
			}
		} else if (ps.size() > 1) {
			if (b == giveItemBtn) {
				new Dialog_GiveItemToPlayer(ps);
			} else if (b == tellBtn) {
				new Dialog_TellPlayer(ps);
			} else if (b == teleportBtn) {
				new Dialog_TeleportPlayer(ps);
			} else if (b == sudoBtn) {
				new Dialog_SudoCommand(ps);
			}
		}
	}

	/**
	 * Shows these names in the list if they differ from it, keeping the selected ones selected.
	 */
	void showNames(List<String> names) {
		if (Arrays.asList(playerNames.toArray()).equals(names)) {
			return;
		}
		List<String> selected = playerList.getSelectedValuesList();
		playerNames.clear();
		for (String name : names) {
			playerNames.addElement(name);
			if (selected.contains(name)) {
				playerList.addSelectionInterval(playerNames.size() - 1, playerNames.size() - 1);
			}
		}
	}

	/**
	 * Reads the online players' names twice a second and hands them to the list, until onDisable.
	 */
	class PlayerListRefresher extends ExThread {
		volatile boolean running = true;

		@Override
		public void execute() {
			while (running) {
				final ArrayList<String> names = new ArrayList<String>();
				for (Player p : Bukkit.getOnlinePlayers()) {
					names.add(p.getName());
				}
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						showNames(names);
					}
				});
				pause(500);
			}
		}
	}
}
