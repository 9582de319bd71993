/*
 * Builds and runs the main window of a Java editor. The constructor loads the properties and
 * language strings, then builds the class and file trees, the menus, a toolbar whose buttons reuse
 * the menu listeners, and the split-pane layout, and shows the frame. Menu and toolbar actions
 * work on two shared fields: currentProject, and currentActivatedFileWindow, which
 * internalFrameActivated sets. Components that need a project are collected in projectComponents
 * and are enabled or disabled together. New, Open and Exit pass through File_CloseProject first,
 * and compiling requires a saved project before it runs in a background thread.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import main.CompileThread;
import main.LanguageManager;
import main.Project.Project;
import main.Project.ProjectFile;
import main.PropertiesManager;
import main.RunThread;

import ui.Dialogs.AboutDialog;
import ui.Dialogs.AddDialog;
import ui.Dialogs.GoToDialog;
import ui.Dialogs.HelpDialog;
import ui.Dialogs.MakeHTMLDialog;
import ui.Dialogs.NewProjectDialog;
import ui.Dialogs.PreferencesDialog;
import ui.Dialogs.RemoveFileDialog;
import ui.Dialogs.SearchReplaceDialog;
import ui.FileWindow;
import ui.MFlexBar.MFlexBarPanel;
import ui.MFlexBar.MFlexBarToolPanel;
import ui.ProjectBrowserTreeCellRenderer;
import ui.SplashScreen;

import util.ApplicationUtilities;
import util.ClassTreeManager;
import util.Stack;

/**
 * The content of the main window: the toolbar, the Classes/Files browser, the desktop with one
 * window per project file and the compiler log; the menu bar goes to mainFrame. main() starts the
 * program. Each menu item and toolbar button calls one of the methods named after its menu.
 */
public final class Jasupremo extends JPanel implements InternalFrameListener {

	//vars
	private static final String VERSION = "2.0";
	/**
	 * Pixel offset between cascaded frames in both x and y, so the frame at index 2 is placed at
	 * (50, 50).
	 */
	private static final int CASCADE_STEP = 25;
	public JFrame mainFrame;
	public JDesktopPane desktopPane;
	public JTextArea compileReplyText;
	/**
	 * Null while no project is open; File_CloseProject resets it, and createMenuWindows and
	 * updateMenuBuildSubCompile stop early when it is null.
	 */
	public Project currentProject;
	/**
	 * Set by internalFrameActivated and cleared in File_CloseProject; every Edit action and both
	 * file-save actions read it without a null check.
	 */
	public FileWindow currentActivatedFileWindow;
	public ClassTreeManager classTreeManager;
	public JTree fileTree;
	public DefaultMutableTreeNode fileTreeRoot;
	/**
	 * Static so that ProjectFileScanner can reach it as Jasupremo.classTree; constructing a second
	 * Jasupremo would overwrite it.
	 */
	public static JTree classTree;
	/**
	 * ProjectFileScanner adds each scanned class node under this node and then expands the path to
	 * it.
	 */
	public DefaultMutableTreeNode topClassTreeNode;
	public static boolean showIt = false;
	/**
	 * Filled from the RecentlyOpenedProject properties in the constructor and written back to them
	 * by File_Exit.
	 */
	public Stack recentlyOpenedProjects = new Stack(10);
	protected LanguageManager languageManager;
	protected JMenu menuWindows;
	protected JMenu menuBuildSubCompile;
	/**
	 * addToolButton adds a button here only when its menu item is already here, so each button is
	 * enabled exactly when its item is.
	 */
	protected Vector projectComponents = new Vector(); //voci e bottoni attivi solo con un progetto aperto
	/**
	 * Created on first use and then reused, like goToDialog, preferencesDialog and aboutDialog,
	 * instead of being rebuilt on every call.
	 */
	protected SearchReplaceDialog searchReplaceDialog;
	protected GoToDialog goToDialog;
	protected PreferencesDialog preferencesDialog;
	protected AboutDialog aboutDialog;

