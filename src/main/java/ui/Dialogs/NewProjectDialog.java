/*
 * Modal dialog with two tabs: one creates a new project from a name and a file path, the other
 * reopens a project from the recently opened list or through a file chooser. Typing in the project
 * name field fires the DocumentListener methods, which rewrite the file path field so that it ends
 * in name, separator, name and ".jpf", using oldLength to cut off the previous suffix. OK, Enter
 * in the name field and a double-click in the list all go through clickedOnOK, which acts on the
 * selected tab index. On success either path stores a Project in jasupremo.currentProject and
 * refreshes the main window's menus. showNew or showOpen must be called before showIt, because
 * showIt blocks until the dialog is hidden.
 */
package ui.Dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import main.LanguageManager;
import main.Project.Project;
import main.Project.ProjectFile;
import main.PropertiesManager;

import unnamed.Jasupremo;

/**
 *  Modal dialog to create a new project or to open an existing one.
 */
public final class NewProjectDialog extends JDialog implements DocumentListener {

	protected JFrame		owner;
	protected Jasupremo		jasupremo;
	protected JButton		okButton;
	protected JButton		cancelButton;
	protected JButton		openOtherProjectButton;
	protected JPanel		panel;
	protected JPanel		createNewProjectPanel;
	protected JPanel		openExistingProjectPanel;
	protected JTabbedPane		tabbedPane;
	protected JList			alreadyOpenedProjectsList;
	protected JTextField		projectNameTextField;
	protected JTextField		fileNameTextField;
	/**
	 * Length of the name-derived suffix that insertUpdate last appended, not counting ".jpf",
	 * which is stripped separately; for name "ab" the suffix is "ab" + separator + "ab.jpf", so
	 * oldLength is 5.
	 */
	protected int			oldLength = 0;
	/**
	 * Read from the system property and used both to detect a directory path and to build the
	 * suggested file path.
	 */
	protected String		fileSeparator;
	protected LanguageManager	languageManager;

	
	/**
	 * fileSeparator and jasupremo are assigned before getCurrentDir and getAlreadyOpenedProjects
	 * run further down, since both read those fields.
	 */
	public NewProjectDialog(JFrame owner, Jasupremo jasupremo) {
		super(owner, jasupremo.getLanguageManager().getStringLanguageItem("Dialog_NewProjectDialog_Title_Text"), true);

		this.languageManager = jasupremo.getLanguageManager();
		this.setResizable(false);
		this.fileSeparator = System.getProperty("file.separator");
		PropertiesManager.init();
		this.owner = owner;
		this.jasupremo = jasupremo;
		this.getContentPane().setLayout(new BorderLayout());

		this.tabbedPane = new JTabbedPane(SwingConstants.TOP);

		this.createNewProjectPanel = new JPanel();
		this.createNewProjectPanel.setLayout(new DialogLayout());

		this.createNewProjectPanel.add(new JLabel(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_NewProjectDialog_NewProjectTab_ProjectName_Text")));
		this.projectNameTextField = new JTextField();
		// Pressing Enter in the name field confirms the dialog just like the OK button.
		this.projectNameTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clickedOnOK();
			}
		});
		this.projectNameTextField.setPreferredSize(new Dimension(150, 20));
		// Only the name field is listened to, so the setText calls on the file path field inside
		// insertUpdate do not re-trigger it.
		this.projectNameTextField.getDocument().addDocumentListener(this);
		this.createNewProjectPanel.add(projectNameTextField);

		this.createNewProjectPanel.add(new JPanel());

