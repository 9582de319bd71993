/*
 * Paints a one-pixel raised bevel: the left and top edges in a brighter shade of the component's
 * background, the right and bottom edges in a darker shade. The insets are 2 pixels on every side.
 * Both colors are fixed when the border is built.
 */
package ui.MFlexBar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

public class MFlexBarToolPanelBorder
extends
javax.swing.border.AbstractBorder
{
	protected int bevelType;
	protected Color highlight;
	protected Color shadow;


	public MFlexBarToolPanelBorder(Component c)
	{
		super();
		highlight = c.getBackground().brighter();
		shadow = c.getBackground().darker();
	}


	public Insets getBorderInsets(Component c)
	{
		return new Insets(2, 2, 2, 2);
	}


	public boolean isBorderOpaque()
	{
		return true;
	}


	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
	{
		Color oldColor = g.getColor();
		int height = h;
		int width = w;
		// Drawing is done relative to the border's origin, then the translation and the previous
		// color are both restored.
		g.translate(x, y);
		g.setColor(highlight);
		g.drawLine(0, 0, 0, height - 1);
		g.drawLine(1, 0, width - 1, 0);
		g.setColor(shadow);
		g.drawLine(1, height - 1, width - 1, height - 1);
		g.drawLine(width - 1, 1, width - 1, height - 2);
		g.translate(-x, -y);
		g.setColor(oldColor);
	}
}
