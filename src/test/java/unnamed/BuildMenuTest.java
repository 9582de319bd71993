/*
 * Drives the Build menu of a started main window against projects written to a temporary folder,
 * then checks the compiler log, class files on disk, the run window's output and a generated HTML
 * page. Actions run on the event thread through onEdt, and handlers passed to withDialogs answer
 * the dialogs they open, in the order the dialogs appear. Compile and run results are awaited by
 * polling with waitFor rather than asserted straight after the call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JOptionPane;

import org.junit.Test;

import ui.RunArea;

/**
 * The Build menu: javac and java through their default commands, and the applet page.
 */
public class BuildMenuTest extends JasupremoTestCase {

	/**
	 * Polls the compiler log's text until it contains the given text, and fails the test when
	 * waitFor gives up.
	 */
	private void waitForLog(String text) throws Exception {
		waitFor("'" + text + "' in the compiler log", () -> jasupremo.compileReplyText.getText().contains(text));
	}

	@Test
	public void compileWithTheDefaultCommandWritesTheClassFile() throws Exception {
		File project = writeProject("My Calc", "Calc", "public class Calc {\n\tint twice(int x) {\n\t\treturn 2 * x;\n\t}\n}\n");
		openProject(project);
		onEdt(() -> jasupremo.Build_Compile(projectFile(0)));
		waitForLog("No errors found.");
		assertTrue(new File(project.getParentFile(), "Calc.class").exists());
	}

	@Test
	public void compileProjectLogsJavacsErrorsAndRefusesAnUnsavedProject() throws Exception {
		// The first source has a syntax error on its second line, so the log must show both
		// javac's error for Broken.java and 'No errors found.', and Fine.class must still be
		// written.
		File project = writeProject("Broken", "Broken", "public class Broken {\n\tint x = ;\n}\n", "Fine", "class Fine {\n}\n");
		openProject(project);
		onEdt(jasupremo::Build_CompileProject);
		waitForLog("Broken.java:2: error");
		waitForLog("No errors found.");
		assertTrue(new File(project.getParentFile(), "Fine.class").exists());
		onEdt(jasupremo::Build_ClearCompilerLog);
		assertEquals("", onEdt(() -> jasupremo.compileReplyText.getText()));
		// Editing the second file leaves the project unsaved; compiling then asks a question
		// answered No, so the refusal is the second recorded message.
		onEdt(() -> projectFile(1).fileWindow().setText("class Fine { }\n"));
		withDialogs(jasupremo::Build_CompileProject, answer(JOptionPane.NO_OPTION), answer(JOptionPane.OK_OPTION));
		assertEquals("The project must be saved first.", messages.get(1));
		// Neither source declares a main method, so running shows a message, the third one
		// recorded in this test.
		withDialogs(jasupremo::Build_RunProject, answer(JOptionPane.OK_OPTION));
		assertEquals("No appropriate main method found.", messages.get(2));
	}

	@Test
	public void runProjectShowsTheOutputAndPassesTypedInputOnce() throws Exception {
		// The program prints 'ready', reads one line from standard input and writes 6000 lines to
		// standard error before echoing the line in brackets, so the run window must carry a large
		// error stream and still show the echo.
		File project = writeProject("Echo Run", "Echo", "import java.io.*;\n\npublic class Echo {\n"
				+ "\tpublic static void main(String[] args) throws IOException {\n"
				+ "\t\tSystem.out.println(\"ready\");\n"
				+ "\t\tString line = new BufferedReader(new InputStreamReader(System.in)).readLine();\n"
				+ "\t\tfor (int i = 0; i < 6000; i++)\n\t\t\tSystem.err.println(\"warning   \");\n"
				+ "\t\tSystem.out.println(\"[\" + line + \"]\");\n"
				+ "\t}\n}\n");
		openProject(project);
		onEdt(jasupremo::Build_CompileProject);
		waitForLog("No errors found.");
		onEdt(jasupremo::Build_RunProject);
		waitFor("the run window", () -> runArea() != null && runArea().getText().contains("ready"));
		// Types '5' and Enter into the run window as the pressed, typed and released events a
		// keyboard would send, all in one event-thread task.
		onEdt(() -> {
			RunArea runArea = runArea();
			for (char c : new char[] {'5', '\n'}) {
				int code = c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.VK_5;
				long now = System.currentTimeMillis();
				runArea.dispatchEvent(new KeyEvent(runArea, KeyEvent.KEY_PRESSED, now, 0, code, c));
				runArea.dispatchEvent(new KeyEvent(runArea, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, c));
				runArea.dispatchEvent(new KeyEvent(runArea, KeyEvent.KEY_RELEASED, now, 0, code, c));
			}
		});
		waitFor("the program's warnings", () -> runArea().getText().contains("warning"));
		waitFor("the run to complete", () -> runArea().getText().contains("Run completed."));
		String output = onEdt(() -> runArea().getText());
		// '[5]' on a line of its own, rather than for instance '[55]', shows the typed input
		// reached the program once.
		assertTrue(output, output.contains("\n[5]\n"));
	}

	/**
	 * Returns the first RunArea of the showing frame titled after the current project's run, or
	 * null while no such frame shows, which is why the wait for the run window checks for null.
	 */
	private RunArea runArea() {
		for (Frame frame : Frame.getFrames())
			if (frame.isShowing() && frame.getTitle().equals("Run of \"" + jasupremo.currentProject.title() + "\""))
				return find(frame, RunArea.class).get(0);
		return null;
	}

	@Test
	public void aGeneratedFinalClassCompiles() throws Exception {
		File project = writeProject("Shop", "Shop", "public class Shop {\n}\n");
		openProject(project);
		// Adds a public final class named Sealed through the add-class dialog; it becomes the
		// project's second file.
		withDialogs(jasupremo::Project_AddClass, dialog -> {
			type(dialog, 0, "Sealed");
			click(dialog, "public");
			click(dialog, "final");
			click(dialog, "Add");
		});
		// Compiling the new file asks a question answered Yes; the project is then no longer
		// marked changed.
		withDialogs(() -> jasupremo.Build_Compile(projectFile(1)), answer(JOptionPane.YES_OPTION));
		waitForLog("No errors found.");
		assertTrue(new File(project.getParentFile(), "Sealed.class").exists());
		assertFalse(onEdt(() -> jasupremo.currentProject.hasChanged()));
	}

	@Test
	public void makeHTMLFileWritesTheAppletPage() throws Exception {
		openProject(writeProject("Game", "Game", "public class Game {\n}\n"));
		File page = new File(folder.getRoot(), "game.html");
		// Fields 0 to 5 take the class file, alternative text, height, width and one parameter's
		// name and value; Add appends the parameter, and Make opens a file chooser answered with
		// the page's file.
		withDialogs(jasupremo::Build_MakeHTMLFile, dialog -> {
			type(dialog, 0, "Game.class");
			type(dialog, 1, "A game");
			type(dialog, 2, "200");
			type(dialog, 3, "300");
			type(dialog, 4, "speed");
			type(dialog, 5, "5");
			click(dialog, "Add");
			click(dialog, "Make");
		}, choose(page));
		String html = read(page);
		assertTrue(html, html.contains("<applet code=\"Game.class\" alt=\"A game\" height=\"200\" width=\"300\">\n"
				+ " <param name=\"speed\" value=\"5\">\n</applet>"));
	}
}
