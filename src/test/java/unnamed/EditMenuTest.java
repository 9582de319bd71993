/*
 * Exercises the Edit menu on the text pane of the active file window of an opened project:
 * clipboard and undo actions, search and replace with its options and repeat action, going to a
 * line, and the preferences dialog. The messages list collects the text of every option pane
 * answered in a test, so later checks index further into it. The preferences test also reads
 * jasupremo.prop back to see what was stored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

import org.junit.Test;

import main.PropertiesManager;
import ui.JavaSourceEditorKit.JavaSourceEditorKit;
import ui.TextPane;

/**
 * The Edit menu on the active window of an open project.
 */
public class EditMenuTest extends JasupremoTestCase {

	/**
	 * Writes a one-file project titled Shop with the given source, opens it and returns its
	 * project file.
	 */
	private File openWith(String text) throws Exception {
		File project = writeProject("Shop", "Shop", text);
		openProject(project);
		return project;
	}

	/**
	 * The text pane of whichever file window is currently active; read on the event thread.
	 */
	private TextPane textPane() {
		return jasupremo.currentActivatedFileWindow.textPane;
	}

	@Test
	public void editActionsWorkOnTheActiveWindow() throws Exception {
		openWith("alpha beta");
		// All steps run in one event-thread task, so each assertion sees the text right after its
		// action.
		onEdt(() -> {
			textPane().setText("alpha beta");
			textPane().select(0, 5);
			jasupremo.Edit_Copy();
			textPane().setCaretPosition(textPane().getDocument().getLength());
			// With the caret at the end, the copied 'alpha' is appended: 'alpha beta' becomes
			// 'alpha betaalpha'.
			jasupremo.Edit_Paste();
			assertEquals("alpha betaalpha", textPane().getText());
			jasupremo.Edit_Undo();
			assertEquals("alpha beta", textPane().getText());
			jasupremo.Edit_Redo();
			assertEquals("alpha betaalpha", textPane().getText());
			// Cutting 'alpha ' (six characters) leaves 'betaalpha'; deleting the next four then
			// leaves 'alpha'.
			textPane().select(0, 6);
			jasupremo.Edit_Cut();
			assertEquals("betaalpha", textPane().getText());
			textPane().select(0, 4);
			jasupremo.Edit_Delete();
			assertEquals("alpha", textPane().getText());
			jasupremo.Edit_SelectAll();
			assertEquals("alpha", textPane().getSelectedText());
		});
	}

	@Test
	public void searchReplaceFindsReplacesAndSearchesAgain() throws Exception {
		openWith("Apple apple APPLE");
		withDialogs(jasupremo::Edit_SearchReplace, dialog -> {
			// This first search ignores case, so it selects 'Apple' at 0 and the repeat moves on
			// to 'apple' at 6.
			type(dialog, 0, "apple");
			click(dialog, "Search");
		});
		assertEquals(0, (int) onEdt(() -> textPane().getSelectionStart()));
		onEdt(jasupremo::Edit_SearchReplaceAgain);
		assertEquals(6, (int) onEdt(() -> textPane().getSelectionStart()));
		onEdt(() -> textPane().setCaretPosition(0));
		// With Case sensitive ticked only 'APPLE' at 12 matches; the replace question is answered
		// Yes, and the expected text ends in a newline although the written source did not.
		withDialogs(jasupremo::Edit_SearchReplace, dialog -> {
			type(dialog, 0, "APPLE");
			type(dialog, 1, "pear");
			click(dialog, "Case sensitive");
			click(dialog, "Replace");
		}, answer(JOptionPane.YES_OPTION));
		assertEquals("Replace the selected text with 'pear'?", messages.get(0));
		assertEquals("Apple apple pear\n", onEdt(() -> textPane().getText()));
		onEdt(() -> textPane().setCaretPosition(0));
		// A search for a word that is absent answers an option pane, the second message of the
		// test.
		withDialogs(jasupremo::Edit_SearchReplace, dialog -> {
			type(dialog, 0, "kiwi");
			click(dialog, "Search");
		}, answer(JOptionPane.OK_OPTION));
		assertEquals("No matching entry found.", messages.get(1));
		// Replacing turns only the 'apple' at 6 into 'pineapple'; the repeat then finds nothing
		// more and reports it as the fourth message.
		withDialogs(jasupremo::Edit_SearchReplace, dialog -> {
			type(dialog, 0, "apple");
			type(dialog, 1, "pineapple");
			click(dialog, "Replace");
		}, answer(JOptionPane.YES_OPTION));
		withDialogs(jasupremo::Edit_SearchReplaceAgain, answer(JOptionPane.OK_OPTION));
		assertEquals("No more matching entry found.", messages.get(3));
		assertEquals("Apple pineapple pear\n", onEdt(() -> textPane().getText()));
	}

