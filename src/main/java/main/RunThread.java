package main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import main.Project.ProjectFile;

import ui.RunArea;

import unnamed.Jasupremo;

/**
 * Runs the project's class in a separate java process and shows its output in its own window.
 * Typed input goes through RunArea to the process's standard input. Closing the window kills the
 * process.
 */
public final class RunThread extends Thread implements WindowListener {

	//vars
	private String ErrorInput;
	private String Input;
	private Process Run;
	private RunArea runArea;
	private Jasupremo jasupremo;
	private ProjectFile projectFile;
	private JFrame frame;

	//costruttore
	public RunThread(Jasupremo jasupremo, ProjectFile projectFile) {
		this.jasupremo = jasupremo;
		this.projectFile = projectFile;
	}

	//metodi
	public void run() {
		//costruisco la finestra
		frame = new JFrame("Run of \""+jasupremo.currentProject.title()+"\"");
		frame.setSize(505,225);
		frame.setResizable(false);
		frame.addWindowListener(this);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		//preparo il comando da lanciare
		try {
			//preparo l'oggetto Properties system
			Properties sys = System.getProperties();
			String separator = sys.getProperty("file.separator"); //uso something perché vengono usate anche funzioni dell'OS...

			//finisco di preparare
			String class_path = "";
			String class_path2 = "";
			String className = "";
			String title = projectFile.file().getName();
			// The class name is the file name up to ".java". "Main.java" gives "Main", and a name
			// without ".java" is used whole.
			int extensionIndex = title.indexOf(".java");
			if (extensionIndex == -1)
				extensionIndex = title.length();
			className = title.substring(0,extensionIndex);
			class_path2 = sys.getProperty("java.class.path");
			class_path = projectFile.file().getParent();
			// A bare file name has no parent, so the current directory is used.
			if (class_path == null)
				class_path = "".concat(".").concat(separator);
			//lancio il comando
			// One argument each, so that a class path with spaces stays whole. The error stream is
			// merged into standard output, so a full error pipe cannot stop the program.
			String[] StringRun = {"java", "-classpath", class_path+sys.getProperty("path.separator")+class_path2, className};
			Run = new ProcessBuilder(StringRun).redirectErrorStream(true).start();
		}
		catch (IOException ioe) {
			System.err.println("IOException: "+ioe);
			interrupt();
			if (Run != null) Run.destroy();
			return;
		}
		//costruisco la struttura a componenti
		runArea = new RunArea(Run.getOutputStream());
		runArea.setEditable(true);
		runArea.setSelectionColor(Color.gray);
		JScrollPane sp = new JScrollPane();
		sp.getViewport().add(runArea);
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(sp, BorderLayout.CENTER);
		frame.setVisible(true);
		runArea.grabFocus();

		//leggo i risultati e gli errori
		try {
			BufferedReader SystemError = new BufferedReader(new InputStreamReader(Run.getErrorStream()));
			BufferedReader SystemInput = new BufferedReader(new InputStreamReader(Run.getInputStream()));
			try {
				//leggo output
				int character = 0;
				// The error text comes in standard output where the program wrote it, so the error
				// reader ends at once.
				while ((((character = SystemInput.read()) != -1) || ((character = SystemError.read()) != -1))) {
					runArea.append(String.valueOf((char)character));
					// The caret is moved after every character so the view follows the output.
					runArea.select(runArea.getText().length()-1, runArea.getText().length()-1);
					runArea.grabFocus();
				}
				runArea.append("\nRun completed.");
				runArea.select(runArea.getText().length()-1, runArea.getText().length()-1);
				runArea.grabFocus();
			}
			catch (Exception exc) {
				System.err.println("Exception: "+exc);
			}
			SystemInput.close();
			SystemError.close();
		}
		catch (IOException ioe) {
			System.err.println("Error:"+ioe);
		}
		//chiudo
		interrupt();
		Run.destroy();
	}

	//implements di Window Listener
	public void windowActivated(WindowEvent e) {
	}
	public void windowClosed(WindowEvent e) {

	}
	/**
	 * Closing the window ends the child process. run() then sees end of stream and finishes.
	 */
	public void windowClosing(WindowEvent e) {
		interrupt();
		Run.destroy();
	}
	public void windowDeactivated(WindowEvent e) {
	}
	public void windowDeiconified(WindowEvent e) {
	}
	public void windowIconified(WindowEvent e) {
	}
	public void windowOpened(WindowEvent e) {
	}
}
