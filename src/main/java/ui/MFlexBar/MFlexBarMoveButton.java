/*
 * Draws the dotted grip of a tool panel and turns left-button drags on it into move requests.
 * mousePressed records the press point inside the grip. Each drag converts the pointer into the
 * tool panel's parent coordinates and passes the old and new panel origins to the move manager of
 * the bar set through setMFlexBarPanel. Drags do nothing until that bar is set, or while the panel
 * has no line.
 */
package ui.MFlexBar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class MFlexBarMoveButton extends JComponent implements
		MouseMotionListener, MouseListener {
	private MFlexBarToolPanel toolPanel;

	private MFlexBarPanel flexPanel;

	/**
	 * Press point in the grip's own coordinates; it is subtracted during drags so the panel keeps
	 * its offset under the pointer.
	 */
	private int x1Press, y1Press;

	public MFlexBarMoveButton(MFlexBarToolPanel aPanel) {
		toolPanel = aPanel;
		addMouseMotionListener(this);
		addMouseListener(this);
	}

	/**
	 * Each dot is a white pixel with a dark shadow pixel diagonally below and to the right; the
	 * caller's colour is restored afterward.
	 */
	protected void drawHighlight(Graphics g, int x, int y) {
		Color c = g.getColor();
		g.setColor(Color.white);
		g.drawLine(x, y, x, y);
		g.setColor(MetalLookAndFeel.getPrimaryControlDarkShadow());
		g.drawLine(x + 1, y + 1, x + 1, y + 1);
		g.setColor(c);
	}

	/**
	 * Horizontal gives 9 wide by 5 tall, vertical the reverse, and any other orientation zero.
	 */
	public Dimension getPreferredSize() {
		if (toolPanel.getOrientation() == MFlexBarPanel.HORIZONTAL) {
			return new Dimension(9, 5);
		}
		if (toolPanel.getOrientation() == MFlexBarPanel.VERTICAL) {
			return new Dimension(5, 9);
		}
		return new Dimension(0, 0);
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
		// -1 = painel sem linha
		if (flexPanel != null
				&& toolPanel.getLine() != -1) {
			// Pointer position in the tool panel's parent: the event point, plus the grip's offset
			// in the panel, plus the panel's offset in its parent.
			int xFinal = e.getX() + this.getX() + toolPanel.getX();
			int yFinal = e.getY() + this.getY() + toolPanel.getY();
			Point previousLocation = new Point(toolPanel.getX(), toolPanel
					.getY());
			// Take a panel at x=100, a grip at x=2 pressed at x=3, and a drag event at x=13. Then
			// xFinal is 115 and the new origin is 115-3-2=110, a 10-pixel move.
			Point currentLocation = new Point(xFinal - x1Press - this.getX(),
					yFinal - y1Press - this.getY());

			if (SwingUtilities.isLeftMouseButton(e)) {
				flexPanel.getMoveManager().moveToolPanel(toolPanel,
						previousLocation, currentLocation);
			}
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
		x1Press = e.getX();
		y1Press = e.getY();
	}

	public void mouseReleased(MouseEvent e) {
		
	}

	public void paint(Graphics g) {
		if (toolPanel.getOrientation() == MFlexBarPanel.HORIZONTAL) {
			// One dot every 3 pixels along the height, in two columns 4 pixels apart; a height of
			// 20 gives 6 dots per column.
			int cant = this.getHeight() / 3;
			int x = 0, y = 0;
			for (int i = 0; i < cant; i++) {
				drawHighlight(g, x, y);
				y += 3;
			}

			y = 0;
			x = 4;
			for (int i = 0; i < cant; i++) {
				drawHighlight(g, x, y);
				y += 3;
			}
		} else if (toolPanel.getOrientation() == MFlexBarPanel.VERTICAL) {
			int cant = this.getWidth() / 3;
			int x = 0, y = 0;
			for (int i = 0; i < cant; i++) {
				drawHighlight(g, x, y);
				x += 3;
			}

			y = 4;
			x = 0;
			for (int i = 0; i < cant; i++) {
				drawHighlight(g, x, y);
				x += 3;
			}
		}

	}

	public void setMFlexBarPanel(MFlexBarPanel aPanel) {
		flexPanel = aPanel;
	}
}