	//costruttore
	public Jasupremo() {
		// Must run first, because the recent projects and the tree-view setting are read from
		// PropertiesManager further down.
		PropertiesManager.init();
		// Must exist before the first getString call, because every menu label, tooltip and
		// option-pane text below comes from it.
		languageManager = new LanguageManager(this, Jasupremo.class.getResource("language.jlf"), System.getProperty("user.dir"));
		new SplashScreen(3000, this);
		// These keys change the defaults for the whole UI, so every JOptionPane shown later uses
		// the language file's Yes, No, Cancel and OK texts.
		UIManager.put("OptionPane.yesButtonText", getString(LanguageManager.MESSAGE_YES_TEXT));
		UIManager.put("OptionPane.noButtonText", getString(LanguageManager.MESSAGE_NO_TEXT));
		UIManager.put("OptionPane.cancelButtonText", getString(LanguageManager.MESSAGE_CANCEL_TEXT));
		UIManager.put("OptionPane.okButtonText", getString(LanguageManager.MESSAGE_OK_TEXT));
		// The list is stored front first, so it is read back from the last entry.
		for (int i = recentlyOpenedProjects.getMaxNumber()-1; i >= 0; i--) {
			// A missing key gives null and is skipped, so gaps in the numbering and fewer than the
			// maximum number of stored projects both load correctly.
			String project = PropertiesManager.getProperty("RecentlyOpenedProject"+i);
			if (project != null)
				recentlyOpenedProjects.add(project);
		}

		mainFrame = new JFrame("Jasupremo "+getVersion());
		// The close button itself does nothing; the listener below sends it to File_Exit, where
		// the user can still cancel the exit or the unsaved-project prompt.
		mainFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		mainFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				File_Exit();
			}
		});
		desktopPane = new JDesktopPane();
		compileReplyText = new JTextArea();
		compileReplyText.setEditable(false);

		//browser di progetto
		classTree = new JTree();
		classTree.setCellRenderer(new ProjectBrowserTreeCellRenderer(this));
		classTreeManager = new ClassTreeManager(this);
		classTreeManager.cleanTree();
		classTree.addTreeSelectionListener(classTreeManager);
		classTree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				classTreeClicked(e);
			}
		});
		String treeView = PropertiesManager.getProperty("DocumentEditWindowTreeView");
		// With no stored value the class tree is shown; otherwise Boolean parses the text, and any
		// value other than "true" (case ignored) hides the tree.
		classTree.setVisible(treeView == null || new Boolean(treeView).booleanValue());
		fileTree = new JTree();
		fileTree.setCellRenderer(new ProjectBrowserTreeCellRenderer(this));
		// Installs an empty model with a hidden root, so the Files tab stays blank until a project
		// fills fileTreeRoot.
		cleanFileTree();
		fileTree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				fileTreeClicked(e);
			}
		});
		JTabbedPane projectBrowser = new JTabbedPane();
		projectBrowser.addTab(getString(LanguageManager.UI_PROJECTBROWSER_TABBEDPANE_CLASSES_TEXT), new JScrollPane(classTree));
		projectBrowser.addTab(getString(LanguageManager.UI_PROJECTBROWSER_TABBEDPANE_FILES_TEXT), new JScrollPane(fileTree));

		//menu File
		JMenuBar menuBar = new JMenuBar();
		JMenu menu = new JMenu(getString(LanguageManager.MENU_FILE_TEXT));
		menuBar.add(menu);
		// The item is kept in a local variable because the toolbar below takes its listener for
		// the New Project button; the other kept items serve the same purpose.
		JMenuItem newProjectItem = addMenuItem(menu, LanguageManager.MENU_FILE_NEWPROJECT_TEXT, false, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				File_NewProject();
			}
		});
		JMenuItem openProjectItem = addMenuItem(menu, LanguageManager.MENU_FILE_OPENPROJECT_TEXT, false, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				File_OpenProject();
			}
		});
		// Passing true registers the item in projectComponents, so it stays disabled until a
		// project is open.
		JMenuItem saveProjectItem = addMenuItem(menu, LanguageManager.MENU_FILE_SAVEPROJECT_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				File_SaveProject();
			}
		});
		addMenuItem(menu, LanguageManager.MENU_FILE_SAVEPROJECTAS_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				File_SaveProjectAs();
			}
		});
		addMenuItem(menu, LanguageManager.MENU_FILE_CLOSEPROJECT_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				File_CloseProject();
			}
		});
		menu.addSeparator();
		JMenuItem saveFileItem = addMenuItem(menu, LanguageManager.MENU_FILE_SAVEFILE_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				File_SaveFile();
			}
		});
		addMenuItem(menu, LanguageManager.MENU_FILE_SAVEFILEAS_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				File_SaveFileAs();
			}
		});
		menu.addSeparator();
		addMenuItem(menu, LanguageManager.MENU_FILE_EXIT_TEXT, false, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				File_Exit();
			}
		});

		//menu Edit
		menu = new JMenu(getString(LanguageManager.MENU_EDIT_TEXT));
		menuBar.add(menu);
		JMenuItem undoItem = addMenuItem(menu, LanguageManager.MENU_EDIT_UNDO_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Edit_Undo();
			}
		});
		JMenuItem redoItem = addMenuItem(menu, LanguageManager.MENU_EDIT_REDO_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Edit_Redo();
			}
		});
		menu.addSeparator();
		JMenuItem cutItem = addMenuItem(menu, LanguageManager.MENU_EDIT_CUT_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Edit_Cut();
			}
		});
		// Only Cut, Copy and Paste get Ctrl shortcuts; every other action is reached only through
		// the menu or the toolbar.
		cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
		JMenuItem copyItem = addMenuItem(menu, LanguageManager.MENU_EDIT_COPY_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Edit_Copy();
			}
		});
		copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
		JMenuItem pasteItem = addMenuItem(menu, LanguageManager.MENU_EDIT_PASTE_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Edit_Paste();
			}
		});
		pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK));
		addMenuItem(menu, LanguageManager.MENU_EDIT_DELETE_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Edit_Delete();
			}
		});
		addMenuItem(menu, LanguageManager.MENU_EDIT_SELECTALL_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Edit_SelectAll();
			}
		});
		menu.addSeparator();
		JMenuItem searchReplaceItem = addMenuItem(menu, LanguageManager.MENU_EDIT_SEARCHREPLACE_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Edit_SearchReplace();
			}
		});
		JMenuItem searchReplaceAgainItem = addMenuItem(menu, LanguageManager.MENU_EDIT_SEARCHREPLACEAGAIN_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Edit_SearchReplaceAgain();
			}
		});
		addMenuItem(menu, LanguageManager.MENU_EDIT_GOTO_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Edit_GoTo();
			}
		});
		menu.addSeparator();
		addMenuItem(menu, LanguageManager.MENU_EDIT_PREFERENCES_TEXT, false, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Edit_Preferences();
			}
		});

		//menu Project
		menu = new JMenu(getString(LanguageManager.MENU_PROJECT_TEXT));
		menuBar.add(menu);
		addMenuItem(menu, LanguageManager.MENU_PROJECT_ADDEMPTYFILE_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Project_AddEmptyFile();
			}
		});
		addMenuItem(menu, LanguageManager.MENU_PROJECT_ADDFILE_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Project_AddFile();
			}
		});
		addMenuItem(menu, LanguageManager.MENU_PROJECT_REMOVEFILE_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Project_RemoveFile();
			}
		});
		addMenuItem(menu, LanguageManager.MENU_PROJECT_CHANGETITLE_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Project_ChangeTitle();
			}
		});
		// Only the submenu is registered as project-bound; its three items pass false, yet they
		// cannot be reached while the disabled submenu cannot be opened.
		JMenu subMenu = new JMenu(getString(LanguageManager.MENU_PROJECT_ADD_TEXT));
		menu.add(subMenu);
		projectComponents.addElement(subMenu);
		addMenuItem(subMenu, LanguageManager.MENU_PROJECT_ADD_CLASS_TEXT, false, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Project_AddClass();
			}
		});
		addMenuItem(subMenu, LanguageManager.MENU_PROJECT_ADD_INTERFACE_TEXT, false, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Project_AddInterface();
			}
		});
		addMenuItem(subMenu, LanguageManager.MENU_PROJECT_ADD_METHOD_TEXT, false, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Project_AddMethod();
			}
		});

		//menu Build
		menu = new JMenu(getString(LanguageManager.MENU_BUILD_TEXT));
		menuBar.add(menu);
		// Kept in a field because updateMenuBuildSubCompile refills it with one item per project
		// file.
		menuBuildSubCompile = new JMenu(getString(LanguageManager.MENU_BUILD_COMPILE_TEXT));
		menu.add(menuBuildSubCompile);
		projectComponents.addElement(menuBuildSubCompile);
		JMenuItem compileProjectItem = addMenuItem(menu, LanguageManager.MENU_BUILD_COMPILE_PROJECT_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Build_CompileProject();
			}
		});
		JMenuItem runProjectItem = addMenuItem(menu, LanguageManager.MENU_BUILD_RUNPROJECT_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Build_RunProject();
			}
		});
		addMenuItem(menu, LanguageManager.MENU_BUILD_MAKEHTMLFILE_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Build_MakeHTMLFile();
			}
		});
		addMenuItem(menu, LanguageManager.MENU_BUILD_CLEARCOMPILERLOG_TEXT, true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Build_ClearCompilerLog();
			}
		});

		//menu Windows, ricostruito ad ogni cambiamento delle finestre
		menuWindows = new JMenu(getString(LanguageManager.MENU_WINDOWS_TEXT));
		menuBar.add(menuWindows);
		// With currentProject still null at this point, only the four arrangement items are added.
		createMenuWindows();

		//menu About
		menu = new JMenu(getString(LanguageManager.MENU_ABOUT_TEXT));
		menuBar.add(menu);
		addMenuItem(menu, LanguageManager.MENU_ABOUT_HELP_TEXT, false, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				About_Help();
			}
		});
		addMenuItem(menu, LanguageManager.MENU_ABOUT_ABOUT_TEXT, false, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				About_About();
			}
		});
		mainFrame.setJMenuBar(menuBar);

		//barra degli strumenti: i bottoni usano i listener delle voci di menu
		MFlexBarPanel toolBar = new MFlexBarPanel("Jasupremo", MFlexBarPanel.HORIZONTAL);
		// addToolPanel places every panel in row 0, so File, Edit, Search and Build sit side by
		// side on a single row.
		MFlexBarToolPanel toolPanel = addToolPanel(toolBar, "File");
		addToolButton(toolPanel, "newproject.gif", LanguageManager.TOOLTIP_NEWPROJECT_TEXT, newProjectItem);
		addToolButton(toolPanel, "openproject.gif", LanguageManager.TOOLTIP_OPENPROJECT_TEXT, openProjectItem);
		addToolButton(toolPanel, "savefile.gif", LanguageManager.TOOLTIP_SAVEFILE_TEXT, saveFileItem);
		addToolButton(toolPanel, "saveproject.gif", LanguageManager.TOOLTIP_SAVEPROJECT_TEXT, saveProjectItem);
		toolPanel = addToolPanel(toolBar, "Edit");
		addToolButton(toolPanel, "cut.gif", LanguageManager.TOOLTIP_CUT_TEXT, cutItem);
		addToolButton(toolPanel, "copy.gif", LanguageManager.TOOLTIP_COPY_TEXT, copyItem);
		addToolButton(toolPanel, "paste.gif", LanguageManager.TOOLTIP_PASTE_TEXT, pasteItem);
		// Separates the clipboard buttons from the undo and redo buttons inside the Edit panel.
		toolPanel.addSeparator();
		addToolButton(toolPanel, "undo.gif", LanguageManager.TOOLTIP_UNDO_TEXT, undoItem);
		addToolButton(toolPanel, "redo.gif", LanguageManager.TOOLTIP_REDO_TEXT, redoItem);
		toolPanel = addToolPanel(toolBar, "Search");
		addToolButton(toolPanel, "searchreplace.gif", LanguageManager.TOOLTIP_SEARCHREPLACE_TEXT, searchReplaceItem);
		addToolButton(toolPanel, "searchreplaceagain.gif", LanguageManager.TOOLTIP_SEARCHREPLACEAGAIN_TEXT, searchReplaceAgainItem);
		toolPanel = addToolPanel(toolBar, "Build");
		addToolButton(toolPanel, "compileproject.gif", LanguageManager.TOOLTIP_COMPILEPROJECT_TEXT, compileProjectItem);
		addToolButton(toolPanel, "runproject.gif", LanguageManager.TOOLTIP_RUNPROJECT_TEXT, runProjectItem);

		//disposizione: barra in alto, browser a sinistra, desktop sopra il log del compilatore
		JSplitPane desktopAndLog = new JSplitPane(JSplitPane.VERTICAL_SPLIT, desktopPane, new JScrollPane(compileReplyText));
		// The desktop receives 80% of any extra height when the split pane is resized, and the log
		// receives the rest.
		desktopAndLog.setResizeWeight(0.8);
		JSplitPane browserAndDesktop = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, projectBrowser, desktopAndLog);
		// The browser starts 200 pixels wide, and the desktop split takes the remaining width.
		browserAndDesktop.setDividerLocation(200);
		setLayout(new BorderLayout());
		add(toolBar, BorderLayout.NORTH);
		add(browserAndDesktop, BorderLayout.CENTER);
		// Everything that needs a project starts disabled, because none is open yet.
		setProjectComponentsEnabled(false);
		mainFrame.getContentPane().add(this);
		mainFrame.setSize(800, 600);
		mainFrame.setVisible(true);
		// The proportional divider location is computed from the pane's current size, so it is set
		// only after the frame is shown; at a height of about 600 the desktop gets about four
		// fifths.
		desktopAndLog.setDividerLocation(0.8);
	}

	//metodi
	private JMenuItem addMenuItem(JMenu menu, String key, boolean needsProject, ActionListener listener) {
		JMenuItem item = new JMenuItem(getString(key));
		item.addActionListener(listener);
		menu.add(item);
		if (needsProject)
			projectComponents.addElement(item);
		return item;
	}
	/**
	 * The button calls the same listener as its menu item and is enabled along with it.
	 */
	private void addToolButton(MFlexBarToolPanel toolPanel, String image, String toolTipKey, JMenuItem item) {
		JButton button = new JButton(new ImageIcon(Jasupremo.class.getResource("images/"+image)));
		button.setToolTipText(getString(toolTipKey));
		// Index 0 is the listener that addMenuItem attached, because that method gives each item
		// exactly one listener.
		button.addActionListener(item.getActionListeners()[0]);
		toolPanel.add(button);
		if (projectComponents.contains(item))
			projectComponents.addElement(button);
	}
	private MFlexBarToolPanel addToolPanel(MFlexBarPanel toolBar, String name) {
		MFlexBarToolPanel toolPanel = new MFlexBarToolPanel(name);
		toolBar.addToolPanel(toolPanel);
		toolPanel.setRow(0);
		return toolPanel;
	}
	private void classTreeClicked(MouseEvent e) {
		// getPathForLocation returns null for a click beside the rows, so only a double click on
		// an actual row reaches classTreeManager.
		TreePath path = classTree.getPathForLocation(e.getX(), e.getY());
		if (e.getClickCount() == 2 && path != null)
			classTreeManager.doubleClicked(path);
	}
	public void cleanFileTree() {
		// A new root and model replace the old ones, so file nodes must be added under the new
		// fileTreeRoot; nodes under the previous root leave the tree with the old model.
		fileTreeRoot = new DefaultMutableTreeNode("");
		fileTree.setModel(new DefaultTreeModel(fileTreeRoot));
		fileTree.setRootVisible(false);
	}
	/**
	 * Cascade, Tile Horizontally, Tile Vertically and Iconify, then one item per file window.
	 */
	public void createMenuWindows() {
		// The menu is emptied first so that rebuilding it never duplicates items.
		menuWindows.removeAll();
		addMenuItem(menuWindows, LanguageManager.MENU_WINDOWS_CASCADE_TEXT, false, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Windows_Cascade();
			}
		});
		addMenuItem(menuWindows, LanguageManager.MENU_WINDOWS_TILEHORIZONTALLY_TEXT, false, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Windows_TileHorizontally();
			}
		});
		addMenuItem(menuWindows, LanguageManager.MENU_WINDOWS_TILEVERTICALLY_TEXT, false, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Windows_TileVertically();
			}
		});
		addMenuItem(menuWindows, LanguageManager.MENU_WINDOWS_ICONIFY_TEXT, false, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Windows_Iconify();
			}
		});
		// Without a project the menu ends after the four arrangement items, with no separator.
		if (currentProject == null)
			return;
		menuWindows.addSeparator();
		Enumeration files = currentProject.filesVector().elements();
		while (files.hasMoreElements()) {
			final ProjectFile file = (ProjectFile)files.nextElement();
			// Labels come from the window titles, so a title change needs a rebuild, as
			// File_SaveFileAs does after refreshWindowTitleBars.
			JMenuItem item = new JMenuItem(file.getFileWindow().getTitle());
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// file is final and declared inside the loop, so each item's listener shows
					// its own file rather than the last one.
					file.show();
				}
			});
			menuWindows.add(item);
		}
	}
	private void fileTreeClicked(MouseEvent e) {
		TreePath path = fileTree.getPathForLocation(e.getX(), e.getY());
		if (e.getClickCount() == 2 && path != null) {
			Object file = ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
			// Nodes whose user object is not a ProjectFile are ignored on a double click.
			if (file instanceof ProjectFile)
				((ProjectFile)file).show();
		}
	}
	public static String getExtendedVersion() {
		// Appends ".0" to VERSION, turning "2.0" into "2.0.0".
		return VERSION+".0";
	}
	public LanguageManager getLanguageManager() {
		return languageManager;
	}
	/**
	 * Front first, as the Open tab of NewProjectDialog lists them.
	 */
	public String[] getRecentlyOpenedProjectsAsStringArray() {
		Vector projects = new Vector();
		// Stops at the first index for which getObjectForIndex returns null; with three stored
		// projects it reads indexes 0 to 2 and returns three strings.
		for (int i = 0; recentlyOpenedProjects.getObjectForIndex(i) != null; i++)
			projects.addElement(recentlyOpenedProjects.getObjectForIndex(i).toString());
		String[] projectsArray = new String[projects.size()];
		projects.copyInto(projectsArray);
		return projectsArray;
	}
	private String getString(String key) {
		return languageManager.getStringLanguageItem(key);
	}
	public String getVersion() {
		return VERSION;
	}
	public static String getVersionString() {
		return VERSION;
	}
	/**
	 * Returns the chosen file, or null. Folders stay visible beside the files with the extension.
	 */
	public File openFileDialog(int dialogType, String title, String fileName, final String description, final String extension) {
		// The chooser opens in the program's working directory unless a preselected file points
		// elsewhere.
		JFileChooser fileChooser = new JFileChooser(System.getProperty("user.dir"));
		fileChooser.setDialogType(dialogType);
		fileChooser.setDialogTitle(title);
		// An empty name, as Project_AddFile passes, leaves no file preselected.
		if (!fileName.equals(""))
			fileChooser.setSelectedFile(new File(fileName));
		fileChooser.setFileFilter(new FileFilter() {
			public boolean accept(File file) {
				// Directories pass so the user can navigate; the suffix test is case-sensitive, so
				// with extension "java" a file named "A.JAVA" is hidden.
				return file.isDirectory() || file.getName().endsWith("."+extension);
			}
			public String getDescription() {
				return description;
			}
		});
		// A null button text makes the chooser use the default approve text for its dialog type;
		// Cancel, closing the dialog or an error all yield null.
		if (fileChooser.showDialog(mainFrame, null) != JFileChooser.APPROVE_OPTION)
			return null;
		return fileChooser.getSelectedFile();
	}
	/**
	 * Moves a frame, de-iconified, to the given place and to the front.
	 */
	private void placeFrame(JInternalFrame frame, int x, int y, int width, int height) {
		try {
			// An iconified frame is restored first; if the change is vetoed, the frame is still
			// moved and raised.
			frame.setIcon(false);
		}
		catch (PropertyVetoException e) {}
		frame.setBounds(x, y, width, height);
		frame.moveToFront();
	}
	private boolean projectHasChanged() {
		// The project counts as changed if its own flag or any file's flag is set; the loop keeps
		// going after the first changed file.
		boolean hasChanged = currentProject.hasChanged();
		Enumeration files = currentProject.filesVector().elements();
		while (files.hasMoreElements())
			if (((ProjectFile)files.nextElement()).hasChanged())
				hasChanged = true;
		return hasChanged;
	}
	private String readFile(File file) throws IOException {
		BufferedReader br = new BufferedReader(new FileReader(file));
		String text = "";
		String s;
		// readLine drops line terminators and each line gets "\n", so "\r\n" files come back with
		// "\n" only, and a last line without a terminator gains one.
		while ((s = br.readLine()) != null)
			text = text.concat(s+"\n");
		br.close();
		return text;
	}
	private void saveFile(ProjectFile file) {
		try {
			file.saveFile();
		}
		catch (IOException e) {
			showIOException(e);
		}
	}
	/**
	 * Returns false after the error dialog, so File_CloseProject and compileFiles can stop instead
	 * of going on with unsaved work.
	 */
	private boolean saveProject() {
		try {
			currentProject.saveProject();
			return true;
		}
		catch (IOException e) {
			showIOException(e);
			return false;
		}
	}
	private void setProjectComponentsEnabled(boolean enabled) {
		// The cast holds because only JMenuItem, JMenu and JButton objects are added to
		// projectComponents.
		Enumeration components = projectComponents.elements();
		while (components.hasMoreElements())
			((JComponent)components.nextElement()).setEnabled(enabled);
	}
	private void showIOException(IOException e) {
		// The message shows the exception's toString, i.e. its class name followed by its message.
		JOptionPane.showMessageDialog(mainFrame, "IOException:\n"+e, "IO Error", JOptionPane.ERROR_MESSAGE);
	}
	/**
	 * Enables all project-bound components; disabling them again happens in File_CloseProject.
	 */
	public void showMenusEnabled() {
		setProjectComponentsEnabled(true);
	}
	/**
	 * One item per project file, compiling that file.
	 */
	public void updateMenuBuildSubCompile() {
		// The old items are removed first; with no project the submenu is left empty.
		menuBuildSubCompile.removeAll();
		if (currentProject == null)
			return;
		Enumeration files = currentProject.filesVector().elements();
		while (files.hasMoreElements()) {
			final ProjectFile file = (ProjectFile)files.nextElement();
			// Each item is labelled with the ProjectFile's toString and compiles only that file
			// through Build_Compile.
			JMenuItem item = new JMenuItem(file.toString());
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Build_Compile(file);
				}
			});
			menuBuildSubCompile.add(item);
		}
	}

	//File
	public void File_NewProject() {
		// If the user cancels closing the current project, no dialog opens; File_OpenProject
		// follows the same rule.
		if (!File_CloseProject())
			return;
		NewProjectDialog newProjectDialog = new NewProjectDialog(mainFrame, this);
		// The same dialog class serves both New and Open; showNew here and showOpen there are
		// called before showIt.
		newProjectDialog.showNew();
		newProjectDialog.showIt();
	}
	public void File_OpenProject() {
		if (!File_CloseProject())
			return;
		NewProjectDialog newProjectDialog = new NewProjectDialog(mainFrame, this);
		newProjectDialog.showOpen();
		newProjectDialog.showIt();
	}
	public void File_SaveProject() {
		saveProject();
	}
	public void File_SaveProjectAs() {
		// The current project path is preselected, and only folders and "*.jpf" files are listed.
		File file = openFileDialog(JFileChooser.SAVE_DIALOG, getString(LanguageManager.MENU_FILE_SAVEPROJECTAS_TEXT), currentProject.getProjectFile(), "Jasupremo Project File (*.jpf)", "jpf");
		if (file == null)
			return;
		// The new path is set before saving, so saveProject writes to the chosen location.
		currentProject.setProjectFile(file.getPath());
		// saveProject refreshes the title bars after the files rebuilt the menu, so it is rebuilt again.
		saveProject();
		createMenuWindows();
	}
	/**
	 * Returns false when the user cancels, and the project stays open.
	 */
	public boolean File_CloseProject() {
		if (currentProject == null)
			return true;
		if (projectHasChanged()) {
			// Closing the dialog returns CLOSED_OPTION, which the check below treats like Cancel.
			int choice = JOptionPane.showConfirmDialog(mainFrame, getString(LanguageManager.MESSAGE_SAVEPROJECT_DOYOUWANTTOSAVEYOURPROJECT_TEXT), getString(LanguageManager.MESSAGE_SAVEPROJECT_CLOSINGPROJECT_TEXT), JOptionPane.YES_NO_CANCEL_OPTION);
			if (choice != JOptionPane.YES_OPTION && choice != JOptionPane.NO_OPTION)
				return false;
			// If saving fails, the project stays open after the error dialog shown by saveProject.
			if (choice == JOptionPane.YES_OPTION && !saveProject())
				return false;
		}
		// After the project is disposed, both shared fields are cleared, the controls are
		// disabled, and both dynamic menus are rebuilt: only the arrangement items and an empty
		// Compile submenu remain.
		currentProject.dispose();
		currentProject = null;
		currentActivatedFileWindow = null;
		setProjectComponentsEnabled(false);
		createMenuWindows();
		updateMenuBuildSubCompile();
		desktopPane.repaint();
		return true;
	}
	public void File_SaveFile() {
		// Saves only the file of the active window, not the project or the other files.
		saveFile(currentActivatedFileWindow.file());
	}
	public void File_SaveFileAs() {
		ProjectFile projectFile = currentActivatedFileWindow.file();
		// The current path is preselected; the chosen file replaces the ProjectFile's file before
		// saving, so the text is written to the new place.
		File file = openFileDialog(JFileChooser.SAVE_DIALOG, getString(LanguageManager.MENU_FILE_SAVEFILEAS_TEXT), projectFile.getFile().getPath(), "Java Source File (*.java)", "java");
		if (file == null)
			return;
		projectFile.setFile(file);
		saveFile(projectFile);
		currentProject.refreshWindowTitleBars();
		createMenuWindows();
		// The project is marked changed after the file's path changes, so closing the project
		// later asks to save it.
		currentProject.setHasChanged(true);
	}
	/**
	 * The recently opened projects are stored before the program ends.
	 */
	public void File_Exit() {
		// Answering No or closing the dialog keeps the program running; File_CloseProject below
		// can still cancel the exit.
		if (JOptionPane.showConfirmDialog(mainFrame, getString(LanguageManager.MESSAGE_QUIT_DOYOUREALLYWANTTOQUIT_TEXT), getString(LanguageManager.MESSAGE_QUIT_EXITJASUPREMO_TEXT), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return;
		if (!File_CloseProject())
			return;
		String[] projects = getRecentlyOpenedProjectsAsStringArray();
		// Entries are written front first as RecentlyOpenedProject0 onward, which the constructor
		// reads back from the last index down.
		for (int i = 0; i < projects.length; i++)
			PropertiesManager.changeProperties("RecentlyOpenedProject"+i, projects[i]);
		PropertiesManager.saveProperties();
		// Ends the JVM, together with any compile, run or scanner thread still working.
		System.exit(0);
	}

	//Edit
	public void Edit_Undo() {
		// When there is no undo manager, or nothing to undo, nothing happens; Edit_Redo follows
		// the same rule.
		if (currentActivatedFileWindow.undoEdit != null && currentActivatedFileWindow.undoEdit.canUndo())
			currentActivatedFileWindow.undoEdit.undo();
	}
	public void Edit_Redo() {
		if (currentActivatedFileWindow.undoEdit != null && currentActivatedFileWindow.undoEdit.canRedo())
			currentActivatedFileWindow.undoEdit.redo();
	}
	public void Edit_Cut() {
		currentActivatedFileWindow.textPane.cut();
	}
	public void Edit_Copy() {
		currentActivatedFileWindow.textPane.copy();
	}
	public void Edit_Paste() {
		currentActivatedFileWindow.textPane.paste();
	}
	public void Edit_Delete() {
		// Replacing the selection with an empty string deletes it; with no selection nothing
		// changes.
		currentActivatedFileWindow.textPane.replaceSelection("");
	}
	public void Edit_SelectAll() {
		currentActivatedFileWindow.textPane.selectAll();
	}
	public void Edit_SearchReplace() {
		// Built on first use with this window as owner, then reused.
		if (searchReplaceDialog == null)
			searchReplaceDialog = new SearchReplaceDialog(mainFrame, this);
		searchReplaceDialog.showIt();
	}
	public void Edit_SearchReplaceAgain() {
		// Repeats the last search or replace in the active window, without opening the dialog.
		currentActivatedFileWindow.doFind_ReplaceAgain();
	}
	public void Edit_GoTo() {
		if (goToDialog == null)
			goToDialog = new GoToDialog(mainFrame, this);
		goToDialog.showIt();
	}
	public void Edit_Preferences() {
		if (preferencesDialog == null)
			preferencesDialog = new PreferencesDialog(mainFrame, this);
		preferencesDialog.showIt();
	}

	//Project
	public void Project_AddEmptyFile() {
		String name = JOptionPane.showInputDialog(mainFrame, getString(LanguageManager.MESSAGE_NEWEMPTYFILE_ENTERATITLEFORANEWEMPTYFILE_TEXT), getString(LanguageManager.MESSAGE_NEWEMPTYFILE_CREATEANEWEMPTYFILE_TEXT), JOptionPane.QUESTION_MESSAGE);
		// Cancel returns null and an empty name is also refused, so in both cases no file is
		// created.
		if (name == null || name.equals(""))
			return;
		// The new file goes into the folder of the project file; a bare name such as "p.jpf" has
		// no parent, so an empty directory string is passed.
		String directory = new File(currentProject.getProjectFile()).getParent();
		if (directory == null)
			directory = "";
		currentProject.addFile(new ProjectFile(directory, name, desktopPane, this));
	}
	/**
	 * Refuses a missing file, a file that is no Java source and a file already in the project.
	 */
	public void Project_AddFile() {
		File file = openFileDialog(JFileChooser.OPEN_DIALOG, getString(LanguageManager.MESSAGE_ADDFILE_ADDFILETOPROJECT_TEXT), "", "Java Source File (*.java)", "java");
		if (file == null)
			return;
		String refusal = null;
		// The checks run in order, but the duplicate test below runs last and overwrites any
		// earlier refusal.
		if (!file.exists())
			refusal = LanguageManager.MESSAGE_ADDFILE_FILECANNOTBEFOUND_TEXT;
		else if (!file.getName().endsWith(".java"))
			refusal = LanguageManager.MESSAGE_ADDFILE_FILEISNOTAJAVASOURCEFILE_TEXT;
		// Absolute paths are compared, so a relative and an absolute path to the same place count
		// as the same file.
		Enumeration files = currentProject.filesVector().elements();
		while (files.hasMoreElements())
			if (((ProjectFile)files.nextElement()).getFile().getAbsoluteFile().equals(file.getAbsoluteFile()))
				refusal = LanguageManager.MESSAGE_ADDFILE_FILEISALREADYPRESENT_TEXT;
		if (refusal != null) {
			JOptionPane.showMessageDialog(mainFrame, getString(refusal), getString(LanguageManager.MESSAGE_ADDFILE_CANNOTADDFILE_TEXT), JOptionPane.ERROR_MESSAGE);
			return;
		}
		try {
			String text = readFile(file);
			String name = file.getName();
			// The name loses its ".java" suffix, e.g. "Foo.java" becomes "Foo", and is placed in
			// the file's folder.
			ProjectFile projectFile = new ProjectFile(file.getParent(), name.substring(0, name.length()-".java".length()), desktopPane, this);
			projectFile.getFileWindow().setText(text);
			// The flag is cleared after the text is loaded, so projectHasChanged does not report a
			// freshly added file as unsaved.
			projectFile.setHasChanged(false);
			currentProject.addFile(projectFile);
		}
		catch (IOException e) {
			showIOException(e);
		}
	}
	public void Project_RemoveFile() {
		new RemoveFileDialog(mainFrame, this).showIt();
	}
	public void Project_ChangeTitle() {
		currentProject.changeTitle();
	}
	public void Project_AddClass() {
		new AddDialog(mainFrame, this, AddDialog.ADD_CLASS_TYPE).showIt();
	}
	public void Project_AddInterface() {
		new AddDialog(mainFrame, this, AddDialog.ADD_INTERFACE_TYPE).showIt();
	}
	public void Project_AddMethod() {
		new AddDialog(mainFrame, this, AddDialog.ADD_METHOD_TYPE).showIt();
	}

	//Build
	public void Build_Compile(ProjectFile file) {
		// A one-element vector lets single-file compiles share compileFiles with the whole-project
		// compile.
		Vector files = new Vector(1);
		files.addElement(file);
		compileFiles(files);
	}
	public void Build_CompileProject() {
		// A shallow copy is handed over, so the compile thread walks its own vector even if the
		// project's file list changes meanwhile.
		compileFiles((Vector)currentProject.filesVector().clone());
	}
	/**
	 * A project with unsaved changes is saved first, or nothing is compiled. The files are then
	 * compiled one after the other in one background thread.
	 */
	private void compileFiles(final Vector files) {
		if (projectHasChanged()) {
			int choice = JOptionPane.showConfirmDialog(mainFrame, getString(LanguageManager.MESSAGE_COMPILEPROJECT_DOYOUWANTTOSAVEITNOW_TEXT), getString(LanguageManager.MESSAGE_COMPILEPROJECT_PROJECTMUSTBESAVEDFIRST_TEXT), JOptionPane.YES_NO_OPTION);
			// No or closing the dialog refuses to compile and shows why; a failed save also stops
			// here.
			if (choice != JOptionPane.YES_OPTION) {
				JOptionPane.showMessageDialog(mainFrame, getString(LanguageManager.MESSAGE_COMPILEPROJECT_PROJECTMUSTBESAVEDFIRST_TEXT), getString(LanguageManager.MESSAGE_COMPILEPROJECT_CANNOTCOMPILEPROJECT_TEXT), JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (!saveProject())
				return;
		}
		// Compiling runs off the event thread, so the window stays responsive.
		new Thread() {
			public void run() {
				compileInTurn(files);
			}
		}.start();
	}
	private void compileInTurn(Vector files) {
		Enumeration e = files.elements();
		// run() rather than start() executes each CompileThread inside this one background thread,
		// so the files compile one at a time in vector order.
		while (e.hasMoreElements())
			new CompileThread(this, (ProjectFile)e.nextElement()).run();
	}
	/**
	 * Runs the first project file that declares a main method.
	 */
	public void Build_RunProject() {
		Enumeration files = currentProject.filesVector().elements();
		while (files.hasMoreElements()) {
			ProjectFile file = (ProjectFile)files.nextElement();
			// Plain text search for that exact character sequence, e.g. "public static void
			// main(String[] args)" matches; the first matching file in project order is run.
			if (file.getText().indexOf("static void main(") != -1) {
				new RunThread(this, file).start();
				return;
			}
		}
		JOptionPane.showMessageDialog(mainFrame, getString(LanguageManager.MESSAGE_COMPILEPROJECT_NOAPPROPRIATEMETHODFOUND_TEXT), getString(LanguageManager.MESSAGE_COMPILEPROJECT_CANNOTRUNPROJECT_TEXT), JOptionPane.ERROR_MESSAGE);
	}
	public void Build_MakeHTMLFile() {
		new MakeHTMLDialog(mainFrame, this).showIt();
	}
	public void Build_ClearCompilerLog() {
		compileReplyText.setText("");
	}

	//Windows
	public void Windows_Cascade() {
		JInternalFrame[] frames = ApplicationUtilities.invertJInternalFrameArray(desktopPane.getAllFrames());
		// Frames fill two thirds of the desktop; on a 900 by 600 desktop each is 600 by 400, with
		// frame i at (25i, 25i).
		for (int i = 0; i < frames.length; i++)
			placeFrame(frames[i], i*CASCADE_STEP, i*CASCADE_STEP, desktopPane.getWidth()*2/3, desktopPane.getHeight()*2/3);
	}
	public void Windows_TileHorizontally() {
		JInternalFrame[] frames = ApplicationUtilities.invertJInternalFrameArray(desktopPane.getAllFrames());
		// Full-width rows; with 3 frames and height 600 they are 200 high at y 0, 200 and 400, and
		// with no frames the loop never divides.
		for (int i = 0; i < frames.length; i++)
			placeFrame(frames[i], 0, i*desktopPane.getHeight()/frames.length, desktopPane.getWidth(), desktopPane.getHeight()/frames.length);
	}
	public void Windows_TileVertically() {
		JInternalFrame[] frames = ApplicationUtilities.invertJInternalFrameArray(desktopPane.getAllFrames());
		// Full-height columns; with 4 frames and width 800 each is 200 wide at x 0, 200, 400 and
		// 600.
		for (int i = 0; i < frames.length; i++)
			placeFrame(frames[i], i*desktopPane.getWidth()/frames.length, 0, desktopPane.getWidth()/frames.length, desktopPane.getHeight());
	}
	public void Windows_Iconify() {
		JInternalFrame[] frames = desktopPane.getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			try {
				// A vetoed iconify is ignored, and the loop goes on with the other frames.
				frames[i].setIcon(true);
			}
			catch (PropertyVetoException e) {}
		}
	}

	//About
	public void About_Help() {
		// A new HelpDialog of 600 by 450 is built on every call, unlike the about dialog, which is
		// reused.
		HelpDialog helpDialog = new HelpDialog(this);
		helpDialog.setSize(600, 450);
		helpDialog.setVisible(true);
	}
	public void About_About() {
		if (aboutDialog == null)
			aboutDialog = new AboutDialog(mainFrame, this);
		aboutDialog.showIt();
	}

	//implements di InternalFrameListener
	public void internalFrameActivated(InternalFrameEvent e) {
		// The cast requires every frame reporting to this listener to be a FileWindow; any other
		// frame type throws ClassCastException.
		currentActivatedFileWindow = (FileWindow)e.getInternalFrame();
	}
	/**
	 * The remaining InternalFrameListener events are ignored.
	 */
	public void internalFrameClosed(InternalFrameEvent e) {
	}
	public void internalFrameClosing(InternalFrameEvent e) {
	}
	public void internalFrameDeactivated(InternalFrameEvent e) {
	}
	public void internalFrameDeiconified(InternalFrameEvent e) {
	}
	public void internalFrameIconified(InternalFrameEvent e) {
	}
	public void internalFrameOpened(InternalFrameEvent e) {
	}

	public static void main(String[] args) {
		// The window is built on the event thread; the constructor makes the frame visible itself.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new Jasupremo();
			}
		});
	}
}
