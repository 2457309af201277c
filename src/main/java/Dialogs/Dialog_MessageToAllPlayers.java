/*
 * Shows a window whose text is sent as a chat message to each player online at the moment Send or
 * Enter is pressed. The constructor builds the window and wires the field and the Send button to
 * apply and the Cancel button to cancel. Both close the window with setVisible(false) and dispose.
 * Unlike the other dialogs, it starts no thread and holds no player, so nothing watches it once it
 * is shown.
 */
package Dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Dialog_MessageToAllPlayers {
	/**
	 * Created at field initialization, before the constructor body runs, so the constructor can
	 * configure it right away.
	 */
	JFrame Dialog = new JFrame();
	JTextField nameTf;
	JButton applyBtn;
	JButton cancelBtn;
	public Dialog_MessageToAllPlayers() {
		Dialog.setSize(400, 116);
		Dialog.setVisible(true);
		Dialog.setResizable(false);
		Dialog.setTitle("send message to all players");
		Dialog.getContentPane().setLayout(null);
		Dialog.getContentPane().setBackground(Color.WHITE);
		
		nameTf = new JTextField();
		nameTf.setText("Message");
		nameTf.setFont(new Font("Verdana", Font.PLAIN, 18));
		nameTf.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		nameTf.setHorizontalAlignment(JTextField.CENTER);;
		nameTf.setBackground(Color.WHITE);
		nameTf.setForeground(Color.BLACK);
		nameTf.setBounds(12, 12, 376, 30);
		applyBtn = new JButton();
		applyBtn.setText("Send");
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
		Dialog.getContentPane().add(nameTf);
		Dialog.getContentPane().add(applyBtn);
		Dialog.getContentPane().add(cancelBtn);
		// The parts were added after the frame became visible, so a repaint draws them.
		Dialog.repaint();
	}
	public void apply() {
		// The online players are read once per press, and the field text, even the unchanged
		// placeholder or an empty string, goes to each of them as is.
		for (Player p : Bukkit.getOnlinePlayers()) {
			p.sendMessage(nameTf.getText());
		}
		Dialog.setVisible(false);
		Dialog.dispose();
	}
	/**
	 * Only the Cancel button calls this; the title-bar close is not wired here and falls back on
	 * JFrame's default close operation, which hides the window without disposing it.
	 */
	public void cancel() {
		Dialog.setVisible(false);
		Dialog.dispose();
	}
}
