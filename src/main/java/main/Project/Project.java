/*
 * Holds one editing session's project: its title, the path of its project file, and the list of
 * its ProjectFile entries, each with its own editor window. loadProject reads a plain text file,
 * takes the title from the "Title: " line and opens one ProjectFile per "Class: " line.
 * saveProject writes every source file first and then rewrites the project file in the same line
 * format. Most changes, such as adding, removing or renaming, also rebuild the file tree, the
 * class tree and the window menus on the shared Jasupremo object, so those views follow
 * filesVector.
 */
package main.Project;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import main.LanguageManager;
import main.PropertiesManager;

import unnamed.Jasupremo;

public final class Project {

	//VARS
	private String title;
	private String projectFile;
	private String mainClassConstructor;
	private Vector filesVector;		//lista di ProjectFile
	private JDesktopPane desktopPane; //puntatore al desktop che utilizza il progetto
	/**
	 * Starts as true, so a new project counts as unsaved until saveProject or loadProject clears
	 * it.
	 */
	private boolean hasChanged = true;
	public Jasupremo aJasupremo;
	protected LanguageManager languageManager;

	//costruttore

	public Project(String title, JDesktopPane desktopPane, Jasupremo jasupremo) {
		this.desktopPane = desktopPane;
		this.title = title;
		languageManager = jasupremo.getLanguageManager();
		filesVector = new Vector(1);
		mainClassConstructor = "";
		this.aJasupremo = jasupremo;
		// Needs desktopPane and aJasupremo, which are set above, because it climbs from the
		// desktop pane to the Frame and reads the version.
		changeJFrameTitle();
		projectFile = "";
		initFileTree();
	}

	//metodi
	public void addFile(ProjectFile toAdd) {
		// The file joins the list even when the early return below skips the sizing, the dirty
		// flag and the view refresh.
		filesVector.addElement(toAdd);
		//se non c'e' alcun sotto pannello (ovvero e' il primo progetto che apro
		//possibilmente)
		if (aJasupremo.desktopPane.getAllFrames().length == 0)
			return;
		// The new window gets half the desktop in each direction, so an 800x600 desktop gives a
		// 400x300 window at the top left.
		int newProportionedHeight = aJasupremo.desktopPane.getSize().height/2;
		int newProportionedWidth = aJasupremo.desktopPane.getSize().width/2;
		toAdd.fileWindow().setPreferredSize(new Dimension(newProportionedWidth, newProportionedHeight));
		toAdd.fileWindow().setSize(new Dimension(newProportionedWidth, newProportionedHeight));
		toAdd.fileWindow().setLocation(0, 0);
		toAdd.show();
		setHasChanged(true);
		aJasupremo.createMenuWindows();
		aJasupremo.updateMenuBuildSubCompile();
		updateFileTree();
		updateHierarchicalView();
	}
	private void changeJFrameTitle() {
		getFrame().setTitle("Jasupremo "+aJasupremo.getVersion()+" - "+title);
	}
	public void changeTitle() {
		//mostro un prompt al centro dello schermo
		String newTitle = JOptionPane.showInputDialog(aJasupremo.mainFrame, languageManager.getStringLanguageItem("Message_Project_EnterANewTitleForYourProject_Text"));
		// Cancelling the dialog keeps the current title; a new one is an unsaved change.
		if (newTitle == null)
			newTitle = title();
		else
			setHasChanged(true);
		setTitle(newTitle);
		updateHierarchicalView();
		updateFileTree();
	}
	public ProjectFile createMainFileForProject() {
		// The directory of the project file, or "" when the path has none (also when no project
		// file is set yet), so the new file resolves against the working directory.
		String projectPath = new File(projectFile).getParent();
		if (projectPath == null) {
			projectPath = "";
		}
		return new ProjectFile(projectPath, title(), desktopPane(), aJasupremo);
	}
	public JDesktopPane desktopPane() {
		return desktopPane;
	}
	public void dispose() {
		//elimino dalla finestra di gestione di progetto le tracce del progetto
		getFrame().setTitle("Jasupremo "+aJasupremo.getVersion());
		Enumeration files = filesVector.elements();
		while (files.hasMoreElements()) {
			ProjectFile targetFile = (ProjectFile)files.nextElement();
			targetFile.fileWindow().dispose();
			desktopPane.remove(targetFile.fileWindow());
		}
		aJasupremo.classTreeManager.cleanTree();
		aJasupremo.cleanFileTree();
	}
	public Vector filesVector() {
		return filesVector;
	}
	private static void getFiles(String stringToAnalyze, JDesktopPane desktopPane, Jasupremo jaicu, Project project) throws IOException {
		String classString = "";
		StringTokenizer st = new StringTokenizer(stringToAnalyze, "\n");
		String name = ""; //indica il nome della classe da inserire
		while (st.hasMoreTokens()) {
			String str = st.nextToken();
			// Any line that holds "Class: " counts; the path is everything after the line's first
			// space, so "Class: src/A B.java" yields "src/A B.java".
			if (str.indexOf("Class: ") != -1) {
				name = str.substring(str.indexOf(" ")+1);
				// Paths are joined with a leading newline; StringTokenizer skips the empty token,
				// so the extra separator is harmless.
				classString = classString.concat("\n").concat(name);
			}
		}
		addFilesForClassString(classString, desktopPane, jaicu, project);
	}
	public Vector getFilesVector() {
		return filesVector;
	}
	/**
	 * Walks up the component parents from the desktop pane and returns the first Frame, or null if
	 * the desktop is not inside one.
	 */
	private Frame getFrame() {
		Component comp = desktopPane.getParent ();
		while (comp != null) {
			if (comp instanceof Frame) {
				return (Frame) comp;
			}
			comp = comp.getParent();
		}
		return (null);
	}
	public String getProjectFile() {
		return projectFile;
	}
	private static String getProjectTitle(String stringToAnalyze) {
		StringTokenizer st = new StringTokenizer(stringToAnalyze, "\n");
		String title = "";
		while (st.hasMoreTokens()) {
			String str = st.nextToken();
			// Every matching line overwrites the previous one, so the last "Title: " line wins;
			// with none the title stays "".
			if (str.indexOf("Title: ") != -1)
				title = str.substring(str.indexOf(" ")+1);
		}
		return title;
	}
	private String getStringToWrite() {
		String returnString = "";
		// This is the same format that getProjectTitle and getFiles parse back.
		returnString = returnString.concat("Jasupremo 2.0"+"\n");
		returnString = returnString.concat("Type: Project File"+"\n");
		returnString = returnString.concat("Title: "+title()+"\n");
		Enumeration files = filesVector.elements();
		while (files.hasMoreElements()) {
			ProjectFile targetFile = (ProjectFile)files.nextElement();
			//inserisco i dati relativi al progetto per le classi cui è composto
			returnString = returnString.concat("Class: "+targetFile.getFile().getPath()+"\n");
		}
		return returnString;
	}
	public String getTitle() {
		return title;
	}
	public boolean hasChanged() {
		return hasChanged;
	}

