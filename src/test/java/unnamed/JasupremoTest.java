/*
 * Covers the start of the main window and the File menu: menus and titles from the built-in
 * language file, a language file in the working directory, and creating, opening, saving, closing
 * and exiting projects. Each test starts from a fresh window with no jasupremo.prop or
 * language.jlf in the working directory, acts on the event thread and answers dialogs through
 * withDialogs. It then checks both the window state and the files written to the temporary folder.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.security.Permission;
import java.util.Arrays;

import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import org.junit.Test;

import ui.SplashScreen;

/**
 * The start and the File menu.
 */
public class JasupremoTest extends JasupremoTestCase {

	/**
	 * Source of the one-class projects most tests write, also compared with the file on disk to
	 * show it was left unchanged.
	 */
	private static final String SHOP = "public class Shop {\n}\n";

	@Test
	public void startShowsTheMenusOfTheBuiltInLanguageFile() throws Exception {
		onEdt(() -> {
			JMenuBar menuBar = jasupremo.mainFrame.getJMenuBar();
			String[] menus = {"File", "Edit", "Project", "Build", "Windows", "About"};
			for (int i = 0; i < menus.length; i++)
				assertEquals(menus[i], menuBar.getMenu(i).getText());
			assertEquals("New Project...", menuBar.getMenu(0).getItem(0).getText());
			assertTrue(menuBar.getMenu(0).getItem(0).isEnabled());
			// Item 2 of the File menu and item 0 of the Edit menu are Save Project and Undo, which
			// stay disabled until a project is open.
			assertFalse("Save Project needs a project", menuBar.getMenu(0).getItem(2).isEnabled());
			assertFalse("Undo needs a project", menuBar.getMenu(1).getItem(0).isEnabled());
			assertEquals("Jasupremo 2.0", jasupremo.mainFrame.getTitle());
			JTabbedPane browser = find(jasupremo, JTabbedPane.class).get(0);
			assertEquals("Classes", browser.getTitleAt(0));
			assertEquals("Files", browser.getTitleAt(1));
			assertTrue("splash screen", Arrays.stream(Window.getWindows()).anyMatch(window -> window instanceof SplashScreen && window.isShowing()));
		});
	}

	@Test
	public void aLanguageFileInTheWorkingDirectoryReplacesTheBuiltInOneAndAMismatchWarns() throws Exception {
		// The language file names another version and renames the File menu; building a second
		// window shows a warning, answered OK, and the first menu reads 'Datei'.
		write(new File("language.jlf").getAbsoluteFile(), "JasupremoVersion=1.0\nMenu_File_Text=Datei\n");
		try {
			withDialogs(() -> jasupremo = new Jasupremo(), answer(JOptionPane.OK_OPTION));
		} finally {
			// Deleted in finally so a failure leaves no language file behind for later tests.
			new File("language.jlf").delete();
		}
		assertTrue(messages.get(0), messages.get(0).contains("has not been written for"));
		assertEquals("Datei", onEdt(() -> jasupremo.mainFrame.getJMenuBar().getMenu(0).getText()));
	}

	@Test
	public void newProjectIsSavedAsItsProjectFileAndMainFile() throws Exception {
		// Field 0 takes the title and field 1 the project file's path; the main source is expected
		// beside it as Demo.java.
		File projectFile = new File(folder.getRoot(), "Demo/Demo.jpf");
		withDialogs(jasupremo::File_NewProject, dialog -> {
			type(dialog, 0, "Demo");
			type(dialog, 1, projectFile.getPath());
			click(dialog, "OK");
		});
		onEdt(() -> {
			assertTrue(jasupremo.mainFrame.getJMenuBar().getMenu(0).getItem(2).isEnabled());
			projectFile(0).fileWindow().setText("public class Demo {\n}\n");
			jasupremo.File_SaveProject();
		});
		File mainFile = new File(folder.getRoot(), "Demo/Demo.java");
		// The project file is a header of version, type and title followed by one Class line per
		// source path.
		assertEquals("Jasupremo 2.0\nType: Project File\nTitle: Demo\nClass: " + mainFile.getPath() + "\n", read(projectFile));
		assertEquals("public class Demo {\n}\n", read(mainFile));
	}

	@Test
	public void openProjectShowsItsFilesAndListsItAsRecentlyOpened() throws Exception {
		File project = writeProject("Shop", "Shop", SHOP, "Item", "class Item {\n}\n");
		openProject(project);
		onEdt(() -> {
			assertEquals("Jasupremo 2.0 - Shop", jasupremo.mainFrame.getTitle());
			// One internal frame per source file of the project.
			assertEquals(2, jasupremo.desktopPane.getAllFrames().length);
			assertEquals(SHOP, projectFile(0).getText());
			assertEquals("class Item {\n}\n", projectFile(1).getText());
			assertFalse(jasupremo.currentProject.hasChanged());
			assertEquals(project.getPath(), jasupremo.getRecentlyOpenedProjectsAsStringArray()[0]);
		});
	}

