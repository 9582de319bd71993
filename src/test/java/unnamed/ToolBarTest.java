/*
 * These tests cover the toolbar above the desktop and the `MFlexBar` panels it is built from. The
 * first test checks every tooltip in order and that Save file is disabled until a project is open
 * and then writes the editor text to disk. The second test drags the Build panel off its bar so it
 * floats in its own frame, moves that frame back over the bar so it docks, then slides it along
 * its line. The last test builds a vertical bar by itself to check how panels stack on one line.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import org.junit.Test;

import ui.MFlexBar.MFlexBarMoveButton;
import ui.MFlexBar.MFlexBarPanel;
import ui.MFlexBar.MFlexBarToolPanel;
import ui.MFlexBar.MFlexBarToolPanelFrame;

/**
 * The movable toolbar above the desktop.
 */
public class ToolBarTest extends JasupremoTestCase {

	/**
	 * Returns the first button found under `jasupremo` whose tooltip matches exactly, and fails
	 * the test with an AssertionError when none does; callers run it inside `onEdt`.
	 */
	private JButton button(String toolTip) {
		for (JButton button : find(jasupremo, JButton.class))
			if (toolTip.equals(button.getToolTipText()))
				return button;
		throw new AssertionError("no button " + toolTip);
	}

	/**
	 * Looks only inside the main frame's content pane, so a floating panel is not found and null
	 * is returned; the float test relies on that.
	 */
	private MFlexBarToolPanel toolPanel(String name) {
		for (MFlexBarToolPanel toolPanel : find(jasupremo.mainFrame.getContentPane(), MFlexBarToolPanel.class))
			if (toolPanel.getName().equals(name))
				return toolPanel;
		return null;
	}

	/**
	 * Presses button 1 on the panel's grip at (2, 2), then sends one drag event moved by dx and
	 * dy, with no release. For example, drag(panel, 50, 0) drags to (52, 2).
	 */
	private static void drag(MFlexBarToolPanel toolPanel, int dx, int dy) {
		MFlexBarMoveButton grip = toolPanel.getMoveButton();
		long now = System.currentTimeMillis();
		grip.dispatchEvent(new MouseEvent(grip, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, 2, 2, 1, false, MouseEvent.BUTTON1));
		grip.dispatchEvent(new MouseEvent(grip, MouseEvent.MOUSE_DRAGGED, now, InputEvent.BUTTON1_DOWN_MASK, 2 + dx, 2 + dy, 0, false, MouseEvent.NOBUTTON));
	}

	@Test
	public void toolButtonsCarryTheirToolTipsAndCallTheirMenuActions() throws Exception {
		File project = writeProject("Shop", "Shop", "class Shop {\n}\n");
		List<String> toolTips = onEdt(() -> {
			List<String> texts = new ArrayList<>();
			for (JButton button : find(jasupremo, JButton.class))
				if (button.getToolTipText() != null)
					texts.add(button.getToolTipText());
			return texts;
		});
		// The expected string fixes both the set of tooltips and the order in which the buttons
		// are found.
		assertEquals("[New project, Open project, Save file, Save project, Cut, Copy, Paste, Undo, Redo, "
				+ "Search/Replace, Search/Replace again, Compile project, Run project]", toolTips.toString());
		// With no project open, Save file must start disabled.
		assertFalse(onEdt(() -> button("Save file").isEnabled()));
		openProject(project);
		onEdt(() -> {
			jasupremo.currentActivatedFileWindow.setText("class Shop { }\n");
			button("Save file").doClick();
		});
		// Clicking Save file must write the replaced text to Shop.java unchanged.
		assertEquals("class Shop { }\n", read(new File(project.getParentFile(), "Shop.java")));
	}

	@Test
	public void aToolPanelMovesAlongALineFloatsOffAndDocksBack() throws Exception {
		MFlexBarToolPanel build = onEdt(() -> toolPanel("Build"));
		MFlexBarPanel bar = onEdt(() -> (MFlexBarPanel) build.getParent());
		// Dragging 40 pixels past the bar's height takes the panel off the bar. It must then sit
		// in a showing `MFlexBarToolPanelFrame` and be gone from the content pane.
		onEdt(() -> drag(build, 0, bar.getHeight() + 40));
		MFlexBarToolPanelFrame frame = onEdt(() -> (MFlexBarToolPanelFrame) build.getTopLevelAncestor());
		assertTrue(onEdt(frame::isShowing));
		assertEquals(null, onEdt(() -> toolPanel("Build")));

		Point dock = onEdt(() -> bar.getLocationOnScreen());
		// Placing the frame 60 pixels short of the bar's right end and 2 pixels below its top must
		// dock the panel back into the bar and hide the frame.
		onEdt(() -> frame.setLocation(dock.x + bar.getWidth() - 60, dock.y + 2));
		waitFor("the panel to dock", () -> build.getParent() == bar && !frame.isShowing());

		onEdt(() -> {
			// The docked panel is alone on its line. Once its x is reset to 0, a 50-pixel drag
			// must leave it at x = 50.
			assertEquals(1, bar.getLineManager().getLine(build.getLine()).numberOfPanels());
			build.setLocation(0, build.getY());
			drag(build, 50, 0);
			assertEquals(50, build.getX());
		});
	}

	@Test
	public void aVerticalBarStacksAToolPanelMovedToALineAndIsAsTallAsThatLine() throws Exception {
		onEdt(() -> {
			// The bar is never put in a window, so only layout values are checked. Moving Second
			// to row 0 puts it on First's line, where a vertical bar stacks it below First. With
			// one button each, Second's y equals First's preferred height, and the bar is twice
			// that height.
			MFlexBarPanel bar = new MFlexBarPanel("Side", MFlexBarPanel.VERTICAL);
			MFlexBarToolPanel first = new MFlexBarToolPanel("First");
			MFlexBarToolPanel second = new MFlexBarToolPanel("Second");
			bar.addToolPanel(first);
			bar.addToolPanel(second);
			first.add(new JButton("one"));
			second.add(new JButton("two"));
			second.setRow(0);
			assertEquals(first.getPreferredSize().height, second.getY());
			assertEquals(2 * first.getPreferredSize().height, bar.getPreferredSize().height);
		});
	}
}