		this.createNewProjectPanel.add(new JLabel(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_NewProjectDialog_NewProjectTab_ProjectFileName_Text")));

		this.fileNameTextField = new JTextField();
		this.fileNameTextField.setPreferredSize(new Dimension(300, 20));
		// The starting path ends in a separator, and the name-derived suffix is appended after it.
		this.fileNameTextField.setText(getCurrentDir());
		this.createNewProjectPanel.add(fileNameTextField);

		this.tabbedPane.addTab(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_NewProjectDialog_NewProjectTab_Title_Text"), this.createNewProjectPanel);

		this.openExistingProjectPanel = new JPanel();
		this.openExistingProjectPanel.setLayout(new BorderLayout());
		// The list is filled once at construction, so projects added to the recent list later do
		// not appear in this instance.
		this.alreadyOpenedProjectsList = new JList(getAlreadyOpenedProjects());

		this.alreadyOpenedProjectsList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					clickedOnOK();
				}
			}
		});


		JScrollPane scrollPane = new JScrollPane(this.alreadyOpenedProjectsList);

		this.openExistingProjectPanel.add(scrollPane, BorderLayout.CENTER);

		this.panel = new JPanel();
		this.panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		this.panel.add(new JLabel(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_NewProjectDialog_OpenProjectTab_OpenAProjectWhichIsNotListedHere_Text")));

		this.openOtherProjectButton = new JButton(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_NewProjectDialog_OpenProjectTab_Open_ButtonText"));
		this.openOtherProjectButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openDialogForProject();
			}
		});

		this.panel.add(this.openOtherProjectButton);
		this.openExistingProjectPanel.add(this.panel, BorderLayout.SOUTH);

		this.tabbedPane.addTab(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_NewProjectDialog_OpenProjectTab_Title_Text"), this.openExistingProjectPanel);

		getContentPane().add(this.tabbedPane, BorderLayout.CENTER);

		// The panel field is reused for the button row; the earlier panel stays inside the open
		// tab.
		this.panel = new JPanel();
		this.panel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		this.okButton = new JButton(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_NewProjectDialog_OK_ButtonText"));
		this.okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clickedOnOK();
			}
		});

		this.cancelButton = new JButton(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_NewProjectDialog_Cancel_ButtonText"));
		this.cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clickedOnCancel();
			}
		});

		this.panel.add(this.okButton);
		this.panel.add(this.cancelButton);

		getContentPane().add(this.panel, BorderLayout.SOUTH);

		pack();
		centerDialog();
	}
	
	
	/**
	 * The dialog's center is placed on the owner's center; an owner at (100, 50) sized 800x600
	 * with a 375x295 dialog gives (500 - 187, 350 - 147) = (313, 203).
	 */
	protected void centerDialog() {
		int halfJasSupremoWidth = owner.getWidth() / 2;
		int halfJasSupremoHeight = owner.getHeight() / 2;
		int x = halfJasSupremoWidth + owner.getX();
		int y = halfJasSupremoHeight + owner.getY();

		setLocation(x - (getWidth() / 2), y - (getHeight() / 2));
	}

	
	public void changedUpdate(DocumentEvent e) {
	}
	
	
	/**
	 * True when the last separator is the final character; an empty text also yields true, since
	 * lastIndexOf gives -1 and length - 1 is -1.
	 */
	private boolean checkIfIsDirectory() {
		// a trailing file separator means a directory was entered
		if (fileNameTextField.getText().lastIndexOf(this.fileSeparator) == (fileNameTextField.getText().length() - 1)) {
			return true;
		}

		return false;
	}
	
	
	/**
	 * The dialog is only hidden, not disposed.
	 */
	protected void clickedOnCancel() {
		setVisible(false);

		return;
	}
	
	
	/**
	 * On either tab, an empty path, a path ending in a separator, or no list selection returns
	 * without hiding the dialog, so the user can correct the input.
	 */
	protected void clickedOnOK() {
		if (tabbedPane.getSelectedIndex() == 0) {
			if (this.fileNameTextField.getText().equals("")) {
				return;
			}

			File file = new File(this.fileNameTextField.getText());

			// a directory is selected, not a file
			if (checkIfIsDirectory()) {
				return;
			}

			// The project name is the last path component without ".jpf", so a path ending in
			// "Demo" + separator + "Demo.jpf" gives "Demo".
			String projectName = file.getName();
			if (projectName.endsWith(".jpf")) {
				projectName = projectName.substring(0, projectName.length() - 4);
			}

			setVisible(false);

			// The new project gets its file path and a main file before the menus are re-enabled
			// and rebuilt for it.
			this.jasupremo.currentProject = new Project(projectName, this.jasupremo.desktopPane, this.jasupremo);
			this.jasupremo.currentProject.setProjectFile(this.fileNameTextField.getText());
			this.jasupremo.currentProject.addFile(this.jasupremo.currentProject.createMainFileForProject());
			this.jasupremo.showMenusEnabled();
			this.jasupremo.updateMenuBuildSubCompile();
			this.jasupremo.createMenuWindows();
		} else if (tabbedPane.getSelectedIndex() == 1) {
			String projectfile = (String) this.alreadyOpenedProjectsList.getSelectedValue();

			if (projectfile == null) {
				return;
			}

			setVisible(false);

			this.openProject(projectfile);
		}
	}
	
	
	/**
	 * A null result from the main window is replaced by an empty array so the JList is always
	 * built from an array.
	 */
	protected String[] getAlreadyOpenedProjects() {
		String[] projects = new String[0];

		String[] alreadyOpenedProjects = this.jasupremo.getRecentlyOpenedProjectsAsStringArray();

		if (alreadyOpenedProjects == null) {
			return projects;
		}

		return alreadyOpenedProjects;
	}
	
	
	/**
	 * With user.dir "/work", the result is "/work/Projects/" if that directory exists, else
	 * "/work/"; a separator is added only when missing.
	 */
	protected String getCurrentDir() {
		String projectsDir = "";
		String dir = System.getProperty("user.dir");

		if (!dir.endsWith(this.fileSeparator)) {
			dir = dir.concat(fileSeparator);
		}

		File file = new File(dir + "Projects");

		if (file.exists() && file.isDirectory()) {
			projectsDir = dir + "Projects" + this.fileSeparator;
		} else {
			projectsDir = dir;
		}

		return projectsDir;
	}


	/**
	 * The first step drops the last ".jpf" and anything after it, the next removes the oldLength
	 * characters of the previous suffix, and the last appends the new one. Example: path
	 * "/work/Projects/ab/ab.jpf", oldLength 5, and the name changed to "abc" give
	 * "/work/Projects/ab/ab", then "/work/Projects/", then "/work/Projects/abc/abc.jpf" with
	 * oldLength 7.
	 */
	public void insertUpdate(DocumentEvent e) {
		try {
			int index = this.fileNameTextField.getText().lastIndexOf(".jpf");

			if (index != -1) {
				fileNameTextField.setText(fileNameTextField.getText().substring(0, index));
			}

			this.fileNameTextField.setText(this.fileNameTextField.getText().substring(0,
							this.fileNameTextField.getText().length() - this.oldLength));

			String str = this.projectNameTextField.getText();

			// An empty name appends nothing and resets oldLength to 0.
			if (this.projectNameTextField.getText().length() > 0) {
				str = str.concat(this.fileSeparator + str).concat(".jpf");
			}

			this.fileNameTextField.setText(fileNameTextField.getText() + str);

			if (this.projectNameTextField.getText().length() > 0) {
				this.oldLength = str.length() - 4;
			} else {
				this.oldLength = str.length();
			}

		} catch (Exception ex) {

		}
	}
	
	
	/**
	 * A null file means the chooser was cancelled, and the dialog stays open.
	 */
	private void openDialogForProject() {
		File file = this.jasupremo.openFileDialog(JFileChooser.OPEN_DIALOG,
							"Open Project",
							"",
							"Jasupremo Project File (*.jpf)",
							"jpf");


		if (file == null) {
			return;
		}

		setVisible(false);

		openProject(file.getAbsolutePath());
	}


	/**
	 * The dialog is disposed before loading, so errors are reported over the main frame. On
	 * success the class tree is analyzed, the file is added to the recent list, and the menus and
	 * windows are refreshed.
	 */
	private void openProject(String projectFileName) {
		dispose();

		try {
			this.jasupremo.currentProject = Project.loadProject(projectFileName, this.jasupremo.desktopPane, this.jasupremo);

			this.jasupremo.classTreeManager.analyzeProject();

			// add project to list of already opened projects
			this.jasupremo.recentlyOpenedProjects.add(this.jasupremo.currentProject.getProjectFile());
		} catch (IOException e) {
			// Both callers closed the open project first, so currentProject is null, or the
			// project loadProject set before one of its files failed.
			JOptionPane.showMessageDialog(this.jasupremo.mainFrame,
							"IOException:\n" + e + this.languageManager.getStringLanguageItem("String_ThisProjectWillBeClosed_Text"),
							"IO Error",
							JOptionPane.ERROR_MESSAGE);

			// A null currentProject means loading failed before any project was set, so there is
			// nothing to close.
			if (this.jasupremo.currentProject == null) {
				return;
			}

			// mark the project as unchanged before closing it
			this.jasupremo.currentProject.setHasChanged(false);

			Enumeration enumeration = jasupremo.currentProject.filesVector().elements();

			while (enumeration.hasMoreElements()) {
				ProjectFile projectFile = (ProjectFile) enumeration.nextElement();

				// mark each project file as unchanged as well
				projectFile.setHasChanged(false);
			}

			// The desktop's internal windows are removed before the project itself is closed.
			this.jasupremo.desktopPane.removeAll();
			this.jasupremo.File_CloseProject();

			return;
		}

		this.jasupremo.showMenusEnabled();
		this.jasupremo.updateMenuBuildSubCompile();
		this.jasupremo.createMenuWindows();
		this.jasupremo.Windows_Cascade();
	}
	
	
	/**
	 * Deletions are handled exactly like insertions, by rebuilding the suffix from the whole name.
	 */
	public void removeUpdate(DocumentEvent e) {
		insertUpdate(e);
	}
	
	
	public void showIt() {
		// This fixed size replaces the size computed by pack() in the constructor, so the dialog is
		// centered again.
		this.setSize(new Dimension(375, 295));
		centerDialog();
		// probably the user wants to type something; asked before the modal dialog blocks
		this.projectNameTextField.requestFocus();
		// Because the dialog is modal, this call returns only after OK, Cancel or an open action
		// hides it.
		this.setVisible(true);
	}
	
	
	/**
	 * Has to be called before showIt, since showIt blocks until the dialog closes.
	 */
	public void showNew() {
		tabbedPane.setSelectedIndex(0);
		projectNameTextField.requestFocus();
	}
	
	
	/**
	 * Selects the open tab; like showNew it must precede showIt.
	 */
	public void showOpen() {
		tabbedPane.setSelectedIndex(1);
	}
}
