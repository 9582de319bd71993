/*
 * These tests check the two trees beside the desktop, driving the shared `jasupremo` instance that
 * `JasupremoTestCase` supplies. The class tree is built from a project's source and must list each
 * class or interface with its methods. Double-clicking a method row must move the editor caret to
 * that declaration, and typing a new method must update the tree. Double-clicking a row in the
 * file tree must activate that file's window. Swing state is read and changed only inside `onEdt`,
 * while `waitFor` polls between those blocks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.junit.Test;

import main.ProjectScanner.CodeItem;
import main.ProjectScanner.Interface;
import main.ProjectScanner.Method;
import main.ProjectScanner.TreeItem;

/**
 * The Classes and Files tabs beside the desktop.
 */
public class ProjectBrowserTest extends JasupremoTestCase {

	/**
	 * The source holds several lookalikes that must not become tree entries: a field set by a
	 * call, comments, a string holding a brace and an interface inside a block comment. The test
	 * therefore expects exactly three methods under Shape and only Drawable beside it.
	 */
	private static final String SHAPE = "public class Shape {\n"
			+ "\tprivate int sides = count(); // the field is no method\n"
			+ "\t/* see http://example.com */\n"
			+ "\tpublic Shape() {\n\t}\n"
			+ "\tpublic static Shape square() {\n\t\treturn new Shape();\n\t}\n"
			+ "\t@Deprecated\n\tint count() {\n\t\tString brace = \"{\";\n\t\treturn 4;\n\t}\n"
			+ "}\n"
			+ "/* interface Hidden {} */\n"
			+ "interface Drawable {\n\tvoid draw(int scale);\n}\n";

	/**
	 * Unwraps a tree node to the scanned item; the casts throw ClassCastException unless the node
	 * is a `DefaultMutableTreeNode` holding a `TreeItem`.
	 */
	private static CodeItem item(TreeNode node) {
		return ((TreeItem) ((DefaultMutableTreeNode) node).getUserObject()).getCodeItem();
	}

	/**
	 * Sends a single MOUSE_CLICKED event with click count 2, 5 pixels inside the row's left edge
	 * and at half its height, with no press or release events. The row must be visible, since
	 * `getRowBounds` gives null for a hidden row.
	 */
	private static void doubleClick(JTree tree, int row) {
		Rectangle bounds = tree.getRowBounds(row);
		tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				bounds.x + 5, bounds.y + bounds.height / 2, 2, false));
	}

	@Test
	public void classesTabListsTheDeclarationsGoesToThemAndFollowsEdits() throws Exception {
		openProject(writeProject("Shapes", "Shape", SHAPE));
		waitFor("the class tree", () -> jasupremo.topClassTreeNode.getChildCount() == 2);
		onEdt(() -> {
			TreeNode shape = jasupremo.topClassTreeNode.getChildAt(0);
			TreeNode drawable = jasupremo.topClassTreeNode.getChildAt(1);
			assertEquals("Shape", item(shape).toString());
			assertFalse(item(shape) instanceof Interface);
			assertEquals(3, shape.getChildCount());
			Method constructor = (Method) item(shape.getChildAt(0));
			Method square = (Method) item(shape.getChildAt(1));
			Method count = (Method) item(shape.getChildAt(2));
			assertEquals("Shape()", constructor.toString());
			assertTrue(constructor.isConstructor());
			assertEquals("square()", square.toString());
			assertTrue(square.getModifiers().isStatic() && !square.isConstructor());
			assertEquals("count()", count.toString());
			assertFalse(count.getModifiers().isStatic() || count.isConstructor());
			assertTrue(item(drawable) instanceof Interface);
			assertEquals("draw(int scale)", item(drawable.getChildAt(0)).toString());

			// The root takes row 0 and Shape row 1, so expanding row 1 puts `Shape()`, `square()`
			// and `count()` on rows 2, 3 and 4.
			Jasupremo.classTree.expandRow(1);
			doubleClick(Jasupremo.classTree, 4);
			// The caret must land just after the declaration text, at the index of "int count()"
			// plus its 11 characters.
			assertEquals(SHAPE.indexOf("int count()") + "int count()".length(),
					jasupremo.currentActivatedFileWindow.textPane.getCaretPosition());

			jasupremo.currentActivatedFileWindow.textPane.setCaretPosition(SHAPE.indexOf("}\n/*"));
			jasupremo.currentActivatedFileWindow.textPane.replaceSelection("\tvoid grow(int by) {\n\t}\n");
		});
		// The tree is read only once Shape shows a fourth child.
		waitFor("the edited class", () -> jasupremo.topClassTreeNode.getChildAt(0).getChildCount() == 4);
		// The pause lets any later refresh run before the checks, so a tree rebuilt wrongly after
		// the first update still fails.
		Thread.sleep(500);
		onEdt(() -> {
			assertEquals(2, jasupremo.topClassTreeNode.getChildCount());
			assertEquals("grow(int by)", item(jasupremo.topClassTreeNode.getChildAt(0).getChildAt(3)).toString());
		});
	}

	@Test
	public void filesTabShowsAFileOnDoubleClick() throws Exception {
		// Opening two files leaves the second one, Item, active, which the first assertion relies
		// on.
		openProject(writeProject("Shop", "Shop", "class Shop {\n}\n", "Item", "class Item {\n}\n"));
		onEdt(() -> {
			assertEquals("Shop", jasupremo.fileTreeRoot.getUserObject());
			assertEquals(projectFile(1).fileWindow(), jasupremo.currentActivatedFileWindow);
			// Row 0 of the file tree is the project root titled "Shop", so row 1 is the first
			// file, Shop.
			doubleClick(jasupremo.fileTree, 1);
			assertEquals(projectFile(0).fileWindow(), jasupremo.currentActivatedFileWindow);
		});
	}
}
