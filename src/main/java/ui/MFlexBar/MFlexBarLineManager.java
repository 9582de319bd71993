/*
 * Keeps the ordered list of bar lines, where a line's number should match its index, and derives
 * the bar's total size from them. Lines are created only when a NEW_LINE panel is added.
 * reorganizeLines later drops one empty line and renumbers the rest along with their panels.
 * numberOfLines is a separate count, kept in step by flexBarPanelAddPanel and removeLine, and
 * getLine and getLastLine rely on it.
 */
package ui.MFlexBar;

import java.util.Enumeration;
import java.util.Vector;

public class MFlexBarLineManager {
	private MFlexBarPanel flexBarPanel;

	protected int numberOfLines;

	protected Vector lineVector;

	public MFlexBarLineManager(MFlexBarPanel aFlexBarPanel) {
		flexBarPanel = aFlexBarPanel;

		lineVector = new Vector(0);
		numberOfLines = 0;
	}

	/**
	 * Returns the first line with no panels, or null when every line has at least one.
	 */
	protected MFlexBarLine findEmptyLine() {
		Enumeration enumer = lineVector.elements();

		while (enumer.hasMoreElements()) {
			MFlexBarLine aLine = (MFlexBarLine) enumer.nextElement();

			if (aLine.numberOfPanels() == 0) {
				return aLine;
			}
		}
		return null;
	}

	/**
	 * Only NEW_LINE panels get a line, appended at the end with a number equal to the current count.
	 */
	public void flexBarPanelAddPanel(MFlexBarToolPanel aToolPanel) {
		if (aToolPanel.type == MFlexBarToolPanel.NEW_LINE) {
			MFlexBarLine aLine = new MFlexBarLine(aToolPanel
					.getMFlexBarPanel().getOrientation(), numberOfLines,
					aToolPanel);
			lineVector.addElement(aLine);
			aToolPanel.setLine(numberOfLines);

			numberOfLines++;
		}
	}

	public int getLastLine() {
		return numberOfLines;
	}

	public MFlexBarLine getLine(int num) {
		// Indexes at or past the count give null; num must not be negative, because it goes
		// straight to elementAt.
		if (num >= getLastLine()) {
			return null;
		}
		return (MFlexBarLine) lineVector.elementAt(num);
	}

	/**
	 * The live Vector, not a copy.
	 */
	public Vector getLines() {
		return lineVector;
	}

	/**
	 * Horizontal: the sum of line heights, with 2 instead of 0 when there are no lines or all are
	 * empty. Vertical: the tallest line.
	 */
	public int getTotalHeight() {
		if (flexBarPanel.getOrientation() == MFlexBarPanel.HORIZONTAL) {
			int resultado = 0;
			Enumeration enumer = lineVector.elements();
			MFlexBarLine aLine;

			while (enumer.hasMoreElements()) {
				aLine = (MFlexBarLine) enumer.nextElement();
				resultado += aLine.getHeight();
			}
			if (resultado == 0) {
				resultado = 2;
			}
			return resultado;
		}
		// In a vertical bar the lines stand side by side, so the per-line heights go to
		// getMaxIntOfIntArray instead of being summed.
		int resultado = 0, i = 0;

		int[] addedHeights = new int[lineVector.size()];
		Enumeration en = lineVector.elements();
		MFlexBarLine l;

		while (en.hasMoreElements()) {
			l = (MFlexBarLine) en.nextElement();
			addedHeights[i] = l.getHeight();
			i++;
		}

		resultado = MFlexBarUtil.getMaxIntOfIntArray(addedHeights);
		return resultado;
	}

	/**
	 * Mirrors getTotalHeight: horizontal lines are stacked, so their widths go to
	 * getMaxIntOfIntArray; vertical lines stand side by side, so their widths are summed, with 2
	 * returned when the sum is 0.
	 */
	public int getTotalWidth() {
		if (flexBarPanel.getOrientation() == MFlexBarPanel.HORIZONTAL) {
			int resultado = 0, i = 0;

			int[] addedWidths = new int[lineVector.size()];
			Enumeration en = lineVector.elements();
			MFlexBarLine l;

			while (en.hasMoreElements()) {
				l = (MFlexBarLine) en.nextElement();
				addedWidths[i] = l.getWidth();
				i++;
			}

			resultado = MFlexBarUtil.getMaxIntOfIntArray(addedWidths);
			return resultado;
		}
		int resultado = 0;

		Enumeration enumer = lineVector.elements();
		MFlexBarLine aLine;

		while (enumer.hasMoreElements()) {
			aLine = (MFlexBarLine) enumer.nextElement();
			resultado += aLine.getWidth();
		}
		if (resultado == 0) {
			resultado = 2;
		}
		return resultado;
	}

	public MFlexBarLine lineFurtherThan(int num) {
		if (num >= lineVector.size() - 1) {
			return null;
		}
		return (MFlexBarLine) lineVector.elementAt(num + 1);
	}

	/**
	 * Returns the line before num, or null for the first line; any other num must be a valid
	 * index.
	 */
	public MFlexBarLine lineHigherThan(int num) {
		if (num == 0) {
			return null;
		}
		return (MFlexBarLine) lineVector.elementAt(num - 1);
	}

	/**
	 * The count drops even when the line was not in the list, so only listed lines should be
	 * passed.
	 */
	public void removeLine(MFlexBarLine line) {
		lineVector.removeElement(line);
		numberOfLines--;
	}

	public void reorganizeLines() {
		MFlexBarLine lineEmpty = findEmptyLine(); // procura uma linha vazia

		if (lineEmpty == null) {
			return;
		} else { // se possuir uma linha vazia, entao reorganiza
			removeLine(lineEmpty); // removemos a linha vazia

			int i = 0;
			Enumeration enumer = lineVector.elements();
			MFlexBarLine auxLine;

			/* renumera as linhas e os paineis de cada uma */
			while (enumer.hasMoreElements()) {
				auxLine = (MFlexBarLine) enumer.nextElement();
				auxLine.setNumber(i);

				Enumeration en = auxLine.getMToolPanels().elements();
				while (en.hasMoreElements()) {
					MFlexBarToolPanel aux = (MFlexBarToolPanel) en
							.nextElement();
					aux.setLine(i);
				}
				i++;
			}
		}
	}
}
