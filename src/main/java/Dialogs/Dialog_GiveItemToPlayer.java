/*
 * Shows a window that gives one item stack, read from text of the form "id:data, amount", to a
 * single player or to every player in a list. The two constructors build the same window; one
 * fills p and leaves mode true, the other fills ps and sets mode false, and both start a thread on
 * run. apply parses the text, builds one ItemStack, adds it to the chosen inventories and then
 * closes the window; on bad input it returns and leaves the window open. run polls the online
 * state of the chosen player or players and closes the window when one has left. apply, cancel and
 * the title-bar close all clear updateUI, which ends that thread.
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

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Dialog_GiveItemToPlayer implements Runnable{
	/**
	 * True after the single-player constructor and false after the list one; apply and run choose
	 * between p and ps by it.
	 */
	boolean mode = true;
	Player p;
	/**
	 * Only the list constructor replaces this, so it stays empty in single-player mode, and p
	 * stays null in list mode; apply and run branch on mode before touching either.
	 */
	ArrayList<Player> ps = new ArrayList<>();
	JFrame Dialog;
	JTextField nameTf;
	JButton applyBtn;
	JButton cancelBtn;
	/**
	 * Written on the Swing event thread and read by the polling thread, so volatile lets the loop
	 * in run see it cleared.
	 */
	volatile boolean updateUI = true;
	public Dialog_GiveItemToPlayer(Player p) {
		this.p = p;
		Dialog = new JFrame();
		Dialog.setSize(400, 116);
		Dialog.setVisible(true);
		Dialog.setResizable(false);
		Dialog.setTitle("Give Item to Player");
		Dialog.getContentPane().setLayout(null);
		Dialog.getContentPane().setBackground(Color.WHITE);
		
		nameTf = new JTextField();
		// The preset text shows the expected format: with "95:1, 3" the comma split gives amount
		// 3, and the colon split gives id 95 and data 1.
		nameTf.setText("95:1, 3");
		nameTf.setFont(new Font("Verdana", Font.PLAIN, 18));
		nameTf.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		nameTf.setHorizontalAlignment(JTextField.CENTER);;
		nameTf.setBackground(Color.WHITE);
		nameTf.setForeground(Color.BLACK);
		nameTf.setBounds(12, 12, 376, 30);
		applyBtn = new JButton();
		applyBtn.setText("Give");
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
		Dialog.repaint();
		Thread t = new Thread(this);
		t.start();
	}
	/**
	 * Builds the same window as the single-player constructor; only mode and ps differ.
	 */
	public Dialog_GiveItemToPlayer(ArrayList<Player> ps) {
		mode = false;
		this.ps = ps;
		Dialog = new JFrame();
		Dialog.setSize(400, 116);
		Dialog.setVisible(true);
		Dialog.setResizable(false);
		Dialog.setTitle("Give Item to Player");
		Dialog.getContentPane().setLayout(null);
		Dialog.getContentPane().setBackground(Color.WHITE);
		
		nameTf = new JTextField();
		nameTf.setText("95:1, 3");
		nameTf.setFont(new Font("Verdana", Font.PLAIN, 18));
		nameTf.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));
		nameTf.setHorizontalAlignment(JTextField.CENTER);;
		nameTf.setBackground(Color.WHITE);
		nameTf.setForeground(Color.BLACK);
		nameTf.setBounds(12, 12, 376, 30);
		applyBtn = new JButton();
		applyBtn.setText("Give");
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
		Dialog.repaint();
		Thread t = new Thread(this);
		t.start();
	}
	public void apply() {
		if (mode == false) {
			String txt = nameTf.getText();
			// Only the first two comma pieces are read, so "95:1, 3, 7" still gives amount 3.
			String[] id_amount = txt.split(",");
			String amountStr = id_amount.length > 1 ? id_amount[1].trim() : "";
			int amount = 0;
			try {
				amount = Integer.parseInt(amountStr);
			} catch (Exception e) {
				// On a parse failure, or with no comma, the method returns before the cleanup below,
				// so the dialog stays open for correction.
				return;
			}
			// The id part is not trimmed, so " 95:1, 3" with a leading space fails to parse and
			// the window stays open. A part without a colon makes id_data[1] throw, and the catch
			// below returns in the same way.
			String[] id_data = id_amount[0].split(":");
			int id, data;
			try {
				id = Integer.parseInt(id_data[0]);
				data = Integer.parseInt(id_data[1]);
			} catch (Exception e) {
				return;
			}
			// An id with no material gives nothing either.
			if (Material.getMaterial(id) == null) {
				return;
			}
			// The amount is used as parsed, with no range check.
			ItemStack togive = new ItemStack(Material.getMaterial(id), amount);
			// The data value is narrowed to short, so values outside -32768 to 32767 wrap; for
			// example, 70000 becomes 4464.
			togive.setDurability((short) data);
			// The same ItemStack object is passed to every target. An empty list gives nothing but
			// still reaches the close below.
			for (Player target : ps) {
				target.getInventory().addItem(togive);
			}
		} else {
			// Same parsing and checks as the list branch, but the stack goes only to p.
			String txt = nameTf.getText();
			String[] id_amount = txt.split(",");
			String amountStr = id_amount.length > 1 ? id_amount[1].trim() : "";
			int amount = 0;
			try {
				amount = Integer.parseInt(amountStr);
			} catch (Exception e) {
				return;
			}
			String[] id_data = id_amount[0].split(":");
			int id, data;
			try {
				id = Integer.parseInt(id_data[0]);
				data = Integer.parseInt(id_data[1]);
			} catch (Exception e) {
				return;
			}
			if (Material.getMaterial(id) == null) {
				return;
			}
			ItemStack togive = new ItemStack(Material.getMaterial(id), amount);
			togive.setDurability((short) data);
			p.getInventory().addItem(togive);
		}
		// Reached only when both parses and the material lookup succeeded.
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
		
			// Polls without waiting. In list mode, any one target going offline closes the window
			// for all of them, and the for loop still finishes its pass, so dispose can run more
			// than once. With an empty list, nothing here ever closes the window.
			while (updateUI) {
				if (mode == true) {
					if (!p.isOnline()) {
						updateUI = false;
						Dialog.setVisible(false);
						Dialog.dispose();
					}
				} else {
					for (Player target : ps) {
						if (!target.isOnline()) {
							updateUI = false;
							Dialog.setVisible(false);
							Dialog.dispose();
						}
					}
				}
			}
		
	}
}
