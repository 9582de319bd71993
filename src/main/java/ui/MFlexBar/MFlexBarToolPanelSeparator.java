package ui.MFlexBar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A thin etched line between the components of a tool panel, across the panel's orientation. Like
 * MFlexBarToolPanelBorder, it draws a shadow line beside a highlight line.
 */
public class MFlexBarToolPanelSeparator
extends
javax.swing.JComponent
{
	protected MFlexBarToolPanel toolPanel;


	public MFlexBarToolPanelSeparator(MFlexBarToolPanel toolPanel)
	{
		super();
		this.toolPanel = toolPanel;
	}


	/**
	 * A few pixels along the panel; the tool panel's layout stretches it across.
	 */
	public Dimension getPreferredSize()
	{
		if (toolPanel.getOrientation() == MFlexBarPanel.VERTICAL)
			return new Dimension(0, 6);
		return new Dimension(6, 0);
	}


	public void paint(Graphics g)
	{
		Color oldColor = g.getColor();
		Color background = toolPanel.getBackground();
		if (toolPanel.getOrientation() == MFlexBarPanel.VERTICAL)
		{
			int y = getHeight() / 2 - 1;
			g.setColor(background.darker());
			g.drawLine(0, y, getWidth() - 1, y);
			g.setColor(background.brighter());
			g.drawLine(0, y + 1, getWidth() - 1, y + 1);
		}
		else
		{
			int x = getWidth() / 2 - 1;
			g.setColor(background.darker());
			g.drawLine(x, 0, x, getHeight() - 1);
			g.setColor(background.brighter());
			g.drawLine(x + 1, 0, x + 1, getHeight() - 1);
		}
		g.setColor(oldColor);
	}
}
