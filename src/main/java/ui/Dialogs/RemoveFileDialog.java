/*
 * Shows a modal list of the current project's files and removes the selected one from the project
 * on request. The constructor fills the list from currentProject.filesVector(), so a project must
 * be open when the dialog is built. showIt() then sizes the dialog to 500x300, centers it and
 * shows it. removeFile() closes the dialog in every case and refuses to remove the project's last
 * remaining file, showing an error box instead.
 */
package ui.Dialogs;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import main.LanguageManager;
import main.Project.ProjectFile;

import unnamed.Jasupremo;

/** 
* This dialog is used to remove files from a project.
 **/

public final class RemoveFileDialog extends JDialog {

 protected Frame owner;
 protected Jasupremo aJasupremo;
 protected LanguageManager languageManager;
 protected JButton removeButton, cancelButton;

 protected JPanel panel;
 protected JList list;

  public RemoveFileDialog(Frame owner, Jasupremo j)
  { // constructor

    super(owner, j.getLanguageManager().getStringLanguageItem("Dialog_RemoveFileDialog_Title_Text"), true);
    this.owner = owner;
    Container topPanel = getContentPane();
    languageManager = j.getLanguageManager();
    topPanel.setLayout(new BorderLayout());
    setResizable(false);
    // message area
    panel = new JPanel();
    panel.setLayout(new BorderLayout());
    JLabel nameLabel = new JLabel(j.getLanguageManager().getStringLanguageItem("Dialog_RemoveFileDialog_RemoveFile_Text"));
    panel.add(nameLabel, "North");

    // The list shows the ProjectFile objects themselves, taken from the project when the dialog is
    // constructed.
    list = new JList<>();
    list.setListData(j.currentProject.filesVector());
    JScrollPane listScroller = new JScrollPane(list);
    JViewport viewport = listScroller.getViewport();
    viewport.add(list);

    panel.add(listScroller, "Center");
    topPanel.add(panel, "Center");

    panel = new JPanel();
    panel.setLayout(new DialogLayout());

    panel.add(new JPanel());

    removeButton = new JButton(j.getLanguageManager().getStringLanguageItem("Dialog_RemoveFileDialog_Remove_ButtonText"));
    removeButton.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          removeFile();
        }
      }
    );
    panel.add(removeButton);

    cancelButton = new JButton(j.getLanguageManager().getStringLanguageItem("Dialog_RemoveFileDialog_Cancel_ButtonText"));
    cancelButton.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          dispose();
        }
      }
    );
    panel.add(cancelButton);
    // Both buttons get the larger of the two preferred widths and heights; e.g. 90x26 and 80x24
    // give 90x26 for each, so they match in the side column.
    Dimension btnd = new Dimension(Math.max(removeButton.getPreferredSize().width, cancelButton.getPreferredSize().width), 
                                   Math.max(removeButton.getPreferredSize().height, cancelButton.getPreferredSize().height));

    cancelButton.setSize(btnd);
    cancelButton.setPreferredSize(btnd);

    removeButton.setSize(btnd);
    removeButton.setPreferredSize(btnd);
    topPanel.add(panel, "East");

    this.aJasupremo = j;
    // The packed size is replaced later by the fixed 500x300 size that showIt() sets.
    pack();

  }

//////////////////////////////////////////////////////////////////////////////////////////////
  protected void centerDialog() {
    // Uses the current size, which showIt() has just set to 500x300; on a 1280x1024 screen this
    // gives x = 640 - 250 = 390 and y = 512 - 150 = 362.
    Dimension screenSize = this.getToolkit().getScreenSize();
    Dimension size = this.getSize();
    screenSize.height = screenSize.height/2;
    screenSize.width = screenSize.width/2;
    size.height = size.height/2;
    size.width = size.width/2;
    int y = screenSize.height - size.height;
    int x = screenSize.width - size.width;
    this.setLocation(x,y);
 }
////////////////////////////////////////////////////////////////////////////////
  public void removeFile() {
    ProjectFile selectedFile = (ProjectFile)list.getSelectedValue();
    // With no selection the button only closes the dialog.
    if(selectedFile == null) {
      dispose();
    } else if(aJasupremo.currentProject.filesVector().size() == 1) {
      JOptionPane.showMessageDialog(owner, languageManager.getStringLanguageItem("Message_RemoveFile_FileCannotBeRemoved_Text"), 
                                    languageManager.getStringLanguageItem("Message_RemoveFile_CannotRemove_Text"), JOptionPane.ERROR_MESSAGE);

      dispose();
    } else {
      // The file is removed only here, with a selection and more than one file in the project; the
      // dialog is disposed before the project removes it.
      dispose();
      aJasupremo.currentProject.removeFile(selectedFile);
    }

  }

//////////////////////////////////////////////////////////////////////////////////
public void showIt() {
 // Shows the dialog
  setSize(new Dimension(500,300));
  centerDialog();
  this.setVisible(true);
}
}
