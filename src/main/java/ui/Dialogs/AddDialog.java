/*
 * Builds a modal dialog that collects a name and modifiers for a new class, interface or method,
 * and on Add turns them into Java source. The type given to the constructor, one of the ADD_*_TYPE
 * constants, decides which form is built and later which of addClass, addInterface or addMethod
 * clicked_Add runs; components of the other forms are never created and stay null. Class and
 * interface source goes into a new ProjectFile placed beside the project file and added to the
 * current project. Method source is inserted before the last closing brace of the currently
 * activated file window.
 */
package ui.Dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import main.LanguageManager;
import main.Project.ProjectFile;

import ui.FileWindow;

import unnamed.Jasupremo;

public final class AddDialog extends JDialog {
    protected Frame       owner;
    protected Jasupremo   jasupremo;
    protected JPanel      panel;
    protected JPanel      addClassPanel;
    protected JPanel      addInterfacePanel;
    protected JPanel      addMethodPanel;
    protected JPanel      buttonPanel;
    /**
     * Values for the type argument; any other value builds no form, leaves the content pane empty
     * and the title blank, and makes Add just close the dialog.
     */
    public final static int ADD_CLASS_TYPE=1;
    public final static int ADD_INTERFACE_TYPE=2;
    public final static int ADD_METHOD_TYPE=3;
    /**
     * Holds the class or interface name, or for methods the name together with its formal
     * parameters.
     */
    protected JTextField  mainTextField;
    /**
     * For classes and interfaces this is the extends clause; the method form reuses it for the
     * return type.
     */
    protected JTextField  classExtendsTextField;
    /**
     * Created only by the class form and read only by addClass.
     */
    protected JTextField  classImplementsTextField;
    protected JCheckBox   publicButton;
    protected JCheckBox   finalButton;
    protected JCheckBox   abstractButton;
    protected JCheckBox   protectedButton;
    protected JCheckBox   privateButton;
    protected JCheckBox   staticButton;
    protected JCheckBox   synchronizedButton;
    protected JCheckBox   nativeButton;
    protected JButton     addButton;
    protected JButton     cancelButton;
    /**
     * Set once here and read again by clicked_Add, so each add method runs only on the form whose
     * fields it reads.
     */
    protected int         type;
    protected LanguageManager languageManager;


