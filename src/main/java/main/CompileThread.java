package main;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import main.Project.ProjectFile;

import unnamed.Jasupremo;

/**
 * Runs the compile command for one project file in the background. Only the compiler's error
 * stream is collected, and it is appended to compileReplyText.
 */
public final class CompileThread extends Thread {

	//vars
	/**
	 * The compile command used when jasupremo.prop sets none. The command is split at whitespace
	 * before the paths are put in, so the paths are not quoted and may hold spaces.
	 */
	public static final String DEFAULT_COMPILER_COMMAND_STRING = "javac -d %d -classpath %c"+System.getProperty("path.separator")+"%d %d%f";
	private Jasupremo jasupremo;
	private ProjectFile projectFile;
	private String compilerCommandString;
	protected LanguageManager languageManager;

	//constructor
	public CompileThread(Jasupremo jasupremo, ProjectFile projectFile) {
		this.jasupremo = jasupremo;
		languageManager = jasupremo.getLanguageManager();
		this.projectFile = projectFile;
	}

	//metodi
	private String getCommandString(String pStr) {
		//preparo l'oggetto Properties system
		Properties sys = System.getProperties();
		String separator = sys.getProperty("file.separator");

		//alcune stringhe
		String class_path = "";
		String destination_path = "";
		String returnString = "";

		//otteniamo il class path
		class_path = sys.getProperty("java.class.path");

		//otteniamo il destination path, quindi acquisiamo la directory in cui si
		//trova usando calcoli con classi del package java.io
		File projectFileFile = projectFile.file();
		// getParent() is null for a bare file name, so "." plus the separator stands in for the
		// current directory.
		destination_path = projectFileFile.getParent();
		if (destination_path == null)
			destination_path = "".concat(".").concat(separator);
		// A trailing separator is required so that "%d%f" joins into a full path. For example,
		// "/w/p" becomes "/w/p/", and with "A.java" that gives "/w/p/A.java".
		if (destination_path.endsWith(separator) == false)
			destination_path = destination_path.concat(separator);

		//svolgiamo il comando
		returnString = pStr;
		// The replacements run in sequence over the whole string, so text inserted by an earlier
		// pass is scanned again by the later ones.
		returnString = replaceInString("%d", destination_path, returnString);
		returnString = replaceInString("%c", class_path, returnString);
		returnString = replaceInString("%f", projectFileFile.getName(), returnString);

		return returnString;
	}
	/**
	 * Replaces every occurrence of original, left to right, without rescanning inserted text.
	 * counter stays 0, so the loop ends when the remaining tail is empty. An empty source returns
	 * "". For example, "%d" with "/p/" in "-d %d x" gives "-d /p/ x".
	 */
	private String replaceInString (String original, String replaceWith, String source) {
		int foundIndex;
		String frontPart = "";   //  front part of string
		String rearPart = "";    //  rear part of string
		String newSource = "";   //  "new" source string
		int counter = 0;
		String result = "";

		//sostituzione di contenuti, finché resta qualcosa da esaminare
		for(newSource = source;counter < newSource.length();){

			foundIndex = newSource.indexOf(original);

			if (foundIndex == -1) {  //not found this time around!!
				result = result.concat(newSource);
				break;
			}
			frontPart = newSource.substring(0, foundIndex);
			rearPart = newSource.substring(foundIndex + original.length());
			frontPart = frontPart.concat(replaceWith);
			result = result.concat(frontPart);
			newSource = rearPart;
		}
		return result;
	}
	public void run() {
		String stringToWrite = "";
		PropertiesManager.init();
		// The properties are reloaded on every run, so edits to the properties file take effect at
		// the next compile.
		compilerCommandString = PropertiesManager.getProperty("CompilerCommandString");
		if (compilerCommandString == null)
			compilerCommandString = DEFAULT_COMPILER_COMMAND_STRING;
		// The command is split at whitespace into arguments, and then each gets its paths.
		StringTokenizer arguments = new StringTokenizer(compilerCommandString);
		String[] command = new String[arguments.countTokens()];
		for (int i = 0; i < command.length; i++)
			command[i] = getCommandString(arguments.nextToken());
		try {
			Process JavacProcess = Runtime.getRuntime().exec(command);
			LineNumberReader stdErr = new LineNumberReader(new InputStreamReader(JavacProcess.getErrorStream()));
			String current_line;
			try {
				// This blocks until the compiler closes its error stream. Empty output is replaced
				// by the localized "no errors" text.
				while ((current_line = stdErr.readLine()) != null) {
					stringToWrite = stringToWrite.concat(current_line+"\n");
				}
				if (stringToWrite.length() == 0) {
					stringToWrite = languageManager.getStringLanguageItem("String_NoErrorsFound_Text")+"\n";
				}
			}
			catch (Exception exc) {
				JOptionPane.showMessageDialog(jasupremo.mainFrame, "Exception:\n"+exc, "Exception", JOptionPane.ERROR_MESSAGE);
			}
			jasupremo.compileReplyText.append(stringToWrite);
			// Selecting at the end moves the caret there, so the newest output scrolls into view.
			jasupremo.compileReplyText.select(jasupremo.compileReplyText.getText().length()-1, jasupremo.compileReplyText.getText().length());
			jasupremo.compileReplyText.select(jasupremo.compileReplyText.getText().length(), jasupremo.compileReplyText.getText().length());
			stdErr.close(); //chiudo lo stream
			JavacProcess.destroy();
		}
		catch (IOException exc) {
			JOptionPane.showMessageDialog(jasupremo.mainFrame, "Exception:\n"+exc, "Exception", JOptionPane.ERROR_MESSAGE);
		}
		this.interrupt();
	}
}
