/*
 * Holds the tool panels that share one line of the bar and measures the line from them. Along the
 * line, each panel adds its preferred size plus its position. Across the line, each panel adds the
 * value of its own calculateHeight or calculateWidth. In both cases the per-panel values go to
 * MFlexBarUtil.getMaxIntOfIntArray. addToolPanel and removeToolPanel keep each panel's line number
 * in step with membership. The constructors leave that number to the caller.
 */
package ui.MFlexBar;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * One row (horizontal) or one column of tool panels; y is the line's position across the bar in
 * both orientations.
 */
public class MFlexBarLine {
	/**
	 * Any orientation other than MFlexBarPanel.HORIZONTAL takes the vertical branches below; y
	 * stays 0 until setY is called.
	 */
	protected int number, orientation, y = 0;

	protected Vector panelVector; // vetor de MFlexBarToolPanel

	// Construtores

	public MFlexBarLine(int orientation, int number, Vector panels) {
		this.number = number;
		this.orientation = orientation;
		// The elements are copied into a new Vector, so later changes to the caller's Vector do
		// not change this line.
		panelVector = new Vector(0);
		Enumeration en = panels.elements();

		while (en.hasMoreElements()) {
			panelVector.addElement(en.nextElement());
		}
	}

	public MFlexBarLine(int orientation, int number, MFlexBarToolPanel panel) {
		this.number = number;
		this.orientation = orientation;
		panelVector = new Vector(0);
		panelVector.addElement(panel);
	}

	// Metodos

	public void addToolPanel(MFlexBarToolPanel panel) {
		// The line number is set before the panel is stored, so the panel already reports this
		// line when it appears in the list.
		panel.setLine(getNumber());
		panelVector.addElement(panel);
	}

	public int getHeight() {
		if (orientation == MFlexBarPanel.HORIZONTAL) {
			int resultado = 0, i = 0;

			// One entry per panel, filled in list order.
			int[] addedHeights = new int[panelVector.size()];
			Enumeration en = panelVector.elements();
			MFlexBarToolPanel p;

			while (en.hasMoreElements()) {
				p = (MFlexBarToolPanel) en.nextElement();
				addedHeights[i] = p.calculateHeight(p);
				i++;
			}

			resultado = MFlexBarUtil.getMaxIntOfIntArray(addedHeights);
			return resultado;
		}
		int resultado = 0, i = 0;

		int[] addedHeights = new int[panelVector.size()];
		Enumeration en = panelVector.elements();
		JComponent c;

		while (en.hasMoreElements()) {
			c = (MFlexBarToolPanel) en.nextElement();
			// In a vertical bar the line runs downward, so each entry is a panel's bottom edge: a
			// panel at y=40 with preferred height 25 gives 65.
			addedHeights[i] = c.getPreferredSize().height + c.getY();
			i++;
		}

		resultado = MFlexBarUtil.getMaxIntOfIntArray(addedHeights);
		return resultado;

	}

	/**
	 * Returns the Vector held by this line, not a copy, so edits through it change the line.
	 */
	public Vector getMToolPanels() {
		return panelVector;
	}

	public int getNumber() {
		return number;
	}

	public int getOrientation() {
		return orientation;
	}

	public int getWidth() {
		if (orientation == MFlexBarPanel.HORIZONTAL) {
			int resultado = 0, i = 0;

			int[] addedWidths = new int[panelVector.size()];
			Enumeration en = panelVector.elements();
			JComponent c;

			while (en.hasMoreElements()) {
				c = (MFlexBarToolPanel) en.nextElement();
				addedWidths[i] = c.getPreferredSize().width + c.getX();
				i++;
			}

			resultado = MFlexBarUtil.getMaxIntOfIntArray(addedWidths);
			return resultado;
		}
		int resultado = 0, i = 0;

		int[] addedWidths = new int[panelVector.size()];
		Enumeration en = panelVector.elements();
		MFlexBarToolPanel p;

		while (en.hasMoreElements()) {
			p = (MFlexBarToolPanel) en.nextElement();
			addedWidths[i] = p.calculateWidth(p);
			i++;
		}

		resultado = MFlexBarUtil.getMaxIntOfIntArray(addedWidths);
		return resultado;
	}

	public int getY() {
		return y;
	}

	public int numberOfPanels() {
		return panelVector.size();
	}

	public void removeToolPanel(MFlexBarToolPanel panel) {
		// -1 = painel sem linha
		panel.setLine(-1);
		// Vector.removeElement drops the first match only, and does nothing when the panel is
		// absent; the line number is cleared either way.
		panelVector.removeElement(panel);
	}

	public void setMToolPanels(Vector panels) {
		// Adopts the given Vector itself; exchangeLines in the move manager swaps whole lists
		// between two lines this way.
		panelVector = panels;
	}

	public void setNumber(int num) {
		number = num;
	}

	public void setY(int valor) {
		y = valor;
	}
}