    public AddDialog(Frame owner,Jasupremo jasupremo,int type) {
        super(owner,"",true);
        languageManager=jasupremo.getLanguageManager();
        this.owner=owner;
        this.jasupremo=jasupremo;
        this.type=type;
        getContentPane().setLayout(new BorderLayout());
        setResizable(false);
        // gridwidth REMAINDER puts every component added with gbc on its own row, so Add and
        // Cancel stack vertically.
        GridBagConstraints gbc=new GridBagConstraints();
        gbc.gridwidth=GridBagConstraints.REMAINDER;
        gbc.anchor=GridBagConstraints.NORTH;
        gbc.fill=GridBagConstraints.HORIZONTAL;
        gbc.gridheight=3;
        buttonPanel=new JPanel();
        panel=new JPanel();
        panel.setLayout(new GridBagLayout());
        buttonPanel.setLayout(new BorderLayout());
        addButton=new JButton(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_AddDialog_Add_ButtonText"));
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clicked_Add();
            }
        });
        cancelButton=new JButton(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_AddDialog_Cancel_ButtonText"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clicked_Cancel();
            }
        });
        panel.add(addButton,gbc);
        panel.add(cancelButton,gbc);
        // The button column sits at the top of buttonPanel, which each form then places on its
        // East side.
        buttonPanel.add(panel,"North");
        // The same constraints are reused for the form labels and fields, now left-aligned at
        // their preferred size rather than stretched across.
        gbc.anchor=GridBagConstraints.WEST;
        gbc.fill=GridBagConstraints.NONE;

        
        switch (type) {
            case ADD_CLASS_TYPE:
                publicButton=new JCheckBox("public");
                finalButton=new JCheckBox("final");
                abstractButton=new JCheckBox("abstract");
                addClassPanel=new JPanel();
                addClassPanel.setLayout(new BorderLayout());
                // panel is reassigned for the next group; the modifier row was already added, so
                // the old reference is not needed.
                panel=new JPanel();
                panel.setBorder(new EtchedBorder());
                panel.setLayout(new FlowLayout());
                panel.add(publicButton);
                panel.add(abstractButton);
                panel.add(finalButton);
                addClassPanel.add(panel,"South");
                panel=new JPanel();
                panel.setBorder(new EtchedBorder());
                panel.setLayout(new GridBagLayout());
                panel.add(new JLabel("Class Name: "),gbc);
                mainTextField=new JTextField();
                // A fixed 200x20 preferred size keeps the field wide, since an empty JTextField
                // without columns lays out very narrow.
                mainTextField.setPreferredSize(new Dimension(200,20));
                panel.add(mainTextField,gbc);
                panel.add(new JLabel("extends class: "),gbc);
                classExtendsTextField=new JTextField();
                classExtendsTextField.setPreferredSize(new Dimension(200,20));
                panel.add(classExtendsTextField,gbc);
                panel.add(new JLabel("implements interface(s): "),gbc);
                classImplementsTextField=new JTextField();
                classImplementsTextField.setPreferredSize(new Dimension(200,20));
                panel.add(classImplementsTextField,gbc);
                addClassPanel.add(panel,"Center");
                addClassPanel.add(buttonPanel,"East");
                getContentPane().add(addClassPanel,"Center");
                // The dialog was created with an empty title, so each form sets its own title from
                // the language file.
                setTitle(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_AddDialog_AddClass_Text"));
                mainTextField.setText("");
                break;
            case ADD_INTERFACE_TYPE:
                publicButton=new JCheckBox("public");
                addInterfacePanel=new JPanel();
                addInterfacePanel.setLayout(new BorderLayout());
                panel=new JPanel();
                panel.setBorder(new EtchedBorder());
                panel.setLayout(new FlowLayout());
                panel.add(publicButton);
                addInterfacePanel.add(panel,"South");
                panel=new JPanel();
                panel.setBorder(new EtchedBorder());
                panel.setLayout(new GridBagLayout());
                panel.add(new JLabel("Interface Name: "),gbc);
                mainTextField=new JTextField();
                mainTextField.setPreferredSize(new Dimension(200,20));
                panel.add(mainTextField,gbc);
                panel.add(new JLabel("extends interface: "),gbc);
                classExtendsTextField=new JTextField();
                classExtendsTextField.setPreferredSize(new Dimension(200,20));
                panel.add(classExtendsTextField,gbc);
                addInterfacePanel.add(panel,"Center");
                addInterfacePanel.add(buttonPanel,"East");
                getContentPane().add(addInterfacePanel,"Center");
                setTitle(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_AddDialog_AddInterface_Text"));
                mainTextField.setText("");
                break;
            case ADD_METHOD_TYPE:
                publicButton=new JCheckBox("public");
                protectedButton=new JCheckBox("protected");
                privateButton=new JCheckBox("private");
                staticButton=new JCheckBox("static");
                synchronizedButton=new JCheckBox("synchronized");
                nativeButton=new JCheckBox("native");
                finalButton=new JCheckBox("final");
                abstractButton=new JCheckBox("abstract");
                addMethodPanel=new JPanel();
                addMethodPanel.setLayout(new BorderLayout());
                panel=new JPanel();
                panel.setBorder(new EtchedBorder());
                // The method modifier checkboxes fill this grid row by row, three to a row.
                panel.setLayout(new GridLayout(3,3));
                panel.add(publicButton);
                panel.add(privateButton);
                panel.add(protectedButton);
                panel.add(staticButton);
                panel.add(synchronizedButton);
                panel.add(nativeButton);
                panel.add(finalButton);
                panel.add(abstractButton);
                panel.add(finalButton);
                addMethodPanel.add(panel,"South");
                panel=new JPanel();
                panel.setBorder(new EtchedBorder());
                panel.setLayout(new GridBagLayout());
                panel.add(new JLabel("Method Name (+ formal parameters): "),gbc);
                mainTextField=new JTextField();
                mainTextField.setPreferredSize(new Dimension(200,20));
                // Prefilled with "( )" so the user types the name and parameters around it.
                mainTextField.setText("( )");
                panel.add(mainTextField,gbc);
                panel.add(new JLabel("returns: "),gbc);
                classExtendsTextField=new JTextField();
                classExtendsTextField.setPreferredSize(new Dimension(200,20));
                // The return type defaults to void.
                classExtendsTextField.setText("void");
                panel.add(classExtendsTextField,gbc);
                addMethodPanel.add(panel,"Center");
                addMethodPanel.add(buttonPanel,"East");
                getContentPane().add(addMethodPanel,"Center");
                setTitle(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_AddDialog_AddMethod_Text"));
                break;
        }
        // Packing comes before centering, because centerDialog reads the packed size.
        pack();
        centerDialog();
    }

    /**
     * Creates a new project file named after the class, in the project file's directory.
     * getParent() is null for a bare file name, and "" is used then. With public and final
     * checked, the name Foo and extends Bar, the text is "\npublic final class Foo extends Bar
     * {\n\tpublic Foo () {\n\t}\n}". Of the modifiers, the constructor takes public alone.
     */
    public void addClass() {
        String directory=new File(jasupremo.currentProject.getProjectFile()).getParent();
        if (directory==null) directory = "";
        // The typed class name is passed as the name of the new ProjectFile, together with the
        // desktop pane and the Jasupremo instance.
        ProjectFile newFile=new ProjectFile(directory,mainTextField.getText(),jasupremo.desktopPane,jasupremo);
        // Marked changed at once, so the generated source counts as unsaved.
        newFile.setHasChanged(true);
        String source;
        source="\n";
        if (publicButton.isSelected()) source=source.concat("public ");
        if (abstractButton.isSelected()) source=source.concat("abstract ");
        if (finalButton.isSelected()) source=source.concat("final ");
        source=source.concat("class " + mainTextField.getText() + " ");
        // Only an exactly empty field skips its clause; text made only of spaces is not empty and
        // is written as typed.
        if (!classExtendsTextField.getText().equals("")) source=source.concat("extends " + classExtendsTextField.getText() + " ");
        if (!classImplementsTextField.getText().equals("")) source=source.concat("implements " + classImplementsTextField.getText() + " ");
        source=source.concat("{\n\t");
        if (publicButton.isSelected()) source=source.concat("public ");
        source=source.concat(mainTextField.getText() + " () {\n\t}\n}");
        // The source is set before show and addFile, so the window appears already filled.
        newFile.fileWindow().setText(source);
        newFile.show();
        jasupremo.currentProject.addFile(newFile);
    }

    /**
     * Places the file just as addClass does, but writes only an interface header and an empty
     * body, with public as the sole modifier: for Shape extending Base with public checked, the
     * text is "\npublic interface Shape extends Base {\n}".
     */
    public void addInterface() {
        String directory=new File(jasupremo.currentProject.getProjectFile()).getParent();
        if (directory==null) directory = "";
        ProjectFile newFile=new ProjectFile(directory,mainTextField.getText(),jasupremo.desktopPane,jasupremo);
        newFile.setHasChanged(true);
        String source;
        source="\n";
        if (publicButton.isSelected()) source=source.concat("public ");
        source=source.concat("interface " + mainTextField.getText() + " ");
        if (!classExtendsTextField.getText().equals("")) source=source.concat("extends " + classExtendsTextField.getText() + " ");
        source=source.concat("{\n}");
        newFile.fileWindow().setText(source);
        newFile.show();
        jasupremo.currentProject.addFile(newFile);
    }

    public void addMethod() {
        // Works on the window that is currently activated, not on a file chosen in this dialog.
        FileWindow fw=jasupremo.currentActivatedFileWindow;
        ProjectFile activatedFile=fw.file();
        activatedFile.setHasChanged(true);
        String source;
        source="";
        // The offset of the last "}" in the whole text is the insertion point: in "class A {\n}"
        // it is 10, and the method ends up between the newline and that brace.
        int lastBracket=fw.textPane.getText().lastIndexOf("}");
        // With no closing brace at all, an error message is shown and nothing is inserted.
        if (lastBracket==-1) {
            JOptionPane.showMessageDialog(jasupremo.mainFrame,languageManager.getStringLanguageItem("Message_Add_YourClassMustEndWith_Text"),languageManager.getStringLanguageItem("Message_Add_Error_Text"),JOptionPane.ERROR_MESSAGE);
            return;
        }
        source="\n\t";
        // Checked modifiers are written in this fixed order, whatever the combination.
        if (publicButton.isSelected()) source=source.concat("public ");
        if (privateButton.isSelected()) source=source.concat("private ");
        if (protectedButton.isSelected()) source=source.concat("protected ");
        if (staticButton.isSelected()) source=source.concat("static ");
        if (synchronizedButton.isSelected()) source=source.concat("synchronized ");
        if (nativeButton.isSelected()) source=source.concat("native ");
        if (abstractButton.isSelected()) source=source.concat("abstract ");
        if (finalButton.isSelected()) source=source.concat("final ");
        // The return type comes first, then the name with its parameters: name "run()", return
        // "void" and public give "\n\tpublic void run() {\n\t}\n".
        source=source.concat(classExtendsTextField.getText() + " " + mainTextField.getText() + " {\n\t}\n");

        try {
            fw.textPane.getDocument().insertString(lastBracket,source,null);
        } catch(Exception e) {
            JOptionPane.showMessageDialog(jasupremo.mainFrame,"Exception:\n"+e,"Error",JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Same arithmetic as the about box, rounding down: a 1280x1024 screen and a 301x151 dialog
     * give halves 640, 512, 150 and 75, so the location is (490, 437).
     */
    protected void centerDialog() {
        Dimension screenDimension=this.getToolkit().getScreenSize();
        Dimension windowDimension=this.getSize();
        screenDimension.height/=2;
        screenDimension.width/=2;
        windowDimension.height/=2;
        windowDimension.width/=2;
        int dialogPositionY,dialogPositionX;
        dialogPositionY=screenDimension.height-windowDimension.height;
        dialogPositionX=screenDimension.width-windowDimension.width;
        this.setLocation(dialogPositionX,dialogPositionY);
    }

    public void clicked_Add() {
        // The dialog is disposed before the source is built; its fields can still be read after
        // dispose.
        dispose();
        switch (type) {
            case ADD_CLASS_TYPE:
                addClass();
                break;
            case ADD_INTERFACE_TYPE:
                addInterface();
                break;
            case ADD_METHOD_TYPE:
                addMethod();
                break;
        }
    }

    public void clicked_Cancel() {
        // Closes the dialog without generating anything.
        dispose();
    }

    /**
     * The dialog is modal, so this call returns only after the dialog is disposed or hidden.
     */
    public void showIt() {
        setVisible(true);
    }
}
