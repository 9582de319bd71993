/*
 * Builds a modal, fixed-size preferences dialog with three tabs (general display options, syntax
 * colors and the compiler command) plus OK and Cancel buttons, and moves settings between its
 * widgets and PropertiesManager. showIt() first calls init(), which loads each stored property
 * into its checkbox, text field or color icon, falling back to built-in defaults when a key is
 * absent, and then shows the dialog. OK runs saveProperties(), which writes every widget's value
 * back as a string and persists the set, then applyProperties(), which pushes the settings into
 * the open project's views. Cancel only hides the dialog and leaves stored values untouched.
 */
package ui.Dialogs;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import main.CompileThread;
import main.Project.ProjectFile;
import main.PropertiesManager;

import ui.ColorIcon;

import unnamed.Jasupremo;

/** 
 * This dialog is used to show all the preferences.
 **/
public final class PreferencesDialog extends JDialog {

 public Frame owner;
 /**
  * Main application object, assigned at the end of the constructor and used by applyProperties()
  * to reach the current project, the file tree and the class tree.
  */
 public Jasupremo aJasupremo;
 public JButton button;

 public JTabbedPane tabbedPane;
 public JPanel panel, panel2;
 public JPanel tabPanel1;
 public JPanel tabPanel2;
 public JPanel tabPanel3;
 public JTextField compilerTextField;
 public JColorChooser colorChooser;
 public JCheckBox keywordColoringCheckBox;
 public JCheckBox treeCheckBox;
 public JCheckBox displayCompletePathInFileTreeCheckBox;
 public JCheckBox displayCompletePathInFileWindowTitleBarCheckBox;
 /**
  * Each ColorIcon both paints its color button and holds the chosen color; saveProperties() reads
  * the RGB parts from these icons, so an edited color lives only here until OK is pressed.
  */
 public ColorIcon iconForKeywordColor;
 public ColorIcon iconForColonColor;
 public ColorIcon iconForCommentColor;

