/*
 * Swing icon that fills a fixed 15-by-15 pixel square in its current color; setColor changes what
 * the next paintIcon call draws, and both size getters always report 15.
 */
package ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class ColorIcon implements javax.swing.Icon
{
  private Color color;


  public ColorIcon(Color color)
  {
    this.color = color;
  }

  public Color getColor()
  {
    return color;
  }

  @Override
public int getIconHeight()
  {
    return 15;
  }

  @Override
public int getIconWidth()
  {
  return 15;
  }

  @Override
public void paintIcon(Component c, Graphics g, int x, int y)
  {
    g.setColor(color);
    g.fillRect(x,y,15,15);
  }

  public void setColor(Color color)
  {
    this.color = color;
  }
}