	public void initFileTree() {
		aJasupremo.fileTreeRoot = new DefaultMutableTreeNode(getTitle());
		aJasupremo.fileTree.setRootVisible(true);
		aJasupremo.fileTree.expandPath(new TreePath(aJasupremo.fileTreeRoot));
		aJasupremo.fileTree.revalidate();
	}

	public static Project loadProject(String projectFile, JDesktopPane desktopPane, Jasupremo jaicu) throws IOException {
		Project loadingProject = null;
		File toLoad = new File(projectFile);
		BufferedReader br = new BufferedReader(new FileReader(toLoad));
		String currentString = "";
		String s = "";
		while ((s = br.readLine()) != null) {
			currentString = currentString.concat(s+"\n");
		}
		br.close(); //chiudo il flusso aperto sul file
		loadingProject = new Project(getProjectTitle(currentString), desktopPane, jaicu);
		// Set before getFiles, because each ProjectFile created there reads
		// aJasupremo.currentProject to work out its relative path.
		jaicu.currentProject = loadingProject;
		getFiles(currentString, desktopPane, jaicu, loadingProject);
		// Set only after the files are loaded, so their window titles were built while the project
		// path was still "".
		loadingProject.setProjectFile(projectFile);
		// Must follow setProjectFile, which marks the project as changed.
		loadingProject.setHasChanged(false); //aggiornamento effetto modifiche, siccome si parte di
		//default con modifiche "da salvare", ci se le tratta come fossero già salvate, perché
		//sono state già equilibrate...
		loadingProject.refreshWindowTitleBars();
		// Now that the project path is known, the file windows get their final titles.
		return loadingProject;
	}
	public String mainClassConstructor() {
		return mainClassConstructor;
	}
	public String projectFile() {
		return projectFile;
	}

	public void refreshProperties() {
	}

	public void refreshWindowTitleBars() {
		String relativePath = "";
		Enumeration files = filesVector.elements();
		while (files.hasMoreElements()) {
			ProjectFile targetFile = (ProjectFile)files.nextElement();
			String property = PropertiesManager.getProperty("DocumentEditWindowDisplayCompletePath");
			// A missing property gives null, which Boolean reads as false, so the relative path is
			// shown.
			Boolean useCompletePath = new Boolean(property);
			String title;
			if (useCompletePath.booleanValue())
				title = targetFile.getFile().getAbsolutePath();
			else
				title = targetFile.getRelativePath();
			targetFile.getFileWindow().setTitle(title);
		}
	}