	@Test
	public void searchWithinASelectionStaysInsideItUnlessFromTop() throws Exception {
		openWith("cat dog cat dog cat");
		// Selecting 4 to 15 ('dog cat dog') limits the search to that span, so it finds the middle
		// 'cat' at 8, and the repeat finds none even though 'cat' at 16 lies after the selection.
		onEdt(() -> textPane().select(4, 15));
		withDialogs(jasupremo::Edit_SearchReplace, dialog -> {
			type(dialog, 0, "cat");
			click(dialog, "Search");
		});
		assertEquals(8, (int) onEdt(() -> textPane().getSelectionStart()));
		withDialogs(jasupremo::Edit_SearchReplaceAgain, answer(JOptionPane.OK_OPTION));
		assertEquals("No more matching entry found.", messages.get(0));
		onEdt(() -> textPane().select(4, 15));
		// The search field is left as it is; Begin from top widens the search to the whole text,
		// finding 'cat' at 0.
		withDialogs(jasupremo::Edit_SearchReplace, dialog -> {
			click(dialog, "Begin from top");
			click(dialog, "Search");
		});
		assertEquals(0, (int) onEdt(() -> textPane().getSelectionStart()));
	}

	@Test
	public void goToSelectsTheLine() throws Exception {
		openWith("one\ntwo\nthree\n");
		// Line numbers start at 1, so 2 selects 'two', without its newline.
		withDialogs(jasupremo::Edit_GoTo, dialog -> {
			type(dialog, 0, "2");
			click(dialog, "Go");
		});
		assertEquals("two", onEdt(() -> textPane().getSelectedText()));
	}

	@Test
	public void preferencesAreSavedAndAppliedAtOnce() throws Exception {
		// Reaches the preferences through item 13 of the second menu while no project is open.
		JMenuItem preferences = onEdt(() -> jasupremo.mainFrame.getJMenuBar().getMenu(1).getItem(13));
		withDialogs(preferences::doClick, dialog -> {
			// Field 0 takes the compiler command; turning off the hierarchical view hides the
			// class tree at once, and both settings are written to jasupremo.prop.
			type(dialog, 0, "javac -g %d%f");
			click(dialog, "Use project hierarchical view");
			click(dialog, "OK");
		});
		assertFalse(onEdt(() -> Jasupremo.classTree.isVisible()));
		String saved = read(new File("jasupremo.prop"));
		assertTrue(saved, saved.contains("CompilerCommandString=javac -g %d%f"));
		assertTrue(saved, saved.contains("DocumentEditWindowTreeView=false"));
		// With a project open, this round turns the tree view back on, turns on full paths in
		// title bars and clicks the first button with an icon, which opens a colour chooser
		// answered by the second handler.
		File project = openWith("public class Shop {\n}\n");
		withDialogs(jasupremo::Edit_Preferences, dialog -> {
			click(dialog, "Use project hierarchical view");
			click(dialog, "Display complete path in window title bars");
			find(dialog, javax.swing.JButton.class).stream()
					.filter(button -> button.getIcon() != null).findFirst().get().doClick();
			click(dialog, "OK");
		}, (JDialog colorDialog) -> {
			find(colorDialog, JColorChooser.class).get(0).setColor(Color.orange);
			click(colorDialog, "OK");
		});
		File shop = new File(project.getParentFile(), "Shop.java");
		onEdt(() -> {
			assertEquals(shop.getAbsolutePath(), jasupremo.currentActivatedFileWindow.getTitle());
			// The file window's title is now the absolute path, and the kit's keyword colour is
			// the chosen orange.
			assertEquals(Color.orange, ((JavaSourceEditorKit) textPane().getEditorKit()).getColorForKeywords());
		});
		saved = read(new File("jasupremo.prop"));
		// Orange's green component, 200, is stored as a property of its own.
		assertTrue(saved, saved.contains("DocumentEditWindowKeywordColorGreen=200"));
		assertEquals("true", PropertiesManager.getProperty("DocumentEditWindowTreeView"));
		// The tree fills again after being turned on, so the wait runs until its root has one
		// child, the Shop class.
		waitFor("the class tree to fill again", () -> Jasupremo.classTree.isVisible()
				&& ((TreeNode) Jasupremo.classTree.getModel().getRoot()).getChildCount() == 1);
		// Turning the view off again must both hide the tree and empty its root.
		withDialogs(jasupremo::Edit_Preferences, dialog -> {
			click(dialog, "Use project hierarchical view");
			click(dialog, "OK");
		});
		onEdt(() -> {
			assertFalse(Jasupremo.classTree.isVisible());
			assertEquals(0, ((TreeNode) Jasupremo.classTree.getModel().getRoot()).getChildCount());
		});
	}
}