  /**
   * Builds every tab once; the widget values are filled in by init() each time showIt() runs, and
   * the compiler field is also preset here.
   */
  public PreferencesDialog(Frame owner, Jasupremo j) {
    // constructor
    super(owner, j.getLanguageManager().getStringLanguageItem("Dialog_PreferencesDialog_Title_Text"), true);
    // Prepares PropertiesManager before the compiler tab below reads CompilerCommandString through
    // getPropertyValue().
    PropertiesManager.init();
    this.owner = owner;
    Container topPanel = getContentPane();
    topPanel.setLayout(new BorderLayout());
    setResizable(false);

    // Label cells: anchored to the top and stretched horizontally, but they do not end a grid row.
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.NORTH;
    constraints.fill = GridBagConstraints.HORIZONTAL;

    // REMAINDER makes each color button the last cell of its row, so the color tab lays out one
    // label and button pair per line.
    GridBagConstraints lastcomponentconstraints = new GridBagConstraints();
    lastcomponentconstraints.gridwidth = GridBagConstraints.REMAINDER;
    lastcomponentconstraints.fill = GridBagConstraints.HORIZONTAL;
    lastcomponentconstraints.anchor = GridBagConstraints.NORTH;

    tabPanel1 = new JPanel();	
    tabPanel2 = new JPanel();
    tabPanel1.setLayout(new BorderLayout());
    tabPanel2.setLayout(new BorderLayout());
//***************************************************************
// GENERAL
    tabbedPane = new JTabbedPane();

    tabPanel3 = new JPanel();
    tabPanel3.setLayout(new DialogLayout());
    treeCheckBox = new JCheckBox(j.getLanguageManager().getStringLanguageItem("Dialog_PreferencesDialog_UseProjectHierarchicalView_Text"));
    tabPanel3.add(treeCheckBox);
    keywordColoringCheckBox = new JCheckBox(j.getLanguageManager().getStringLanguageItem("Dialog_PreferencesDialog_UseSyntaxColoring_Text"));
    panel = new JPanel();
    panel.setBorder(new TitledBorder(j.getLanguageManager().getStringLanguageItem("Dialog_PreferencesDialog_FileNames_Text")));
    panel.setLayout(new DialogLayout());
    displayCompletePathInFileTreeCheckBox = new JCheckBox(j.getLanguageManager().getStringLanguageItem("Dialog_PreferencesDialog_DisplayCompletePathInProjectFileTree_Text"));
    displayCompletePathInFileWindowTitleBarCheckBox = new JCheckBox(j.getLanguageManager().getStringLanguageItem("Dialog_PreferencesDialog_DisplayCompletePathInWindowTitleBars_Text"));
    panel.add(displayCompletePathInFileTreeCheckBox);
    panel.add(displayCompletePathInFileWindowTitleBarCheckBox);
    tabPanel3.add(treeCheckBox);
    tabPanel3.add(keywordColoringCheckBox);
    tabPanel3.add(panel);

    tabbedPane.addTab(j.getLanguageManager().getStringLanguageItem("Dialog_PreferencesDialog_General_Text"), tabPanel3);

//**************************************************************
// COLORING OF SYNTAX FOR DOCUMENT EDIT WINDOWS
    panel = new JPanel();
    panel.setLayout(new GridBagLayout());
    panel.add(new JLabel(j.getLanguageManager().getStringLanguageItem("Dialog_PreferencesDialog_ColorForJavaTMKeywords_Text") + "    "), constraints);
    // Red shows only until init() sets the stored color or the default (102,102,255), which
    // happens before the dialog appears.
    iconForKeywordColor = new ColorIcon(Color.red);
    JButton keywordColorButton = new JButton(iconForKeywordColor);
    keywordColorButton.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Opens the color chooser on this row's icon; the chosen color stays in the icon and is
          // stored only when OK runs saveProperties().
          changeColor(iconForKeywordColor);
        }
      }
    );
    panel.add(keywordColorButton, lastcomponentconstraints);

    panel.add(new JLabel(j.getLanguageManager().getStringLanguageItem("Dialog_PreferencesDialog_ColorForComments_Text")), constraints);
    iconForCommentColor = new ColorIcon(Color.red);
    JButton commentColorButton = new JButton(iconForCommentColor);
    commentColorButton.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          changeColor(iconForCommentColor);
        }
      }
    );
    panel.add(commentColorButton, lastcomponentconstraints);

    panel.add(new JLabel(j.getLanguageManager().getStringLanguageItem("Dialog_PreferencesDialog_ColorForSemiColons_Text")), constraints);
    iconForColonColor = new ColorIcon(Color.red);
    JButton colonColorButton = new JButton(iconForColonColor);
    colonColorButton.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          changeColor(iconForColonColor);
        }
      }
    );
    panel.add(colonColorButton, lastcomponentconstraints);

    tabPanel1.add(panel, "Center");
    tabbedPane.addTab(j.getLanguageManager().getStringLanguageItem("Dialog_PreferencesDialog_Colors_Text"), tabPanel1);

//*******************************************************************
// COMPILER configuration
    panel = new JPanel();

    // Seven rows: caption, input field, three lines explaining %f, %c and %d, a blank spacer and
    // the default command.
    panel.setLayout(new GridLayout(7,1));
    compilerTextField = new JTextField();
    // GridLayout stretches the field to the column width anyway, but this preferred size adds 200
    // pixels to the panel's preferred width when the dialog is packed.
    compilerTextField.setPreferredSize(new Dimension(200,20));
    panel.add(new JLabel(j.getLanguageManager().getStringLanguageItem("Dialog_PreferencesDialog_CompilerCommandString_Text")));
    String commandString = getPropertyValue("CompilerCommandString");
    if(commandString == null) {
      // Kept identical to the default shown in the label below; %c and %d are joined with the
      // platform's path separator.
      commandString = CompileThread.DEFAULT_COMPILER_COMMAND_STRING;
    } 
    // init() sets this text again each time, so an edit dropped by Cancel is not saved later.
    compilerTextField.setText(commandString);
    panel.add(compilerTextField);
    // These labels only document the placeholders a command string may contain; nothing here
    // substitutes them.
    panel.add(new JLabel("%f = " + j.getLanguageManager().getStringLanguageItem("Dialog_PreferencesDialog_FileNameOfAClassFile_Text")));
    panel.add(new JLabel("%c = " + j.getLanguageManager().getStringLanguageItem("Dialog_PreferencesDialog_Classpath_Text")));
    panel.add(new JLabel("%d = " + j.getLanguageManager().getStringLanguageItem("Dialog_PreferencesDialog_ParentDirectoryOfAClassFile_Text")));
    panel.add(new JLabel(""));
    panel.add(new JLabel(j.getLanguageManager().getStringLanguageItem("Dialog_PreferencesDialog_Default_Text") + ": " + CompileThread.DEFAULT_COMPILER_COMMAND_STRING));
    tabPanel2.add(panel, "Center");
    tabbedPane.addTab(j.getLanguageManager().getStringLanguageItem("Dialog_PreferencesDialog_Compiler_Text"), tabPanel2);

