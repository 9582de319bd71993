/*
 * Shows a small non-modal dialog whose text field (on Enter) and button both call goToLine.
 * goToLine closes the dialog, parses the text as an integer and asks the shared Jasupremo
 * instance's current file window to select that line. showIt sizes, centres and shows the dialog,
 * then focuses the field.
 */
package ui.Dialogs;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import unnamed.Jasupremo;

/**
 * A dialog that offers a text field where the user can specify to which line in a window he wants to jump.
 */
public final class GoToDialog extends JDialog {

	public Frame owner;
	public Jasupremo aJasupremo;
	public int lineNumber = 0;
	public JButton button;
	public JPanel panel;
	public JTextField textField;

	public GoToDialog(Frame owner, Jasupremo aJasupremo) {
		super(owner, aJasupremo.getLanguageManager().getStringLanguageItem("Dialog_GoToDialog_Title_Text"), false);

		this.owner = owner;
		getContentPane().setLayout(new DialogLayout());
		setResizable(false);

		panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));

		JLabel label = new JLabel(aJasupremo.getLanguageManager().getStringLanguageItem("Dialog_GoToDialog_GoToLine_Text"));
		panel.add(label);

		textField = new JTextField();
		textField.setPreferredSize(new Dimension(100, 20));

		textField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				goToLine();
			}
		});
		textField.setText("");
		panel.add(textField);

		getContentPane().add(panel);

		button = new JButton(aJasupremo.getLanguageManager().getStringLanguageItem("Dialog_GoToDialog_Go_ButtonText"));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				goToLine();
			}
		});
		button.setFocusPainted(false);
		getContentPane().add(button);

		this.aJasupremo = aJasupremo;

		pack();
	}

	/**
	 * Centres the dialog with integer halves: a 1920x1080 screen and a 233x92 dialog give x = 960
	 * - 116 = 844 and y = 540 - 46 = 494.
	 */
	protected void centerDialog() {
		Dimension screenSize = this.getToolkit().getScreenSize();
		Dimension size = this.getSize();
		screenSize.height = screenSize.height / 2;
		screenSize.width = screenSize.width / 2;
		size.height = size.height / 2;
		size.width = size.width / 2;
		int y = screenSize.height - size.height;
		setLocation(screenSize.width - size.width, y);
	}

	public void goToLine() {
		dispose();
		// Empty text returns without selecting or clearing. Text that is not an integer, such as
		// "12a", throws NumberFormatException; lineNumber then keeps its current value, 0 after
		// any earlier call, and the selection below still runs.
		try {
			if (textField.getText().equals(""))
				return;

			if (textField.getText() == null)
				return;

			Integer number = Integer.valueOf(textField.getText());
			if (number == null)
				lineNumber = 0;
			else
				lineNumber = number.intValue();

		} catch (NumberFormatException e) {
		}
		textField.setText("");
		aJasupremo.currentActivatedFileWindow.selectLine(lineNumber);
		// Reset so that a later failed parse does not reuse this line.
		lineNumber = 0;
	}

	public void showIt() {
		// Set before centerDialog, which reads getSize. The dialog is not modal, so setVisible
		// returns at once and focus then moves to the field.
		this.setSize(new Dimension(233, 92));
		centerDialog();
		setVisible(true);
		textField.requestFocus();
	}
}