	public void removeFile(ProjectFile fileToBeRemoved) {
		//nascondo la finestra
		fileToBeRemoved.fileWindow().setVisible(false);
      aJasupremo.desktopPane.remove(fileToBeRemoved.fileWindow());
		//elimino il puntatore dal contenuto
		filesVector.removeElement(fileToBeRemoved);
		fileToBeRemoved.fileWindow().setVisible(false);
		fileToBeRemoved.fileWindow().dispose();
		setHasChanged(true);
      aJasupremo.desktopPane.revalidate();
		aJasupremo.createMenuWindows();
		aJasupremo.updateMenuBuildSubCompile();
		updateHierarchicalView();
		updateFileTree();
	}
	private static void addFilesForClassString(String names, JDesktopPane desktopPane, Jasupremo jasupremo, Project loadingProject) throws IOException {
		StringTokenizer st = new StringTokenizer(names, "\n");
		while (st.hasMoreTokens()) {
			String className = (String)st.nextElement();
			File fileForClassName = new File(className);
			String name = fileForClassName.getName();
			// Cuts the name at ".java", so "src/Foo.java" gives parent "src" and name "Foo", and
			// ProjectFile rebuilds "src/Foo.java"; a name without ".java" makes substring throw.
			name = name.substring(0,name.indexOf(".java"));
			// A path with no directory gives a null parent, which File(String, String) accepts and
			// treats as a bare child name.
			ProjectFile projectFile = new ProjectFile(fileForClassName.getParent(), name, desktopPane, jasupremo);
			projectFile.setHasChanged(false);
			File currentFile = projectFile.file();
			BufferedReader br = new BufferedReader(new FileReader(currentFile));
			String currentString = "";
			String s = "";
			while ((s = br.readLine()) != null) {
				currentString = currentString.concat(s+"\n");
			}
			br.close(); //chiudo il flusso aperto sul file
			projectFile.getFileWindow().setText(currentString);
			// Cleared again after the text is put in the window, so freshly loaded content counts
			// as saved.
			projectFile.setHasChanged(false); //aggiornamento effetto modifiche, siccome si parte di
			//default con modifiche "da salvare", ci se le tratta come fossero già salvate, perché
			//sono state già equilibrate...
			loadingProject.addFile(projectFile);
		}
	}
	public void saveProject() throws IOException {
		File projectFile = new File(this.projectFile);
		Enumeration files = filesVector.elements();
		String pathDirectory;
		if (projectFile.getParent() == null) {
			pathDirectory = "";
		}
		else {
			pathDirectory = projectFile.getParent();
		}
		//creo le directory necessarie del caso (se esistono gia', mkdirs non fa nulla...)
		String projectFilePath = projectFile.getParent();
		// Creates the project file's directory when the path has one; mkdirs does nothing if it
		// already exists.
		if (projectFilePath != null) {
			File projectFileParent = new File(projectFile.getParent());
			projectFileParent.mkdirs();
		}
		//salvataggio delle classi, dei file e del progetto
		//salvo i vari file
		while (files.hasMoreElements()) {
			// Every source file is saved before the project file; if one throws, the project file
			// is not rewritten and the project stays marked changed.
			ProjectFile p = (ProjectFile)files.nextElement();
			p.saveFile();
			p.setHasChanged(false);
		}
		//salvo il progetto
		BufferedWriter m_bw = new BufferedWriter(new FileWriter(projectFile.getPath(), false));
		// The writer was opened with append false, so the project file is replaced, not extended.
		try {
			m_bw.write(getStringToWrite());
		}
		finally {
			m_bw.close();
		}
		setHasChanged(false);
		//sistemo graficamente i riferimenti nelle FileWindow, quindi effettivamente terminando il salvataggio
		refreshWindowTitleBars();
	}
	public void setFilesVector(Vector filesVector) {
		this.filesVector = filesVector;
	}
	public void setHasChanged(boolean hasChanged) {
		this.hasChanged = hasChanged;
	}
	public void setMainClassConstructor(String in) {
		mainClassConstructor = in;
	}
	public void setProjectFile(String projectFile) {
		this.projectFile = projectFile;
		// Any new path counts as an unsaved change, even when it matches the old one.
		setHasChanged(true);
	}
	public void setTitle(String title) {
		this.title = title;
		changeJFrameTitle();
	}
	public String title() {
		return title;
	}
	public String toString() {
		return title();
	}

	public void updateFileTree() {
		// Rebuilds the tree from scratch with each ProjectFile as a node; the label comes from
		// ProjectFile.toString, so it follows the path display setting.
		aJasupremo.fileTreeRoot = new DefaultMutableTreeNode(this.title());
		Enumeration files = filesVector().elements();
		while (files.hasMoreElements()) {
			ProjectFile targetFile = (ProjectFile)files.nextElement();
			aJasupremo.fileTreeRoot.add(new DefaultMutableTreeNode(targetFile));
		}
		aJasupremo.fileTree.setModel(new DefaultTreeModel(aJasupremo.fileTreeRoot));
		aJasupremo.fileTree.setRootVisible(true);
		aJasupremo.fileTree.expandPath(new TreePath(aJasupremo.fileTreeRoot));
		aJasupremo.fileTree.revalidate();
	}

	public void updateHierarchicalView() {
		aJasupremo.classTreeManager.analyzeProject();
	}
}