//*******************************************************************


    // buttonpanel
    panel = new JPanel();
    panel.setLayout(new FlowLayout( FlowLayout.RIGHT ) );
    JButton buttonOK = new JButton(j.getLanguageManager().getStringLanguageItem("Dialog_PreferencesDialog_OK_ButtonText"));
    buttonOK.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          clickedOnOK();
        }
      }
    );
    buttonOK.setFocusPainted(false);
    panel.add(buttonOK);

    JButton buttonCancel = new JButton(j.getLanguageManager().getStringLanguageItem("Dialog_PreferencesDialog_Cancel_ButtonText"));
    buttonCancel.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          clickedOnCancel();
        }
      }
    );
    buttonCancel.setFocusPainted(false);
    panel.add(buttonCancel);

    topPanel.add(panel, "South");
    topPanel.add(tabbedPane, "Center");

    this.aJasupremo = j;
    // pack() must come before centerDialog(), which centers using the packed size.
    pack();
    centerDialog();
  }

////////////////////////////////////////////////////////////////////////////////////////////////////////
  private void applyProperties() {

    // Each step is guarded by currentProject != null because with no open project there are no
    // title bars, file tree entries or editor windows to refresh.
    if(aJasupremo.currentProject != null) {
      aJasupremo.currentProject.refreshWindowTitleBars();      
    }
    if(aJasupremo.currentProject != null) {
      // The file tree is cleared, initialized and updated in that order, so it is rebuilt from the
      // project instead of patching the existing nodes.
      aJasupremo.cleanFileTree();
      aJasupremo.currentProject.initFileTree();
      aJasupremo.currentProject.updateFileTree();           
    }

    // With a project open, turning the hierarchical view on rebuilds it from the project and
    // turning it off also empties it; without a project only its visibility changes.
    if(aJasupremo.currentProject != null) {
      if(treeCheckBox.isSelected() == true) {
        Jasupremo.classTree.setVisible(true);
        aJasupremo.currentProject.updateHierarchicalView();
      } else {
        aJasupremo.classTreeManager.cleanTree();
        Jasupremo.classTree.setVisible(false);              
      }      
    } else {
      if(treeCheckBox.isSelected() == true) {
        Jasupremo.classTree.setVisible(true);
      } else {
        Jasupremo.classTree.setVisible(false);              
      }
    }

      if(aJasupremo.currentProject != null) {
        // Refreshes syntax coloring in every file window of the project so color and coloring
        // changes show at once; revalidate() then lays each text pane out again. Every ProjectFile
        // here is expected to have a file window.
        Enumeration currentFiles = aJasupremo.currentProject.filesVector().elements();

        while(currentFiles.hasMoreElements()) {    
          ProjectFile current = (ProjectFile)currentFiles.nextElement();
          current.fileWindow().textPane.refreshSyntaxColoring();
          current.fileWindow().textPane.revalidate();         
        }
      }

  }
