/*
 * Floating window for a detached tool strip, listening to its own moves. After each move while
 * visible, it looks in the owner frame under the window's top-left, bottom-left and bottom-right
 * corners, in that order. It docks the strip into the first bar found, or into the bar of a tool
 * strip found there, if the bar's orientation is allowed for that strip. Docking hides the window
 * and tells the strip's line listeners the new line, with null as the old one.
 */
package ui.MFlexBar;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;

public class MFlexBarToolPanelFrame extends javax.swing.JFrame implements WindowListener, ComponentListener
{

	protected MFlexBarToolPanel toolPanel;
	protected Frame owner;

	public MFlexBarToolPanelFrame(MFlexBarToolPanel toolPanel, Frame owner, String s)
	{
		super();
		setTitle(s);
		addWindowListener(this);
		addComponentListener(this);
		this.toolPanel = toolPanel;
		this.owner = owner;
	}


	/**
	 * Returns true only when it has docked the strip. Null, other component types and disallowed
	 * orientations return false, so the caller tries the next corner.
	 */
	protected boolean checkComponent(Component component)
	{
		if (component != null)
		{
			if (component instanceof MFlexBarPanel)
			{
				if ((((MFlexBarPanel) component).getOrientation() == MFlexBarPanel.HORIZONTAL && toolPanel.getAllowHorizontal() == false) ||
					(((MFlexBarPanel) component).getOrientation() == MFlexBarPanel.VERTICAL && toolPanel.getAllowVertical() == false))
					return false;
				// The strip's type is reset to NEW_LINE and it is removed from this frame before
				// the bar receives it.
				toolPanel.setType(MFlexBarToolPanel.NEW_LINE);
				getContentPane().remove(toolPanel);
				((MFlexBarPanel) component).addToolPanel(toolPanel);
				setVisible(false);
				((MFlexBarPanel) component).repaint();
				((MFlexBarPanel) component).doLayout();
				// Listeners are told only after addToolPanel, so the line they receive is the one
				// just assigned.
				notifyLineListeners();
				return true;
			}
			else if (component instanceof MFlexBarToolPanel)
			{
				if ((((MFlexBarToolPanel) component).getOrientation() == MFlexBarPanel.HORIZONTAL && toolPanel.getAllowHorizontal() == false) ||
					(((MFlexBarToolPanel) component).getOrientation() == MFlexBarPanel.VERTICAL && toolPanel.getAllowVertical() == false))
					return false;
				toolPanel.setType(MFlexBarToolPanel.NEW_LINE);
				getContentPane().remove(toolPanel);
				((MFlexBarToolPanel) component).getMFlexBarPanel().addToolPanel(toolPanel);
				setVisible(false);
				((MFlexBarToolPanel) component).getMFlexBarPanel().repaint();
				((MFlexBarToolPanel) component).getMFlexBarPanel().doLayout();
				notifyLineListeners();
				return true;
			}
			else
				return false;
		}
		else
			return false;
	}


	public void componentHidden(java.awt.event.ComponentEvent componentEvent) {}


	/**
	 * Screen corners are turned into owner-relative points by subtracting the owner's screen
	 * origin. A window at screen (300,120) over an owner at (100,100) probes (200,20) first.
	 * findComponentAt returns the deepest component, so a probe that lands on a tool inside a
	 * strip does not dock.
	 */
	public void componentMoved(ComponentEvent componentEvent)
	{
		int tpWindowLocationX = componentEvent.getComponent().getLocation().x;
		int tpWindowLocationY = componentEvent.getComponent().getLocation().y;
		// getLocationOnScreen needs a showing window. Once docked, the window is hidden, so later
		// moves are ignored.
		if (componentEvent.getComponent().isVisible())
		{
			Component component;

			int tpWindowLeftCornerLX = componentEvent.getComponent().getLocationOnScreen().x;
			int tpWindowLeftCornerLY = componentEvent.getComponent().getLocationOnScreen().y;
			int tpWindowRightCornerLX = tpWindowLeftCornerLX + componentEvent.getComponent().getSize().width;
			int tpWindowRightCornerLY = tpWindowLeftCornerLY + componentEvent.getComponent().getSize().height;

			int ownerLeftCornerLX = owner.getLocationOnScreen().x;
			int ownerLeftCornerLY = owner.getLocationOnScreen().y;
			int ownerRightCornerLX = ownerLeftCornerLX + owner.getSize().width;
			int ownerRightCornerLY = ownerLeftCornerLY + owner.getSize().height;

			// falta chequear si los indices no son < 0 y para ver que esten dentro del owner
			component = owner.findComponentAt(tpWindowLeftCornerLX - ownerLeftCornerLX,
				tpWindowLeftCornerLY - ownerLeftCornerLY);
			if (!checkComponent(component))
			{
				component = owner.findComponentAt(tpWindowLeftCornerLX - ownerLeftCornerLX,
					tpWindowRightCornerLY - ownerLeftCornerLY);
				if (!checkComponent(component))
				{
					component = owner.findComponentAt(tpWindowRightCornerLX - ownerLeftCornerLX,
						tpWindowRightCornerLY - ownerLeftCornerLY);
					checkComponent(component);
				}
			}
		}
	}


	public void componentResized(java.awt.event.ComponentEvent componentEvent) {}


	public void componentShown(java.awt.event.ComponentEvent componentEvent) {}


	private void notifyLineListeners()
	{
		MFlexBarLine line = toolPanel.getMFlexBarPanel().getLineManager().getLine(toolPanel.getLine());
		Enumeration lineListeners = toolPanel.getLineListeners().elements();
		while (lineListeners.hasMoreElements())
		{
			((MFlexBarLineListener) lineListeners.nextElement()).
				changeLine(toolPanel, null, line);
		}
	}


	public void windowActivated(WindowEvent windowEvent) {}


	public void windowClosed(WindowEvent windowEvent) {}


	public void windowClosing(WindowEvent windowEvent) {}


	public void windowDeactivated(WindowEvent windowEvent) {}


	public void windowDeiconified(WindowEvent windowEvent) {}


	public void windowIconified(WindowEvent windowEvent) {}


	public void windowOpened(WindowEvent windowEvent) {}
}
