/*
 * Sends a line of text typed into a small Swing window as a chat message to one player, or to each
 * player of a list. Both constructors build the same frame, text field and two buttons, then start
 * a thread on this object whose run method closes the window once a watched player goes offline.
 * Apply, from the Tell button or Enter, and cancel, from Cancel or the title-bar close, both clear
 * updateUI to stop that thread and then dispose the frame.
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

import org.bukkit.entity.Player;

public class Dialog_TellPlayer implements Runnable {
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
	 * Cleared on the Swing event thread by apply and cancel and read in a loop by the watcher
	 * thread; volatile makes the cleared value visible there.
	 */
	volatile boolean updateUI = true;

	// =========================================== CONSTRUCTOR = SINGLE
	public Dialog_TellPlayer(final Player p) {
		mode = true;
		this.p = p;

		// DialogFrame
		this.Dialog = new JFrame();
		this.Dialog.setSize(400, 116);
		this.Dialog.setVisible(true);
		this.Dialog.setResizable(false);
		this.Dialog.setTitle("Tell Player");
		this.Dialog.getContentPane().setLayout(null);

		this.Dialog.getContentPane().setBackground(Color.white);

		// NameTextField
		this.nameTf = new JTextField();
		// Apply sends whatever the field holds, so an unedited field sends this very word, and an
		// empty field sends an empty message.
		this.nameTf.setText("Message");
		this.nameTf.setFont(new Font("Verdana", Font.PLAIN, 18));
		this.nameTf.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		this.nameTf.setHorizontalAlignment(JTextField.CENTER);
		this.nameTf.setBackground(Color.white);
		this.nameTf.setForeground(Color.black);
		// 400 - 24 = 376 wide, so the field ends at x 388, level with the Tell button's right edge
		// at 268 + 120.
		this.nameTf.setBounds(12, 12, 400 - (20 + 4), 30);

		// TellButton
		this.applyBtn = new JButton();
		this.applyBtn.setText("Tell");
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
		// Copied from the Tell button so both buttons match, which needs applyBtn already styled
		// here.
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
	public Dialog_TellPlayer(final ArrayList<Player> ps) {
		mode = false;
		this.ps = ps;

		// DialogFrame
		this.Dialog = new JFrame();
		this.Dialog.setSize(400, 116);
		this.Dialog.setVisible(true);
		this.Dialog.setResizable(false);
		this.Dialog.setTitle("Tell Player");
		this.Dialog.getContentPane().setLayout(null);

		this.Dialog.getContentPane().setBackground(Color.white);

		// NameTextField
		this.nameTf = new JTextField();
		this.nameTf.setText("Message");
		this.nameTf.setFont(new Font("Verdana", Font.PLAIN, 18));
		this.nameTf.setBorder(BorderFactory.createLineBorder(Color.black, 1));
		this.nameTf.setHorizontalAlignment(JTextField.CENTER);
		this.nameTf.setBackground(Color.white);
		this.nameTf.setForeground(Color.black);
		this.nameTf.setBounds(12, 12, 400 - (20 + 4), 30);

		// TellButton
		this.applyBtn = new JButton();
		this.applyBtn.setText("Tell");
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
		// The message goes out straight from the Swing event thread that ran the button or Enter
		// handler, as the field's text without trimming; the window closes right after.
		if (mode) {
			// SINGLE MODE
			this.p.sendMessage(this.nameTf.getText());
			this.updateUI = false;
			this.Dialog.setVisible(false);
			this.Dialog.dispose();
		} else if (!mode) {
			// MULTI MODE
			for (Player target : this.ps) {
				// The field is read again for each player, so all listed players get the same
				// text; an empty list sends nothing but still closes the window.
				target.sendMessage(this.nameTf.getText());
			}
			this.updateUI = false;
			this.Dialog.setVisible(false);
			this.Dialog.dispose();
		}
	}

	/**
	 * Shared by Cancel and the title-bar close; no message is sent.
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
					// One offline player in the list closes the window for all; the for loop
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
