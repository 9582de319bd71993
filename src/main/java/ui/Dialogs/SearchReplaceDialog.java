/*
 * Modal dialog that gathers a search string, a replacement string and two option flags, then hands
 * them to the file window held in jasupremo.currentActivatedFileWindow. The constructor builds the
 * layout from language-manager texts, then packs and centres itself. Each button copies the
 * dialog's values into public fields of that window, disposes the dialog and only then calls the
 * window's matching doSearch or doReplace. showIt seeds the two check boxes from the window's
 * stored flags before showing, but leaves the text fields as they were.
 */
package ui.Dialogs;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import unnamed.Jasupremo;

public final class SearchReplaceDialog extends JDialog
{
	protected Frame owner;
	protected JTextField searchField, replaceField;
	protected JCheckBox caseSensitiveCheckBox, beginFromTopCheckBox;
	protected Jasupremo jasupremo;
	/**
	 * Reassigned for each button, so after construction it refers to the Replace button.
	 */
	protected JButton button;
	protected JLabel searchForLabel, replaceWithLabel;
public SearchReplaceDialog(Frame owner, Jasupremo jasupremo)
{
 	// The final true makes the dialog modal, so setVisible(true) in showIt blocks until a button
 	// disposes the dialog.
 	super (owner, jasupremo.getLanguageManager().getStringLanguageItem("Dialog_SearchReplaceDialog_Title_Text"), true);
	this.owner = owner;
	getContentPane().setLayout(new BorderLayout());
	setResizable(false);
	
	caseSensitiveCheckBox = new JCheckBox(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_SearchReplaceDialog_CaseSensitive_Text"), false);
	beginFromTopCheckBox = new JCheckBox(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_SearchReplaceDialog_BeginFromTop_Text"), false);	
	searchField = new JTextField();
	searchField.setPreferredSize(new Dimension(200, 20));

	replaceField = new JTextField();
	replaceField.setPreferredSize(new Dimension(200, 20));
	
	JPanel mainPanel = new JPanel();
	mainPanel.setLayout(new BorderLayout());
	
	Container fieldsPanel = new JPanel();
	fieldsPanel.setLayout(new BorderLayout());	
	Container searchRow = new JPanel();
	FlowLayout rowLayout = new FlowLayout();
	rowLayout.setAlignment(FlowLayout.LEFT);
	searchRow.setLayout(rowLayout);
	searchForLabel = new JLabel(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_SearchReplaceDialog_SearchFor_Text"), SwingConstants.LEFT);
	searchRow.add(searchForLabel);
	searchRow.add(searchField);
	fieldsPanel.add(searchRow, BorderLayout.NORTH);
	
	Container replaceRow = new JPanel();
	// Reuses the left-aligned FlowLayout of the search row, so both rows start at the left edge.
	replaceRow.setLayout(rowLayout);
	replaceWithLabel = new JLabel(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_SearchReplaceDialog_ReplaceWith_Text"), SwingConstants.LEFT);
	replaceRow.add(replaceWithLabel);
	replaceRow.add(replaceField);
	fieldsPanel.add(replaceRow, BorderLayout.SOUTH);
	
	// Both labels take the larger width and height so the two text fields start at the same x;
	// e.g. labels 60 and 85 pixels wide both become 85.
	Dimension labelSize = new Dimension(Math.max(searchForLabel.getPreferredSize().width, replaceWithLabel.getPreferredSize().width), Math.max(searchForLabel.getPreferredSize().height, replaceWithLabel.getPreferredSize().height));
	searchForLabel.setSize(labelSize);
	searchForLabel.setPreferredSize(labelSize);
	replaceWithLabel.setSize(labelSize);
	replaceWithLabel.setPreferredSize(labelSize);

	Container buttonsPanel = new JPanel();
	buttonsPanel.setLayout(new BorderLayout());
	button = new JButton(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_SearchReplaceDialog_Search_ButtonText"));
	button.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent event)
		{
			doSearch();
		}
	});
	button.setFocusPainted(false);
	buttonsPanel.add(button, BorderLayout.NORTH);
	
	button = new JButton(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_SearchReplaceDialog_Replace_ButtonText"));
	button.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent event)
		{
			doReplace();
		}
	});
	button.setFocusPainted(false);	
	buttonsPanel.add(button, BorderLayout.SOUTH);
	
	mainPanel.add(fieldsPanel, BorderLayout.WEST);
	mainPanel.add(buttonsPanel, BorderLayout.EAST);	
	mainPanel.setBorder(new EtchedBorder());
	
	getContentPane().add(mainPanel, BorderLayout.CENTER);
	
	JPanel optionsPanel = new JPanel();
	optionsPanel.setLayout(new FlowLayout());
	optionsPanel.add(caseSensitiveCheckBox);
	optionsPanel.add(beginFromTopCheckBox);
	optionsPanel.setBorder(new EtchedBorder());
		
	getContentPane().add(optionsPanel, BorderLayout.SOUTH);
	
	this.jasupremo = jasupremo;
		
	// pack must run before centerDialog, which positions the dialog from getSize().
	pack();
	
	centerDialog();
	
}
/**
 * Places the dialog's centre on the screen's centre; e.g. a 1920x1080 screen and a 400x150 dialog
 * give x = 960 - 200 = 760 and y = 540 - 75 = 465.
 */
protected void centerDialog()
{
	Dimension screenSize = this.getToolkit().getScreenSize();
	Dimension size = this.getSize();
	screenSize.height = screenSize.height / 2;
	screenSize.width = screenSize.width / 2;
	size.height = size.height / 2;
	size.width = size.width / 2;
	int y = screenSize.height - size.height;
	int x = screenSize.width - size.width;
	this.setLocation(x, y);
}
private void doReplace()
{
	jasupremo.currentActivatedFileWindow.searchString = searchField.getText();
	jasupremo.currentActivatedFileWindow.replaceString = replaceField.getText();
	jasupremo.currentActivatedFileWindow.searchCaseSensitive = caseSensitiveCheckBox.isSelected();
	jasupremo.currentActivatedFileWindow.searchBeginFromTop = beginFromTopCheckBox.isSelected();
	// Closes the modal dialog before the window runs the replace, so the operation does not run
	// while the dialog still blocks.
	this.dispose();
	jasupremo.currentActivatedFileWindow.doReplace();
}
private void doSearch()
{
	jasupremo.currentActivatedFileWindow.searchString = searchField.getText();
	// Clears any earlier replacement so a plain search does not carry one over.
	jasupremo.currentActivatedFileWindow.replaceString = "";
	jasupremo.currentActivatedFileWindow.searchCaseSensitive = caseSensitiveCheckBox.isSelected();
	jasupremo.currentActivatedFileWindow.searchBeginFromTop = beginFromTopCheckBox.isSelected();
	this.dispose();
	jasupremo.currentActivatedFileWindow.doSearch();
}
/**
 * Call this instead of setVisible so the check boxes reflect the window's current search flags.
 */
public void showIt()
{
	caseSensitiveCheckBox.setSelected(jasupremo.currentActivatedFileWindow.searchCaseSensitive);
	beginFromTopCheckBox.setSelected(jasupremo.currentActivatedFileWindow.searchBeginFromTop);
	this.setVisible(true);
}
}
