/*
 * Collects the settings for an HTML page that embeds an applet and writes that page to a file the
 * user chooses. The modal dialog keeps parameter names and values in two parallel list models,
 * where row i of one pairs with row i of the other. addParameter and removeParameter change both
 * lists together, and valueChanged keeps their selections on the same row. The Make button runs
 * writeHTMLFile, which builds the page from the text fields and both lists and writes it byte by
 * byte, then closes the dialog.
 */
package ui.Dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import main.LanguageManager;

import unnamed.Jasupremo;

/**
 * A dialog that enables the user to specify all parameters required to create a simple HTML file containing the loaded
 * applet as an applet.
 */
public final class MakeHTMLDialog extends JDialog implements ListSelectionListener {

	protected Frame owner;
	protected Jasupremo aJasupremo;
	protected JButton makeButton, cancelButton, addButton, removeButton;
	protected JPanel panel, mainPanel, panel2, panel3;
	protected JTextField classTextField, altTextField, heightTextField, widthTextField, newParameterNameTextField, newParameterValueTextField;
	protected JList parametersList, valuesList;
	protected DefaultListModel listModelForParametersList, listModelForValuesList;
	protected JLabel label;
	protected LanguageManager languageManager;

	public MakeHTMLDialog(Frame owner, Jasupremo aJasupremo) {
		// The last argument makes the dialog modal, so setVisible in showIt blocks until the
		// dialog is disposed.
		super(owner, aJasupremo.getLanguageManager().getStringLanguageItem("Dialog_MakeHTMLDialog_Title_Text"), true);
		languageManager = aJasupremo.getLanguageManager();
		this.owner = owner;
		this.aJasupremo = aJasupremo;

		getContentPane().setLayout(new BorderLayout());

		setResizable(false);

		mainPanel = new JPanel();
		mainPanel.setBorder(new EtchedBorder());
		mainPanel.setLayout(new BorderLayout());

		panel = new JPanel();
		panel.setLayout(new DialogLayout());

		label = new JLabel(aJasupremo.getLanguageManager().getStringLanguageItem("Dialog_MakeHTMLDialog_Class_Text"));

		panel.add(label);
		classTextField = new JTextField();
		classTextField.setPreferredSize(new Dimension(250, 20));
		// The class field starts with the text ".class", which goes into the code attribute unless
		// edited.
		classTextField.setText(".class");
		classTextField.setLocation(new Point(80, 10));

		panel.add(classTextField);

		label = new JLabel(aJasupremo.getLanguageManager().getStringLanguageItem("Dialog_MakeHTMLDialog_Alt_Text"));
		panel.add(label);
		altTextField = new JTextField();
		altTextField.setPreferredSize(new Dimension(250, 20));
		panel.add(altTextField);

		label = new JLabel(aJasupremo.getLanguageManager().getStringLanguageItem("Dialog_MakeHTMLDialog_Height_Text"));
		panel.add(label);
		heightTextField = new JTextField();
		heightTextField.setPreferredSize(new Dimension(250, 20));
		panel.add(heightTextField);

		label = new JLabel(aJasupremo.getLanguageManager().getStringLanguageItem("Dialog_MakeHTMLDialog_Width_Text"));
		panel.add(label);
		widthTextField = new JTextField();
		widthTextField.setPreferredSize(new Dimension(250, 20));
		panel.add(widthTextField);

		mainPanel.add(panel, "North");

		panel = new JPanel();
		panel.setBorder(new EtchedBorder());
		panel.setLayout(new BorderLayout());

		panel2 = new JPanel();
		panel2.setLayout(new DialogLayout());

		addButton = new JButton(aJasupremo.getLanguageManager().getStringLanguageItem("Dialog_MakeHTMLDialog_Add_ButtonText"));

		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				addParameter();
			}
		});

		removeButton = new JButton(aJasupremo.getLanguageManager().getStringLanguageItem("Dialog_MakeHTMLDialog_Remove_ButtonText"));
		removeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				removeParameter();
			}
		});

		// The Add button takes the Remove button's preferred size so the two buttons match.
		addButton.setPreferredSize(removeButton.getPreferredSize());
		panel2.add(addButton);
		panel2.add(removeButton);

		panel.add(panel2, "East");

		panel2 = new JPanel();
		// The row count is fixed at one, so the names column and the values column added below sit
		// side by side in equal cells.
		panel2.setLayout(new GridLayout(1, 1));

		panel3 = new JPanel();
		panel3.setLayout(new DialogLayout());

		panel3.add(new JLabel(aJasupremo.getLanguageManager().getStringLanguageItem("Dialog_MakeHTMLDialog_Parameters_Text")));
		newParameterNameTextField = new JTextField();
		panel3.add(newParameterNameTextField);

		listModelForParametersList = new DefaultListModel();
		parametersList = new JList(listModelForParametersList);
		parametersList.addListSelectionListener(this);
		JScrollPane scrollpane = new JScrollPane(parametersList);
		scrollpane.getViewport().add(parametersList);

		panel3.add(scrollpane);
		panel2.add(panel3);

		// The name field gets the same preferred width as the names list's scroll pane so they
		// line up; the value field below is matched the same way.
		newParameterNameTextField.setPreferredSize(new Dimension(scrollpane.getPreferredSize().width, 20));

		panel3 = new JPanel();
		panel3.setLayout(new DialogLayout());
		panel3.add(new JLabel(aJasupremo.getLanguageManager().getStringLanguageItem("Dialog_MakeHTMLDialog_Values_Text")));
		newParameterValueTextField = new JTextField();
		panel3.add(newParameterValueTextField);

		listModelForValuesList = new DefaultListModel();
		valuesList = new JList(listModelForValuesList);
		valuesList.addListSelectionListener(this);
		JScrollPane scrollpane2 = new JScrollPane(valuesList);
		scrollpane2.getViewport().add(valuesList);

		panel3.add(scrollpane2);
		panel2.add(panel3);

		newParameterValueTextField.setPreferredSize(new Dimension(scrollpane2.getPreferredSize().width, 20));

		panel.add(panel2, "Center");
		mainPanel.add(panel, "South");

		makeButton = new JButton(aJasupremo.getLanguageManager().getStringLanguageItem("Dialog_MakeHTMLDialog_Make_ButtonText"));
		makeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				makeHTML();
			}
		});

		cancelButton = new JButton(aJasupremo.getLanguageManager().getStringLanguageItem("Dialog_MakeHTMLDialog_Cancel_ButtonText"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Cancel closes the dialog without writing anything.
				dispose();
			}
		});

		panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		panel.add(makeButton);
		panel.add(cancelButton);

		getContentPane().add(panel, "South");
		getContentPane().add(mainPanel, "Center");

		pack();
	}

	private void addParameter() {
		// A name is required; a missing value is allowed and is replaced below.
		if (newParameterNameTextField.getText().equals("")) {
			JOptionPane.showMessageDialog(aJasupremo.mainFrame, languageManager.getStringLanguageItem("Message_MakeHTMLFile_AParameterNameAndItsValueMustBeSpecified_Text"),
					languageManager.getStringLanguageItem("Message_MakeHTMLFile_ParameterNameOrValueMissing_Text"), JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Rows are added only while the lists hold fewer than 51 entries, so at most 51 pairs can
		// exist; further adds are ignored without a message.
		if (parametersList.getModel().getSize() < 51) {
			listModelForParametersList.addElement(newParameterNameTextField.getText());
			newParameterNameTextField.setText("");
			parametersList.repaint();
			parametersList.setSelectedIndex(parametersList.getModel().getSize() - 1);

			// An empty value is stored as a single space, so the page gets value=" " for it.
			if (newParameterValueTextField.getText().equals(""))
				newParameterValueTextField.setText(" ");

			// The value is appended after the name, which keeps both lists the same length so that
			// row i of each belongs together.
			listModelForValuesList.addElement(newParameterValueTextField.getText());
			newParameterValueTextField.setText("");
			valuesList.repaint();
		}
	}

	/**
	 * Centres on the screen using integer halves: a 1280x800 screen and a 400x300 dialog give x =
	 * 640 - 200 = 440 and y = 400 - 150 = 250.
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

	public void makeHTML() {
		// The dialog is disposed after writeHTMLFile returns in every case, including a null file
		// choice, a size mismatch or a write error.
		writeHTMLFile();
		dispose();
	}

	private void removeParameter() {

		// Both lists need a selection; valueChanged normally keeps them on the same row.
		if (parametersList.getSelectedIndex() == -1 || valuesList.getSelectedIndex() == -1)
			return;

		if (parametersList.getModel().getSize() > 0) {
			// The index is saved first because removing the name row changes the names list's
			// selection, and through valueChanged the values list's too. The values row must
			// therefore be removed by the stored index.
			int selectedIndex = parametersList.getSelectedIndex();
			listModelForParametersList.remove(parametersList.getSelectedIndex());
			listModelForValuesList.remove(selectedIndex);
		}
	}

	public void showIt() {
		centerDialog();
		setVisible(true);
		// Runs only after the modal dialog closes, since setVisible blocks until then.
		aJasupremo.revalidate();
	}

	public void valueChanged(ListSelectionEvent e) {
		// Mirrors the selection into the other list. That list's change event sets the first list
		// to the index it already has, which fires no further event, so the echo stops.
		if (e.getSource() == parametersList)
			valuesList.setSelectedIndex(parametersList.getSelectedIndex());
		else
			parametersList.setSelectedIndex(valuesList.getSelectedIndex());

	}

	private void writeHTMLFile() {

		// The lists must be the same length because row i of each is read as one pair below.
		if (parametersList.getModel().getSize() != valuesList.getModel().getSize()) {
			System.out.println("Fatal Program Error.");
			return;
		}

		String[] parameters = new String[parametersList.getModel().getSize()];
		String[] values = new String[valuesList.getModel().getSize()];

		for (int i = 0; i < parametersList.getModel().getSize(); i++) {
			parameters[i] = parametersList.getModel().getElementAt(i).toString();

			values[i] = valuesList.getModel().getElementAt(i).toString();
		}

		// A null result from the file dialog ends the method without writing.
		File file = aJasupremo.openFileDialog(JFileChooser.SAVE_DIALOG, "Save HTML Applet Holder File", "applet.html", "HTML File (*.html)", "html");
		if (file == null)
			return;

		String header = "<html>\n<head>\n<title>Applet Holder File</title>\n</head>\n<body bgcolor=white>\n<h1>Applet Holder File</h1>\n";
		String body = "";
		// Field texts are inserted as typed: class Demo.class, empty alt, height 200 and width 300
		// yield <applet code="Demo.class" alt="" height="200" width="300">.
		String appletTags = "<applet code=\"" + classTextField.getText() + "\" alt=\"" + altTextField.getText() + "\" height=\""
				+ heightTextField.getText() + "\" width=\"" + widthTextField.getText() + "\">";
		String params = "";

		// One param tag is written per row pair; name speed and value 5 yield <param name="speed"
		// value="5">.
		for (int i = 0; i < parameters.length; i++)
			params = params + "\n <param name=\"" + parameters[i] + "\" value=\"" + values[i] + "\">";

		String footer = params + "\n" + "</applet>";
		body = appletTags + footer;
		String end = "\n<hr>Page created by  Jasupremo.<br>Author: <a href=\"mailto:jane.doe@mail.example\">Jane Doe</a>\n</body>\n</html>";

		final String content = header + body + end;
		try {
			FileOutputStream fw = new FileOutputStream(file);
			// A char below 256 is written as its byte, e.g. 'é' (U+00E9) as 0xE9; any other
			// character as a character reference, e.g. U+20AC as "&#8364;".
			char[] c = content.toCharArray();

			try {
				for (int i = 0; i <= c.length - 1; i++) {
					// codePointAt joins a surrogate pair into one code point: the two chars of
					// U+1F600 give 128512, which is written as "&#128512;".
					int codePoint = Character.codePointAt(c, i);
					if (codePoint < 256)
						fw.write((byte) codePoint);
					else
						fw.write(("&#" + codePoint + ";").getBytes());
					// Skips the second char of a surrogate pair so it is not written again. For a
					// single char, charCount is 1 and i advances only by the loop step.
					i += Character.charCount(codePoint) - 1;
				}
			} finally {
				// Closing in finally releases the file even when a write fails; the IOException
				// then reaches the message dialog below.
				fw.close();
			}
		} catch (IOException e) {
			JOptionPane.showMessageDialog(aJasupremo.mainFrame, "IOException:\n" + e, "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
