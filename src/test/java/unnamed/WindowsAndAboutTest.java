/*
 * These tests cover the Windows and About menus. The Windows test arranges two file windows in
 * each layout and compares their bounds, as sets, against sizes derived from the desktop. It then
 * iconifies and restores them and activates one by its menu entry. The Help test opens the help
 * page and follows an in-page link until the view scrolls. The About test reads the dialog's
 * labels and shows the credits panel.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

import org.junit.Test;

import ui.Dialogs.HelpDialog;
import ui.MCreditsPanel.MCreditsPanel;

/**
 * The Windows and About menus.
 */
public class WindowsAndAboutTest extends JasupremoTestCase {

	/**
	 * Collects the frames' bounds into a set, so the checks ignore frame order.
	 */
	private Set<Rectangle> frameBounds() {
		Set<Rectangle> bounds = new HashSet<>();
		for (JInternalFrame frame : jasupremo.desktopPane.getAllFrames())
			bounds.add(frame.getBounds());
		return bounds;
	}

	/**
	 * Reads the values four at a time as x, y, width and height; a count that is not a multiple of
	 * four throws ArrayIndexOutOfBoundsException.
	 */
	private static Set<Rectangle> rectangles(int... values) {
		Set<Rectangle> rectangles = new HashSet<>();
		for (int i = 0; i < values.length; i += 4)
			rectangles.add(new Rectangle(values[i], values[i + 1], values[i + 2], values[i + 3]));
		return rectangles;
	}

	@Test
	public void windowsArrangeAndShowTheFileWindows() throws Exception {
		openProject(writeProject("Shop", "Shop", "class Shop {\n}\n", "Item", "class Item {\n}\n"));
		onEdt(() -> {
			int width = jasupremo.desktopPane.getWidth();
			int height = jasupremo.desktopPane.getHeight();
			jasupremo.Windows_Cascade();
			// Cascading makes each frame two thirds of the desktop, with the second one 25 pixels
			// further down and right. For example, a 900 by 600 desktop gives 600 by 400 frames at
			// (0, 0) and (25, 25).
			assertEquals(rectangles(0, 0, width * 2 / 3, height * 2 / 3, 25, 25, width * 2 / 3, height * 2 / 3), frameBounds());
			jasupremo.Windows_TileHorizontally();
			// Horizontal tiling stacks two full-width halves, and vertical tiling sets two
			// full-height halves side by side.
			assertEquals(rectangles(0, 0, width, height / 2, 0, height / 2, width, height / 2), frameBounds());
			jasupremo.Windows_TileVertically();
			assertEquals(rectangles(0, 0, width / 2, height, width / 2, 0, width / 2, height), frameBounds());
			jasupremo.Windows_Iconify();
			for (JInternalFrame frame : jasupremo.desktopPane.getAllFrames())
				assertTrue(frame.isIcon());
			// Cascading after iconifying must restore every frame.
			jasupremo.Windows_Cascade();
			for (JInternalFrame frame : jasupremo.desktopPane.getAllFrames())
				assertTrue(!frame.isIcon());
			// Menu 4 is Windows. It must hold seven items, with Shop.java's entry at index 5, and
			// clicking that entry must activate Shop's window.
			JMenu windows = jasupremo.mainFrame.getJMenuBar().getMenu(4);
			assertEquals(7, windows.getItemCount());
			assertEquals("Shop.java", windows.getItem(5).getText());
			windows.getItem(5).doClick();
			assertEquals(projectFile(0).fileWindow(), jasupremo.currentActivatedFileWindow);
		});
	}

	@Test
	public void helpShowsThePageAndFollowsItsLinks() throws Exception {
		onEdt(jasupremo::About_Help);
		JEditorPane page = onEdt(() -> {
			// Looks for a showing `HelpDialog` among all frames; if none is found, null is
			// returned and the next wait fails on it.
			for (Frame frame : Frame.getFrames())
				if (frame instanceof HelpDialog && frame.isShowing())
					return find(frame, JEditorPane.class).get(0);
			return null;
		});
		waitFor("the help page", () -> page.getText().contains("Contents"));
		// Builds the link as the #about anchor resolved against the page's own URL.
		URL about = new URL(onEdt(page::getPage), "#about");
		// Firing an ACTIVATED event stands in for a click on the link. Success shows as the scroll
		// pane, two parents above the page, scrolling below the top.
		onEdt(() -> page.fireHyperlinkUpdate(new HyperlinkEvent(page, HyperlinkEvent.EventType.ACTIVATED, about)));
		waitFor("the About section", () -> ((JScrollPane) page.getParent().getParent()).getViewport().getViewPosition().y > 0);
	}

	@Test
	public void aboutShowsVersionAndLanguageAndRollsTheCredits() throws Exception {
		withDialogs(jasupremo::About_About, dialog -> {
			Set<String> labels = new HashSet<>();
			for (JLabel label : find(dialog, JLabel.class))
				labels.add(label.getText());
			// Passing the label texts as the message shows every label found if either check
			// fails.
			assertTrue(labels.toString(), labels.contains("Jasupremo 2.0"));
			assertTrue(labels.toString(), labels.contains("Language: English"));
			click(dialog, "Credits");
			assertTrue(find(dialog, MCreditsPanel.class).get(0).isShowing());
			click(dialog, "OK");
		});
	}
}