///////////////////////////////////////////////////////////////////


 protected void centerDialog() {
    // The top-left corner is half the screen minus half the dialog, using integer division; e.g. a
    // 1280x1024 screen and a 400x300 dialog give x = 640 - 200 = 440 and y = 512 - 150 = 362. A
    // dialog larger than the screen gets negative coordinates.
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

  public void changeColor(ColorIcon icon) {
    // showDialog blocks until the chooser closes and returns null when it is cancelled, in which
    // case the icon keeps its old color.
    Color newColor = JColorChooser.showDialog(
                         this, 
                         "Choose a color",
                         icon.getColor());
    if (newColor == null) return;
    else icon.setColor(newColor);
    // The button is not told that its icon changed, so the dialog repaints to show the new swatch.
    repaint();
  }

////////////////////////////////////////////////////////////////////////////////
  private void changeProperty(String key, String value) {
    // Only updates the value held by PropertiesManager; saveProperties() writes the whole set
    // after all keys are changed.
    PropertiesManager.changeProperties(key, value);
  }


  // events:
  public void clickedOnCancel() {
    // Hides the dialog without saving; the object stays alive, and the next showIt() reloads every
    // widget from the stored properties, so these edits are lost.
    setVisible(false);  
  }

  public void clickedOnOK() {
    // Saving comes first so the property store already holds the new values when applyProperties()
    // rebuilds the views; the dialog is hidden last.
    saveProperties();
    applyProperties();
    setVisible(false);
  }


////////////////////////////////////////////////////////////////////////////////////
  private String getPropertyValue(String propertyName) {
    // Returns null when a key has never been stored, and each caller in this class treats null as
    // "use the default".
    return PropertiesManager.getProperty(propertyName);  
  }


///////////////////////////////////////////////////////////////////////////////////
  public void init() {

// TREE ---------------------------------------------------------------------
    String treeString = getPropertyValue("DocumentEditWindowTreeView");
    // Boolean parsing gives true only for "true" in any letter case, so any other stored text
    // unchecks the box; a missing key leaves it checked.
    if(treeString != null) {
      boolean isSelected = (new Boolean(treeString)).booleanValue();    
      treeCheckBox.setSelected(isSelected);      
    } else {
      treeCheckBox.setSelected(true);
    }
// COMPILER -----------------------------------------------------------------
    String commandString = getPropertyValue("CompilerCommandString");
    // Same fallback the constructor uses, applied again on every show.
    compilerTextField.setText(commandString == null ? CompileThread.DEFAULT_COMPILER_COMMAND_STRING : commandString);
// FILE NAMES --------------------------------------------------------------
    String completeFileNameInFileWindowtitleBarString = getPropertyValue("DocumentEditWindowDisplayCompletePath");
    // Both full-path options default to off when they have never been saved.
    if(completeFileNameInFileWindowtitleBarString != null) {
      boolean isSelected = (new Boolean(completeFileNameInFileWindowtitleBarString)).booleanValue();    
      displayCompletePathInFileWindowTitleBarCheckBox.setSelected(isSelected);      
    } else {
      displayCompletePathInFileWindowTitleBarCheckBox.setSelected(false);
    }

    String completeFileNameInFileTreeString = getPropertyValue("FileTreeDisplayCompletePath");
    if(completeFileNameInFileTreeString != null) {
      boolean isSelected = (new Boolean(completeFileNameInFileTreeString)).booleanValue();    
      displayCompletePathInFileTreeCheckBox.setSelected(isSelected);      
    } else {
      displayCompletePathInFileTreeCheckBox.setSelected(false);
    }

// KEYWORD COLOR ---------------------------------------------------------------
    String keywordColoringString = getPropertyValue("DocumentEditWindowKeywordColoring");
    // Syntax coloring defaults to on when it has never been saved.
    if(keywordColoringString != null) {
      boolean isSelected = (new Boolean(keywordColoringString)).booleanValue();    
      keywordColoringCheckBox.setSelected(isSelected);      
    } else {
      keywordColoringCheckBox.setSelected(true);
    }

    String rValue = getPropertyValue("DocumentEditWindowKeywordColorRed");
    String gValue = getPropertyValue("DocumentEditWindowKeywordColorGreen");
    String bValue = getPropertyValue("DocumentEditWindowKeywordColorBlue");
    // The stored color is used only when all three components exist; if any is missing the default
    // (102,102,255) is used. Non-numeric text makes Integer parsing throw NumberFormatException
    // and a component outside 0..255 makes the Color constructor throw IllegalArgumentException,
    // and either one ends showIt() before setVisible is reached.
    if(rValue != null && gValue != null && bValue != null) {
      int r = (new Integer(rValue)).intValue();    
      int g = (new Integer(gValue)).intValue();
      int b = (new Integer(bValue)).intValue();      
      Color c = new Color(r, g, b);
      if(c == null) iconForKeywordColor.setColor((new Color(102, 102, 255)));
      iconForKeywordColor.setColor(c);
    } else {
      iconForKeywordColor.setColor((new Color(102, 102, 255)));
    }

// COMMENT COLOR ---------------------------------------------------------------
    rValue = getPropertyValue("DocumentEditWindowCommentColorRed");
    gValue = getPropertyValue("DocumentEditWindowCommentColorGreen");
    bValue = getPropertyValue("DocumentEditWindowCommentColorBlue");
    // Same rule as the keyword color, with (102,153,153) as the default.
    if(rValue != null && gValue != null && bValue != null) {
      int r = (new Integer(rValue)).intValue();    
      int g = (new Integer(gValue)).intValue();
      int b = (new Integer(bValue)).intValue();      
      Color c = new Color(r, g, b);
      if(c == null) iconForCommentColor.setColor((new Color(102, 153, 153)));
      iconForCommentColor.setColor(c);
    } else {
      iconForCommentColor.setColor((new Color(102, 153, 153)));;
    }
// COLON COLOR ------------------------------------------
    rValue = getPropertyValue("DocumentEditWindowColonColorRed");
    gValue = getPropertyValue("DocumentEditWindowColonColorGreen");
    bValue = getPropertyValue("DocumentEditWindowColonColorBlue");
    // Same rule again, with Color.red as the default.
    if(rValue != null && gValue != null && bValue != null) {
      int r = (new Integer(rValue)).intValue();    
      int g = (new Integer(gValue)).intValue();
      int b = (new Integer(bValue)).intValue();      
      Color c = new Color(r, g, b);
      if(c == null) iconForColonColor.setColor(Color.red);
      iconForColonColor.setColor(c);
    } else {
      iconForColonColor.setColor(Color.red);
    }
  }

///////////////////////////////////////////////////////////////////////////
  private void saveProperties() {
//File names ------------------------------------------------------------
    changeProperty("DocumentEditWindowDisplayCompletePath", (new Boolean(displayCompletePathInFileWindowTitleBarCheckBox.isSelected())).toString());
    // Booleans are written through Boolean.toString, so always as "true" or "false", which init()
    // reads back into the same checkbox states.
    changeProperty("FileTreeDisplayCompletePath", (new Boolean(displayCompletePathInFileTreeCheckBox.isSelected())).toString());
// TREE ---------------------------------------------------------------------
    changeProperty("DocumentEditWindowTreeView", (new Boolean(treeCheckBox.isSelected())).toString());
// COMPILER ---------------------------------------------------------------------
    changeProperty("CompilerCommandString", compilerTextField.getText());

// KEYWORD COLOR ----------------------------------------------------------------
    changeProperty("DocumentEditWindowKeywordColoring", (new Boolean(keywordColoringCheckBox.isSelected())) .toString());

    // Each color is stored as three decimal strings from 0 to 255; e.g. (102,102,255) becomes
    // "102", "102" and "255", the form init() parses back with Integer.
    changeProperty("DocumentEditWindowKeywordColorRed", String.valueOf((iconForKeywordColor.getColor()).getRed()) );
    changeProperty("DocumentEditWindowKeywordColorGreen", String.valueOf((iconForKeywordColor.getColor()).getGreen()) );
    changeProperty("DocumentEditWindowKeywordColorBlue", String.valueOf((iconForKeywordColor.getColor()).getBlue()) );

    changeProperty("DocumentEditWindowCommentColorRed", String.valueOf((iconForCommentColor.getColor()).getRed()) );
    changeProperty("DocumentEditWindowCommentColorGreen", String.valueOf((iconForCommentColor.getColor()).getGreen()) );
    changeProperty("DocumentEditWindowCommentColorBlue", String.valueOf((iconForCommentColor.getColor()).getBlue()) );

    changeProperty("DocumentEditWindowColonColorRed", String.valueOf((iconForColonColor.getColor()).getRed()) );
    changeProperty("DocumentEditWindowColonColorGreen", String.valueOf((iconForColonColor.getColor()).getGreen()) );
    changeProperty("DocumentEditWindowColonColorBlue", String.valueOf((iconForColonColor.getColor()).getBlue()) );


    // Called once, after every changeProperty() call above, to persist the updated set.
    PropertiesManager.saveProperties();

  }
//////////////////////////////////////////////////////////////////////////////////////////////
public void showIt() {
 // Shows the dialog
  init();
  // The dialog is modal, so setVisible(true) blocks until OK or Cancel hides it; init() has to run
  // first so the widgets show the stored values.
  this.setVisible(true);
}
}
