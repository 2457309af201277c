/*
 * Takes a command line typed into a small Swing window and runs it on the server as one player, or
 * as each player of a list. Both constructors build the same frame, text field and two buttons,
 * then start a thread on this object whose run method closes the window once a watched player goes
 * offline. Apply, reached by the Sudo button or Enter, and cancel, reached by Cancel or the
 * title-bar close, both end by setting updateUI to false, which stops that thread, and disposing
 * the frame.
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
import org.bukkit.entity.Player;

public class Dialog_SudoCommand implements Runnable {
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
	 * Starts as an empty list, so it is never null in single mode; the list constructor stores the
	 * caller's list object itself, so later changes the caller makes to it are seen by apply and
	 * run.
	 */
	ArrayList<Player> ps = new ArrayList<Player>();

	// ====================================== UI
	JFrame Dialog;
	JTextField nameTf;
	JButton applyBtn;
	JButton cancelBtn;

	/**
	 * Set false on the Swing event thread by apply and cancel, and read in a loop by the thread
	 * started in each constructor; volatile makes that write visible there so the loop ends.
	 */
	volatile boolean updateUI = true;

	// =========================================== CONSTRUCTOR = SINGLE
	public Dialog_SudoCommand(final Player p) {
		mode = true;
		this.p = p;

		// DialogFrame
		this.Dialog = new JFrame();
		// With the null layout set below, each child is placed only by its setBounds; the frame is
		// already showing when the children are added, so repaint follows the adds.
		this.Dialog.setSize(400, 116);
		this.Dialog.setVisible(true);
		this.Dialog.setResizable(false);
		this.Dialog.setTitle("Sudo Command");
		this.Dialog.getContentPane().setLayout(null);

		this.Dialog.getContentPane().setBackground(Color.white);

		// NameTextField
		this.nameTf = new JTextField();
		this.nameTf.setText("Command");
		this.nameTf.setFont(new Font("Verdana", Font.PLAIN, 18));
		this.nameTf.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		this.nameTf.setHorizontalAlignment(JTextField.CENTER);
		this.nameTf.setBackground(Color.white);
		this.nameTf.setForeground(Color.black);
		// Width is 400 - 24 = 376, so the field spans x 12 to 388, the same right edge as the Sudo
		// button at 268 + 120.
		this.nameTf.setBounds(12, 12, 400 - (20 + 4), 30);

		// SudoButton
		this.applyBtn = new JButton();
		this.applyBtn.setText("Sudo");
		this.applyBtn.setFont(new Font("Verdana", Font.BOLD, 18));
		this.applyBtn.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		this.applyBtn.setHorizontalAlignment(JButton.CENTER);
		this.applyBtn.setBackground(Color.white);
		this.applyBtn.setForeground(Color.black);
		// Second row at y 12 + 30 + 12 = 54; Cancel sits on the same row at x 12.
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
		// Copied from the Sudo button so both buttons match, which needs applyBtn already styled
		// at this point.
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

	// =========================================== CONSTRUCTOR = MULTI
	public Dialog_SudoCommand(final ArrayList<Player> ps) {
		mode = false;
		this.ps = ps;

		// DialogFrame
		this.Dialog = new JFrame();
		this.Dialog.setSize(400, 116);
		this.Dialog.setVisible(true);
		this.Dialog.setResizable(false);
		this.Dialog.setTitle("Sudo Command");
		this.Dialog.getContentPane().setLayout(null);

		this.Dialog.getContentPane().setBackground(Color.white);

		// NameTextField
		this.nameTf = new JTextField();
		this.nameTf.setText("Command");
		this.nameTf.setFont(new Font("Verdana", Font.PLAIN, 18));
		this.nameTf.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		this.nameTf.setHorizontalAlignment(JTextField.CENTER);
		this.nameTf.setBackground(Color.white);
		this.nameTf.setForeground(Color.black);
		this.nameTf.setBounds(12, 12, 400 - (20 + 4), 30);

		// SudoButton
		this.applyBtn = new JButton();
		this.applyBtn.setText("Sudo");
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
		// Reads the field, strips one leading slash, queues the dispatch for the server's main
		// thread and closes the window at once, so the command runs only after the frame is gone.
		// Example: '/time set day' becomes 'time set day', run as if that player had typed it.
		if (mode) {
			// SINGLE MODE
			String CommandLn = "";
			try {
				// Only a leading '/' is removed: '/say a/b' is dispatched as 'say a/b'. On any
				// exception the raw text is used instead.
				CommandLn = this.nameTf.getText().replaceFirst("^/", "");
			} catch (Exception e) {
				CommandLn = this.nameTf.getText();
			}
			// The server runs commands on its main thread only, so the command is handed to it there.
			final String line = CommandLn;
			Bukkit.getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("SchimpisWindow"), new Runnable() {
				@Override
				public void run() {
					Bukkit.dispatchCommand(p, line);
				}
			});
			this.updateUI = false;
			this.Dialog.setVisible(false);
			this.Dialog.dispose();
		} else if (!mode) {
			// MULTI MODE
			String CommandLn = "";
			try {
				CommandLn = this.nameTf.getText().replaceFirst("^/", "");
			} catch (Exception e) {
				CommandLn = this.nameTf.getText();
			}
			final String line = CommandLn;
			Bukkit.getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("SchimpisWindow"), new Runnable() {
				@Override
				public void run() {
					// One task dispatches the same line for every listed player in list order;
					// with an empty list nothing runs, yet the window still closes.
					for (Player target : ps) {
						Bukkit.dispatchCommand(target, line);
					}
				}
			});
			this.updateUI = false;
			this.Dialog.setVisible(false);
			this.Dialog.dispose();
		}
	}

	/**
	 * Shared by the Cancel button and the title-bar close: nothing is dispatched, the watcher loop
	 * ends and the frame is disposed.
	 */
	public void cancel() {
		this.updateUI = false;
		this.Dialog.setVisible(false);
		this.Dialog.dispose();
	}

	// =========================================== UI UPDATE
	@Override
	public void run() {
		// Polls continuously, without pausing, until updateUI is false; in single mode an offline
		// player closes the window and clears the flag so the loop stops.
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
					// One offline player in the list closes the window for all; the for loop still
					// finishes its pass before the while test sees the cleared flag.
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