	@Test
	public void reopeningAListedProjectThroughTheFileChooserKeepsTheOtherEntries() throws Exception {
		File first = writeProject("First", "First", "class First {\n}\n");
		File second = writeProject("Second", "Second", "class Second {\n}\n");
		// Second is listed first; opening First through the chooser must move it to the front and
		// keep Second, neither duplicating nor dropping an entry.
		write(new File("jasupremo.prop").getAbsoluteFile(), "RecentlyOpenedProject0=" + second.getAbsolutePath()
				+ "\nRecentlyOpenedProject1=" + first.getAbsolutePath() + "\n");
		// A new window is built so the list is read from the properties just written.
		onEdt(() -> jasupremo = new Jasupremo());
		// The open dialog's 'Open...' button leads to a file chooser, answered by the second
		// handler.
		withDialogs(jasupremo::File_OpenProject, dialog -> click(dialog, "Open..."), choose(first));
		assertEquals("First", onEdt(() -> jasupremo.currentProject.getTitle()));
		assertArrayEquals(new String[] {first.getAbsolutePath(), second.getAbsolutePath()},
				onEdt(jasupremo::getRecentlyOpenedProjectsAsStringArray));
	}

	@Test
	public void saveProjectAsWritesTheProjectUnderTheChosenName() throws Exception {
		File project = writeProject("Shop", "Shop", SHOP);
		openProject(project);
		File copy = new File(folder.getRoot(), "copy/Copy.jpf");
		withDialogs(jasupremo::File_SaveProjectAs, choose(copy));
		// The project's file becomes the chosen copy, while its Class line still points at
		// Shop.java in the original folder.
		assertEquals(copy.getPath(), onEdt(() -> jasupremo.currentProject.getProjectFile()));
		assertEquals("Jasupremo 2.0\nType: Project File\nTitle: Shop\nClass: " + new File(project.getParentFile(), "Shop.java").getPath() + "\n", read(copy));
	}

	@Test
	public void closeProjectAsksToSaveAChangedProjectAndCancelKeepsItOpen() throws Exception {
		File project = writeProject("Shop", "Shop", SHOP);
		openProject(project);
		// Changing the text marks the project changed, so closing asks to save, and Cancel keeps
		// it open.
		onEdt(() -> projectFile(0).fileWindow().setText("changed"));
		withDialogs(jasupremo::File_CloseProject, answer(JOptionPane.CANCEL_OPTION));
		assertNotNull(onEdt(() -> jasupremo.currentProject));
		// No closes without saving: the second message is the question from this second close, and
		// the source on disk keeps its original text.
		withDialogs(jasupremo::File_CloseProject, answer(JOptionPane.NO_OPTION));
		assertEquals("Do you want to save your project?", messages.get(1));
		onEdt(() -> {
			assertNull(jasupremo.currentProject);
			assertEquals(0, jasupremo.desktopPane.getAllFrames().length);
			assertEquals("Jasupremo 2.0", jasupremo.mainFrame.getTitle());
			assertFalse(jasupremo.mainFrame.getJMenuBar().getMenu(0).getItem(2).isEnabled());
		});
		assertEquals(SHOP, read(new File(project.getParentFile(), "Shop.java")));
	}

	@Test
	public void saveFileAndSaveFileAsWriteTheActiveWindow() throws Exception {
		File project = writeProject("Shop", "Shop", SHOP);
		openProject(project);
		onEdt(() -> {
			// Save File writes the active window's text to its own file.
			jasupremo.currentActivatedFileWindow.setText("class Shop { int a; }\n");
			jasupremo.File_SaveFile();
		});
		assertEquals("class Shop { int a; }\n", read(new File(project.getParentFile(), "Shop.java")));
		File other = new File(folder.getRoot(), "Other.java");
		// Save File As writes the chosen file and points the project's file entry at it, which
		// marks the project changed.
		withDialogs(jasupremo::File_SaveFileAs, choose(other));
		assertEquals("class Shop { int a; }\n", read(other));
		onEdt(() -> {
			assertEquals(other, projectFile(0).getFile());
			assertTrue(jasupremo.currentProject.hasChanged());
		});
	}

	@Test
	public void exitAsksFirstAndKeepsTheRecentProjectsForTheNextStart() throws Exception {
		File project = writeProject("Shop", "Shop", SHOP);
		openProject(project);
		// Answering No to the exit question keeps the project open.
		withDialogs(jasupremo::File_Exit, answer(JOptionPane.NO_OPTION));
		assertNotNull(onEdt(() -> jasupremo.currentProject));
		// This security manager permits everything but turns System.exit into an exception, so the
		// test survives the exit and can read its status.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			withDialogs(jasupremo::File_Exit, answer(JOptionPane.YES_OPTION));
			// onEdt rethrows the exception raised on the event thread, so a call to System.exit
			// ends up in the catch below, and this line is reached only if none happened.
			throw new AssertionError("Exit did not end the program");
		} catch (SecurityException expected) {
			assertEquals("exit 0", expected.getMessage());
		} finally {
			// Cleared in finally so no later test runs under this security manager.
			System.setSecurityManager(null);
		}
		// A fresh window after disposing all others must read the recent projects stored on exit,
		// which hold just this project.
		onEdt(() -> {
			for (Window window : Window.getWindows())
				window.dispose();
			jasupremo = new Jasupremo();
		});
		assertArrayEquals(new String[] {project.getPath()}, onEdt(jasupremo::getRecentlyOpenedProjectsAsStringArray));
	}
}
