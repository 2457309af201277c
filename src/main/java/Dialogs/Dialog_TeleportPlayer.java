/*
 * Moves one player, or each player of a list, either to another player named in a small Swing
 * window or to a location typed as world, x, y, z. Both constructors build the same frame, text
 * field and two buttons, then start a thread on this object whose run method closes the window
 * once a watched player goes offline. Text that finds no player and does not parse as a location
 * makes apply return early and leave the window open for another try; otherwise apply and cancel
 * both stop the watcher through updateUI and dispose the frame.
 */
package Dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Dialog_TeleportPlayer implements Runnable {
	/**
	 * Chooses the branch in apply and run: true from the one-player constructor, false from the
	 * list constructor.
	 */
	boolean mode = true;
	/*
	 * mode:
	 * true - single
	 *
	 * false - multi
	 */

	Player p;
	/**
	 * Empty by default, so never null in single mode; the list constructor stores the caller's own
	 * list, so changes made to it later are seen by apply and run.
	 */
	ArrayList<Player> ps = new ArrayList<Player>();

	// ====================================== UI
	JFrame Dialog;
	JTextField nameTf;
	JButton applyBtn;
	JButton cancelBtn;

	/**
	 * Cleared on the Swing event thread and read in a loop by the watcher thread; volatile makes
	 * the cleared value visible there.
	 */
	volatile boolean updateUI = true;

	// =========================================== CONSTRUCTOR = SINGLE
	public Dialog_TeleportPlayer(final Player p) {
		mode = true;
		this.p = p;

		// DialogFrame
		this.Dialog = new JFrame();
		this.Dialog.setSize(400, 116);
		this.Dialog.setVisible(true);
		this.Dialog.setResizable(false);
		this.Dialog.setTitle("Teleport Player");
		this.Dialog.getContentPane().setLayout(null);

		this.Dialog.getContentPane().setBackground(Color.white);

		// NameTextField
		this.nameTf = new JTextField();
		// If this hint is submitted unedited as a location, its parts after the first comma are
		// not numbers, so parsing fails and apply returns with the window still open.
		this.nameTf.setText("Location world, x, y, z   or   Playername");
		this.nameTf.setFont(new Font("Verdana", Font.PLAIN, 18));
		this.nameTf.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		this.nameTf.setHorizontalAlignment(JTextField.CENTER);
		this.nameTf.setBackground(Color.white);
		this.nameTf.setForeground(Color.black);
		// 400 - 24 = 376 wide, so the field ends at x 388, level with the Teleport button's right
		// edge at 268 + 120.
		this.nameTf.setBounds(12, 12, 400 - (20 + 4), 30);

		// TeleportButton
		this.applyBtn = new JButton();
		this.applyBtn.setText("Teleport");
		this.applyBtn.setFont(new Font("Verdana", Font.BOLD, 18));
		this.applyBtn.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		this.applyBtn.setHorizontalAlignment(JButton.CENTER);
		this.applyBtn.setBackground(Color.white);
		this.applyBtn.setForeground(Color.black);
		// Second row at y 12 + 30 + 12 = 54; Cancel shares the row at x 12.
		this.applyBtn.setBounds(12 + 256, 12 + 30 + 12, 120, 30);
		this.applyBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				apply();
			}
		});
		// extra added enter key event
		this.nameTf.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				apply();
			}
		});

		// CancelButton
		this.cancelBtn = new JButton();
		this.cancelBtn.setText("Cancel");
		this.cancelBtn.setFont(new Font("Verdana", Font.BOLD, 18));
		this.cancelBtn.setBorder(this.applyBtn.getBorder());
		this.cancelBtn.setHorizontalAlignment(this.applyBtn.getHorizontalAlignment());
		this.cancelBtn.setBackground(this.applyBtn.getBackground());
		this.cancelBtn.setForeground(this.applyBtn.getForeground());
		this.cancelBtn.setBounds(12, 12 + 30 + 12, 120, 30);
		this.cancelBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
		// Closing the window from its title bar cancels too, so the thread in run ends.
		this.Dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});

		// Add to Dialog
		this.Dialog.getContentPane().add(this.nameTf);
		this.Dialog.getContentPane().add(this.applyBtn);
		this.Dialog.getContentPane().add(this.cancelBtn);
		this.Dialog.repaint();

		// Started only after the frame and every listener exist; run then polls without pausing.
		Thread t = new Thread(this);
		t.start();
	}

	// =========================================== CONSTRUCTOR = MULTI
	public Dialog_TeleportPlayer(final ArrayList<Player> ps) {
		mode = false;
		this.ps = ps;

		// DialogFrame
		this.Dialog = new JFrame();
		this.Dialog.setSize(400, 116);
		this.Dialog.setVisible(true);
		this.Dialog.setResizable(false);
		this.Dialog.setTitle("Teleport Player");
		this.Dialog.getContentPane().setLayout(null);

		this.Dialog.getContentPane().setBackground(Color.white);

		// NameTextField
		this.nameTf = new JTextField();
		this.nameTf.setText("Location world, x, y, z   or   Playername");
		this.nameTf.setFont(new Font("Verdana", Font.PLAIN, 18));
		this.nameTf.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		this.nameTf.setHorizontalAlignment(JTextField.CENTER);
		this.nameTf.setBackground(Color.white);
		this.nameTf.setForeground(Color.black);
		this.nameTf.setBounds(12, 12, 400 - (20 + 4), 30);

		// TeleportButton
		this.applyBtn = new JButton();
		this.applyBtn.setText("Teleport");
		this.applyBtn.setFont(new Font("Verdana", Font.BOLD, 18));
		this.applyBtn.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		this.applyBtn.setHorizontalAlignment(JButton.CENTER);
		this.applyBtn.setBackground(Color.white);
		this.applyBtn.setForeground(Color.black);
		this.applyBtn.setBounds(12 + 256, 12 + 30 + 12, 120, 30);
		this.applyBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				apply();
			}
		});
		// extra added enter key event
		this.nameTf.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				apply();
			}
		});

		// CancelButton
		this.cancelBtn = new JButton();
		this.cancelBtn.setText("Cancel");
		this.cancelBtn.setFont(new Font("Verdana", Font.BOLD, 18));
		this.cancelBtn.setBorder(this.applyBtn.getBorder());
		this.cancelBtn.setHorizontalAlignment(this.applyBtn.getHorizontalAlignment());
		this.cancelBtn.setBackground(this.applyBtn.getBackground());
		this.cancelBtn.setForeground(this.applyBtn.getForeground());
		this.cancelBtn.setBounds(12, 12 + 30 + 12, 120, 30);
		this.cancelBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
		// Closing the window from its title bar cancels too, so the thread in run ends.
		this.Dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});

		// Add to Dialog
		this.Dialog.getContentPane().add(this.nameTf);
		this.Dialog.getContentPane().add(this.applyBtn);
		this.Dialog.getContentPane().add(this.cancelBtn);
		this.Dialog.repaint();

		Thread t = new Thread(this);
		t.start();
	}

	// =========================================== FUNCTIONS
	public void apply() {
		// A player name wins over a location: the text is first looked up as a player and is
		// parsed only when that finds nobody. Example: 'world, 10.5, 64, -3' splits on commas and
		// trims to world, 10.5, 64 and -3, giving x 10.5, y 64, z -3 in the world named 'world'.
		if (mode) {
			if (Bukkit.getPlayer(this.nameTf.getText()) == null) {
				try {
					String[] locParts = this.nameTf.getText().split(",");
					for (int i = 0; i < locParts.length; i++) {
						locParts[i] = locParts[i].trim();
					}
					// Fewer than four parts throws an index exception and a non-number throws a
					// number format exception; both land in the catch, which returns before the
					// frame is closed. Parts beyond the fourth are ignored.
					double x = Double.parseDouble(locParts[1]);
					double y = Double.parseDouble(locParts[2]);
					double z = Double.parseDouble(locParts[3]);
					// The text before the first comma is used as the world name.
					World w = Bukkit.getWorld(locParts[0]);
					Location loc = new Location(w, x, y, z);

					this.p.teleport(loc);
				} catch (Exception e) {
					return;
				}
			} else {
				p.teleport(Bukkit.getPlayer(this.nameTf.getText()));
			}
			this.updateUI = false;
			this.Dialog.setVisible(false);
			this.Dialog.dispose();
		} else if (!mode) {
			// Multi mode tests the same two cases in the opposite order, so the same text leads to
			// the same choice as in single mode.
			if (Bukkit.getPlayer(this.nameTf.getText()) != null) {
				for (Player p : this.ps) {
					p.teleport(Bukkit.getPlayer(this.nameTf.getText()));
				}
			} else {
				try {
					String[] locParts = this.nameTf.getText().split(",");
					for (int i = 0; i < locParts.length; i++) {
						locParts[i] = locParts[i].trim();
					}
					double x = Double.parseDouble(locParts[1]);
					double y = Double.parseDouble(locParts[2]);
					double z = Double.parseDouble(locParts[3]);
					World w = Bukkit.getWorld(locParts[0]);
					Location loc = new Location(w, x, y, z);

					// The location is built once before this loop and shared by every teleport, so
					// all listed players go to the same spot; an empty list moves nobody but still
					// closes the window.
					for (Player p : this.ps) {
						p.teleport(loc);
					}
				} catch (Exception e) {
					return;
				}
			}
			this.Dialog.setVisible(false);
			this.Dialog.dispose();
			this.updateUI = false;
		}
	}

	/**
	 * Shared by Cancel and the title-bar close; no one is moved.
	 */
	public void cancel() {
		this.updateUI = false;
		this.Dialog.setVisible(false);
		this.Dialog.dispose();
	}

	// =========================================== UI UPDATE
	@Override
	public void run() {
		while (this.updateUI) {
			if (mode) {
				// SINGLE MODE
				if (!this.p.isOnline()) {
					this.updateUI = false;
					this.Dialog.setVisible(false);
					this.Dialog.dispose();
				}
			} else {
				// MULTI MODE
				for (Player p : this.ps) {
					// One offline player in the list is enough to close the window; the for loop
					// finishes its pass before the while test sees the flag.
					if (!p.isOnline()) {
						this.updateUI = false;
						this.Dialog.setVisible(false);
						this.Dialog.dispose();
					}
				}
			}
		}
	}
}
