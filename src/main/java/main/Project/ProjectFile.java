package main.Project;

import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.tree.DefaultMutableTreeNode;

import main.ProjectScanner.ProjectFileScanner;
import main.PropertiesManager;

import ui.FileWindow;

import unnamed.Jasupremo;

//gestisce una finestra filtrando rapportando relativamente alla mainFrame
public final class ProjectFile {

	//vars
	private boolean hasChanged = true;
	private File file;
	private FileWindow fileWindow;
	private JDesktopPane desktopPane;
	protected boolean useRelativePath = true;
	public Jasupremo aJasupremo;
	public String searchString = "";
	public String replaceString = "";
	public boolean searchCaseSensitive;
	public boolean searchBeginFromTop;
	protected Vector treeItems;
	protected ProjectFileScanner projectFileScanner;

	//costruttore
	public ProjectFile(String filePath, String className, JDesktopPane desktopPane, Jasupremo jasupremo) {
		this.desktopPane = desktopPane;
		hasChanged = true;
		//aggiungo l'estensione .java
		file = new File(filePath, className+".java");
		this.aJasupremo = jasupremo;
		String property = PropertiesManager.getProperty("DocumentEditWindowDisplayCompletePath");
		// If the property is missing, the window title uses the relative path.
		Boolean useCompletePath = new Boolean(false);
		if (property != null)
			useCompletePath = new Boolean(property);
		if (useCompletePath.booleanValue())
			fileWindow = new FileWindow(file.getAbsolutePath(), this, jasupremo);

		else
			fileWindow = new FileWindow(this.getRelativePath(), this, jasupremo);
		// The window must be added first, because its size comes from its parent. For example, an
		// 800x600 desktop gives 500x370.
		desktopPane.add(fileWindow);
		fileWindow.setPreferredSize(new Dimension(((fileWindow.getParent()).getSize().width)/2+100, ((fileWindow.getParent()).getSize().height)/2+70));

		//creazione degli altri componenti
		treeItems = new Vector(0);
		projectFileScanner = new ProjectFileScanner(this);

	}

	//metodi
	public void addTreeNodeToVector(DefaultMutableTreeNode dmtn) {
		treeItems.addElement(dmtn);
	}
	public File file() {
		return file;
	}
	public FileWindow fileWindow() {
		return fileWindow;
	}
	public File getFile() {
		return file;
	}  //ripetizione colposa
	public FileWindow getFileWindow() {
		return fileWindow;
	}
	/**
	 * Strips the project file's directory from this file's path. For example, project "/w/p/a.prj"
	 * and file "/w/p/src/A.java" give "src/A.java". Requires currentProject to be set.
	 */
	public String getRelativePath() {
		//dato un puntatore a file, ne estrae è specializzato sul fatto che il progetto
		//sia correttamente impostato, lavora unicamente sulla base di questo, ed estraendo
		//il nome relativo del file sulla base del differente nome di macchina
		String returnValue = "";
		String projectPath = aJasupremo.currentProject.projectFile();
		String filePath = file.getPath();
		int lastSeparator = projectPath.lastIndexOf(System.getProperty("file.separator"));
		if (lastSeparator == -1) { //nessuna occorrenza (improbabile)
			returnValue = file.getPath();
		}
		else { //ha gia' l'occorrenza
			if (filePath.indexOf(projectPath.substring(0,lastSeparator)) == -1)
				returnValue = file.getPath(); //se non si possono sottrarre, utilizziamo
			//il percorso del file
			else {
				returnValue = filePath.substring(lastSeparator+1); //sottraggo
			}
		}
		return returnValue;
	}
	public String getText() {
		return fileWindow.textPane.getText();
	}
	public Vector getTreeItemsVector() {
		return treeItems;
	}
	public boolean hasChanged() {
		return hasChanged;
	}
	public void reInitTreeItemsVector() {
		treeItems = new Vector(0); //reinizializzo il vector in modo da permettere successive scansioni
	}
	/**
	 * A fresh scanner is needed because a Thread cannot be started twice. The old one is stopped
	 * first.
	 */
	public void restartProjectFileScanner() {
		projectFileScanner.stopRunning();
		projectFileScanner = new ProjectFileScanner(this);
		projectFileScanner.start();
	}
	public void saveFile() throws IOException {
		// Overwrites the file with the window's current text.
		BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file.getPath(), false));
		try {
			bufferedWriter.write(fileWindow().textPane.getText());
		}
		finally {
			bufferedWriter.close();
		}
		setHasChanged(false);
		aJasupremo.updateMenuBuildSubCompile(); //agiorna visto che cambiando il titolo, cambia la dicitura
		// per la compilazione
		aJasupremo.createMenuWindows();     //visto che cambia la barra del titolo, cambiano le finestre
		// del menu corrispondenti
		aJasupremo.currentProject.updateFileTree();
	}
	public void setFile(File file) {
		this.file = file;
		//necessario aggiornare sia il contenuto della lista, ma anche di riflesso i file nel
		//nuovo progetto (senza occuparsi dei vari componenti di pannelli e finestre)
		aJasupremo.createMenuWindows();
		aJasupremo.updateMenuBuildSubCompile();
		aJasupremo.currentProject.updateFileTree();
	}
	public void setHasChanged(boolean hasChanged) {
		this.hasChanged = hasChanged;
	}
	public void show() {
		fileWindow.setVisible(true);
		fileWindow.moveToFront();
		try {
			fileWindow.setSelected(true);
		}
		catch (Exception exc) {}
		aJasupremo.currentActivatedFileWindow = fileWindow;
	}
	public String toString() {
		updateUseRelativePath();
		return useRelativePath ? getRelativePath() : file.getPath();
	}
	protected final void updateUseRelativePath() {
		// A missing property keeps the previous choice, which starts as the relative path.
		String s = PropertiesManager.getProperty("FileTreeDisplayCompletePath");
		if (s != null) {
			useRelativePath = !new Boolean(s).booleanValue();
		}
	}


}
