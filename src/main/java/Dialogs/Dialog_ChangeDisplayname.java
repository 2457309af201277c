/*
 * Shows a small window whose text replaces a player's display name. The constructor builds the
 * window and wires its controls: Enter in the field and the Change button call apply, while the
 * Cancel button and the title-bar close call cancel. It then starts a thread on run, which polls
 * whether the player is still online and closes the window if not. Every way out clears the shared
 * updateUI flag, and that is what ends the thread.
 */
package Dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.bukkit.entity.Player;

public class Dialog_ChangeDisplayname implements Runnable{
	JFrame Dialog;
	JTextField nameTf;
	JButton applyBtn;
	JButton cancelBtn;
	Player p;
	/**
	 * Written by the Swing event thread in apply or cancel and read by the polling thread;
	 * volatile makes that write visible so the loop in run stops.
	 */
	volatile boolean updateUI = true;
	public Dialog_ChangeDisplayname(Player p) {
		this.p = p;
		Dialog = new JFrame();
		Dialog.setSize(400, 116);
		Dialog.setVisible(true);
		Dialog.setResizable(false);
		Dialog.setTitle("Change Displayname");
		Dialog.getContentPane().setLayout(null);
		Dialog.getContentPane().setBackground(Color.WHITE);
		
		nameTf = new JTextField();
		nameTf.setText("Name");
		nameTf.setFont(new Font("Verdana", Font.PLAIN, 18));
		nameTf.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		nameTf.setHorizontalAlignment(JTextField.CENTER);;
		nameTf.setBackground(Color.WHITE);
		nameTf.setForeground(Color.BLACK);
		nameTf.setBounds(12, 12, 376, 30);
		applyBtn = new JButton();
		applyBtn.setText("Change");
		applyBtn.setFont(new Font("Verdana", Font.BOLD, 18));
		applyBtn.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		applyBtn.setHorizontalAlignment(JButton.CENTER);;
		applyBtn.setBackground(Color.WHITE);
		applyBtn.setForeground(Color.BLACK);
		applyBtn.setBounds(268, 54, 120, 30);
		applyBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				apply();
				
			}
			
		});
		nameTf.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				apply();
				
			}
		
		});
		cancelBtn = new JButton();
		cancelBtn.setText("Cancel");
		cancelBtn.setFont(new Font("Verdana", Font.BOLD, 18));
		cancelBtn.setBorder(applyBtn.getBorder());
		cancelBtn.setHorizontalAlignment(applyBtn.getHorizontalAlignment());
		cancelBtn.setBackground(applyBtn.getBackground());;
		cancelBtn.setForeground(applyBtn.getForeground());
		cancelBtn.setBounds(12, 54, 120, 30);
		cancelBtn.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				cancel();
				
			}
			
		});
		// Closing the window from its title bar cancels too, so the thread in run ends.
		Dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});
		Dialog.getContentPane().add(nameTf);
		Dialog.getContentPane().add(applyBtn);
		Dialog.getContentPane().add(cancelBtn);
		// The frame was made visible before these parts were added, so it is repainted to draw
		// them.
		Dialog.repaint();
		Thread t = new Thread(this);
		t.start();
	}
	public void apply() {
		// The text is used as typed, with no trimming or empty check, so the unchanged placeholder
		// "Name" is applied as well.
		p.setDisplayName(nameTf.getText());
		updateUI = false;
		Dialog.setVisible(false);
		Dialog.dispose();
	}
	public void cancel() {
		updateUI = false;
		Dialog.setVisible(false);
		Dialog.dispose();
	}
	public void run() {
		
			// Rechecks the player on every pass without waiting; once the flag is false, whether
			// set here or by apply or cancel, the thread returns.
			while (updateUI) {
				if (!p.isOnline()) {
					updateUI = false;
					Dialog.setVisible(false);
					Dialog.dispose();
				}
			}
		
	}
}
