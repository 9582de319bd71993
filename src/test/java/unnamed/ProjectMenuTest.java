/*
 * These tests call each Project menu action through `withDialogs`, using helpers that type into,
 * choose in or answer its dialogs. They then check the project's file list, the desktop frames,
 * the changed flag, the titles and the generated source text. Before each test a one-file project
 * named Shop is written and opened, so every test starts from exactly one file window. Refusal
 * messages are read from `messages` in the order they appeared.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JList;
import javax.swing.JOptionPane;

import org.junit.Before;
import org.junit.Test;

/**
 * The Project menu on an open project.
 */
public class ProjectMenuTest extends JasupremoTestCase {

	/**
	 * The Shop.java file written for the current test; its parent folder is where new files are
	 * expected to appear.
	 */
	private File project;

	@Before
	public void openShop() throws Exception {
		project = writeProject("Shop", "Shop", "public class Shop {\n}\n");
		openProject(project);
	}

	@Test
	public void addEmptyFileAddsAWindowBesideTheProjectFile() throws Exception {
		// Answering the name prompt with "Extra" must create Extra.java beside Shop.java as a
		// second file and a second frame, and mark the project changed.
		withDialogs(jasupremo::Project_AddEmptyFile, input("Extra"));
		onEdt(() -> {
			assertEquals(2, jasupremo.currentProject.filesVector().size());
			assertEquals(new File(project.getParentFile(), "Extra.java"), projectFile(1).getFile());
			assertEquals(2, jasupremo.desktopPane.getAllFrames().length);
			assertTrue(jasupremo.currentProject.hasChanged());
		});
	}

	@Test
	public void addFileReadsItAndRefusesMissingForeignAndPresentFiles() throws Exception {
		// Util.java is written under a lib folder, away from the path new files get, and is then
		// added by choosing it.
		File util = write(new File(folder.getRoot(), "lib/Util.java"), "class Util {\n}\n");
		withDialogs(jasupremo::Project_AddFile, choose(util));
		onEdt(() -> {
			assertEquals(util, projectFile(1).getFile());
			assertEquals("class Util {\n}\n", projectFile(1).getText());
			// A file read from disk starts unchanged.
			assertFalse(projectFile(1).hasChanged());
		});
		// Each of the three refusals shows one message, dismissed with OK: a missing file, a file
		// whose name does not end in .java, and Util again. They land in `messages` as entries 0,
		// 1 and 2.
		withDialogs(jasupremo::Project_AddFile, choose(new File(folder.getRoot(), "Missing.java")), answer(JOptionPane.OK_OPTION));
		withDialogs(jasupremo::Project_AddFile, choose(write(new File(folder.getRoot(), "notes.txt"), "x")), answer(JOptionPane.OK_OPTION));
		withDialogs(jasupremo::Project_AddFile, choose(util), answer(JOptionPane.OK_OPTION));
		assertEquals("The file cannot be found.", messages.get(0));
		assertEquals("The file is not a Java source file.", messages.get(1));
		assertEquals("The file is already present in the project.", messages.get(2));
		// After the three refusals the project still holds only Shop and Util.
		assertEquals(2, (int) onEdt(() -> jasupremo.currentProject.filesVector().size()));
	}

	@Test
	public void removeFileRemovesTheChosenFileButNeverTheLastOne() throws Exception {
		withDialogs(jasupremo::Project_AddEmptyFile, input("Extra"));
		// Index 1 in the dialog's list is Extra, the file added just before.
		withDialogs(jasupremo::Project_RemoveFile, dialog -> {
			find(dialog, JList.class).get(0).setSelectedIndex(1);
			click(dialog, "Remove");
		});
		onEdt(() -> {
			assertEquals(1, jasupremo.currentProject.filesVector().size());
			assertEquals("Shop.java", projectFile(0).getFile().getName());
			assertEquals(1, jasupremo.desktopPane.getAllFrames().length);
		});
		// With only Shop left, removing it must be refused with a message and leave one file.
		withDialogs(jasupremo::Project_RemoveFile, dialog -> {
			find(dialog, JList.class).get(0).setSelectedIndex(0);
			click(dialog, "Remove");
		}, answer(JOptionPane.OK_OPTION));
		assertEquals("The last file of a project cannot be removed.", messages.get(0));
		assertEquals(1, (int) onEdt(() -> jasupremo.currentProject.filesVector().size()));
	}

	@Test
	public void changeTitleRenamesTheProjectUnlessCancelled() throws Exception {
		withDialogs(jasupremo::Project_ChangeTitle, input("Store"));
		// A cancelled second rename must keep "Store". The main frame title carries the "Jasupremo
		// 2.0 - " prefix and the file tree root shows the new title too.
		withDialogs(jasupremo::Project_ChangeTitle, answer(JOptionPane.CANCEL_OPTION));
		onEdt(() -> {
			assertEquals("Store", jasupremo.currentProject.getTitle());
			assertEquals("Jasupremo 2.0 - Store", jasupremo.mainFrame.getTitle());
			assertEquals("Store", jasupremo.fileTreeRoot.getUserObject());
		});
	}

	@Test
	public void addClassInterfaceAndMethodGenerateTheirSource() throws Exception {
		// Text fields are filled by position: 0 is the class name, 1 the superclass and 2 the
		// implemented interface.
		withDialogs(jasupremo::Project_AddClass, dialog -> {
			type(dialog, 0, "Shape");
			type(dialog, 1, "Base");
			type(dialog, 2, "Drawable");
			click(dialog, "public");
			click(dialog, "abstract");
			click(dialog, "Add");
		});
		withDialogs(jasupremo::Project_AddInterface, dialog -> {
			type(dialog, 0, "Drawable");
			click(dialog, "public");
			click(dialog, "Add");
		});
		// Shape's window is shown first because the new method is expected in Shape's text.
		onEdt(() -> projectFile(1).show());
		withDialogs(jasupremo::Project_AddMethod, dialog -> {
			type(dialog, 0, "area()");
			type(dialog, 1, "double");
			click(dialog, "protected");
			click(dialog, "static");
			click(dialog, "Add");
		});
		onEdt(() -> {
			assertEquals(new File(project.getParentFile(), "Shape.java"), projectFile(1).getFile());
			// The generated text must match exactly: a leading newline, a space before the
			// constructor's parentheses, the method after a blank line before the last brace, and
			// no trailing newline.
			assertEquals("\npublic abstract class Shape extends Base implements Drawable {\n\tpublic Shape () {\n\t}\n"
					+ "\n\tprotected static double area() {\n\t}\n}", projectFile(1).getText());
			assertEquals("\npublic interface Drawable {\n}", projectFile(2).getText());
		});
	}
}
