/*
 * Turns drag requests from a tool panel's grip into changes to the bar. The panel may be detached
 * when dragged well outside the bar, moved to the neighbouring line, or swapped with that line's
 * panels; a panel alone on its line may also slide within its parent. moveToolPanel is the entry
 * point and uses checkIfGreaterThanHalf and getAnnexedLine to find the line the new position
 * reaches. changeLine then moves or swaps panels and repacks both lines from their start. The line
 * manager is read once in the constructor, so the bar must already hold it.
 */
package ui.MFlexBar;

import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

public class MFlexBarMoveManager {
	private MFlexBarPanel flexBarPanel;

	private MFlexBarLineManager lineManager;

	public MFlexBarMoveManager(MFlexBarPanel aPanel) {
		flexBarPanel = aPanel;
		lineManager = flexBarPanel.getLineManager();
	}

	/**
	 * Swaps the whole contents of the two lines when the target line already spans at least the
	 * parent's width, or its height when vertical. Otherwise it moves just this panel. For
	 * example, a 400-wide target line in a 400-wide parent is swapped. Both lines are repacked
	 * either way, but the line listeners are told only after a single-panel move.
	 */
	protected void changeLine(MFlexBarToolPanel component,
			Point previousLocation, MFlexBarLine annexedLine) {
		// pega a linha aonde o componente ta.
		MFlexBarLine previousLine;

		previousLine = lineManager.getLine(component.getLine());

		if (component.getMFlexBarPanel().getOrientation() == MFlexBarPanel.HORIZONTAL) {
			if (annexedLine.getWidth() >= component.getParent().getWidth()) {
				// inverte as linhas...
				exchangeLines(lineManager.getLine(component.getLine()),
						annexedLine);

				// evitando que o painel fique "escondido"
				positionPanelsToBeginning(previousLine);
				positionPanelsToBeginning(annexedLine);
				return;
			}
		} else {
			if (annexedLine.getHeight() >= component.getParent().getHeight()) {
				// inverte as linhas...
				exchangeLines(lineManager.getLine(component.getLine()),
						annexedLine);

				// evitando que o painel fique "escondido"
				positionPanelsToBeginning(previousLine);
				positionPanelsToBeginning(annexedLine);
				return;
			}
		}

		// remove da antigo e insere o painel na nova
		previousLine.removeToolPanel(component);
		annexedLine.addToolPanel(component);

		// evitando que o painel fique "escondido"
		positionPanelsToBeginning(previousLine);
		positionPanelsToBeginning(annexedLine);

		Enumeration enumer = component.getLineListeners().elements();
		while (enumer.hasMoreElements()) {
			((MFlexBarLineListener) enumer.nextElement()).changeLine(
					component, previousLine, annexedLine);
		}
	}

	/**
	 * True once the new position has entered the neighbouring line in the drag direction. Moving
	 * toward the start, the test is against the target's far edge; moving away, against its start.
	 * For example, with a target at y=30 and height 25, dragging up to y=50 gives true because
	 * 50<55. With no neighbour, the panel's own line is compared.
	 */
	protected boolean checkIfGreaterThanHalf(MFlexBarToolPanel component,
			Point previousLocation, Point actualLocation) {
		MFlexBarLine annexedLine = getAnnexedLine(component, previousLocation,
				actualLocation);

		if (component.getMFlexBarPanel().getOrientation() == MFlexBarPanel.HORIZONTAL) {
			int componentY = actualLocation.y, annexedY = annexedLine.getY(), annexedYfinal = annexedLine
					.getY()
					+ annexedLine.getHeight();

			if (previousLocation.y > actualLocation.y) {
				if (componentY < annexedYfinal) {
					return true;
				}
				return false;
			}
			if (componentY > annexedY) {
				return true;
			}
			return false;
		}
		// A line's getY is its position across the bar, which in a vertical bar is x.
		int componentX = actualLocation.x, annexedX = annexedLine.getY(), annexedXfinal = annexedLine
				.getY()
				+ annexedLine.getWidth();

		if (previousLocation.x > actualLocation.x) {
			if (componentX < annexedXfinal) {
				return true;
			}
			return false;
		}
		if (componentX > annexedX) {
			return true;
		}
		return false;

	}

	/**
	 * Clamps a new origin so that a panel alone on its line stays inside its parent; other panels
	 * get p back unchanged. If the lone panel's line is already larger than the parent, the
	 * current location is kept. Negative coordinates are raised to 0 first, and only when neither
	 * is negative is the far edge checked. For example, with a parent 300 wide and a panel 80
	 * wide, p.x=250 becomes 220.
	 */
	protected Point checkIfPointIsVisible(Point p, MFlexBarToolPanel panel) {
		if (panel.getMFlexBarPanel().getOrientation() == MFlexBarPanel.HORIZONTAL) {
			
			if ( lineManager.getLine(panel.getLine()).numberOfPanels() == 1 ) {
				
				if ( panel.getParent().getWidth() < lineManager.getLine(panel.getLine()).getWidth() ) {
					return new Point(panel.getX(),panel.getY());
				}
			
				if (p.x < 0 || p.y < 0) {
					if (p.x < 0 && p.y < 0) {
						return new Point(0, 0);
					}
					if (p.x < 0) {
						return new Point(0, p.y);
					}
					if (p.y < 0) {
						return new Point(p.x, 0);
					}
				}

				Point pFinal = new Point(p.x + panel.getWidth(), p.y + panel
						.getHeight());
				if (pFinal.x > panel.getParent().getSize().width
						|| pFinal.y > panel.getParent().getSize().height) {
					if (pFinal.x > panel.getParent().getSize().width
							&& pFinal.y > panel.getParent().getSize().height) {
						return new Point(panel.getParent().getSize().width
								- panel.getWidth(), panel.getParent().getSize().height
								- panel.getHeight());
					}
					if (pFinal.x > panel.getParent().getSize().width) {
						return new Point(panel.getParent().getSize().width
								- panel.getWidth(), p.y);
					}
					if (pFinal.y > panel.getParent().getSize().height) {
						return new Point(p.x, panel.getParent().getSize().height
								- panel.getHeight());
					}
				}
			}

		} else {
			
			if ( lineManager.getLine(panel.getLine()).numberOfPanels() == 1 ) {
				if ( panel.getParent().getHeight() < lineManager.getLine(panel.getLine()).getHeight() ) {
					return new Point(panel.getX(),panel.getY());
				}
			
				if (p.x < 0 || p.y < 0) {
					if (p.x < 0 && p.y < 0) {
						return new Point(0, 0);
					}
					if (p.x < 0) {
						return new Point(0, p.y);
					}
					if (p.y < 0) {
						return new Point(p.x, 0);
					}
				}
				// aqui é pra verificar se o painel cabe no pai
				Point pFinal = new Point(p.x + panel.getWidth(), p.y + panel
						.getHeight());
				if (pFinal.y > panel.getParent().getSize().height
						|| pFinal.x > panel.getParent().getSize().width) {
					if (pFinal.x > panel.getParent().getSize().width
							&& pFinal.y > panel.getParent().getSize().height) {
						return new Point(panel.getParent().getSize().width
								- panel.getWidth(), panel.getParent().getSize().height
								- panel.getHeight());
					}
					if (pFinal.x > panel.getParent().getSize().width) {
						return new Point(panel.getParent().getSize().width
								- panel.getWidth(), p.y);
					}
					if (pFinal.y > panel.getParent().getSize().height) {
						return new Point(p.x, panel.getParent().getSize().height
								- panel.getHeight());
					}
				}
			}
		}
		return p;
	}

	/**
	 * Swaps panel lists while each line keeps its number and position. Every panel is first given
	 * the other line's number, so it reports the line it ends up in. The enumerations are taken
	 * before the Vectors are swapped, and reassignYToLines is then called on the bar.
	 */
	protected void exchangeLines(MFlexBarLine line1, MFlexBarLine line2) {
		Enumeration e, ee;
		MFlexBarToolPanel panel;

		e = line1.getMToolPanels().elements();
		ee = line2.getMToolPanels().elements();

		while (e.hasMoreElements()) {
			panel = (MFlexBarToolPanel) e.nextElement();
			panel.setLine(line2.getNumber());
		}

		while (ee.hasMoreElements()) {
			panel = (MFlexBarToolPanel) ee.nextElement();
			panel.setLine(line1.getNumber());
		}

		Vector aux = line1.getMToolPanels();
		line1.setMToolPanels(line2.getMToolPanels());
		line2.setMToolPanels(aux);

		flexBarPanel.reassignYToLines();

	}

	/**
	 * Picks the line before the panel's line when the drag moved toward the start, and the line
	 * after it otherwise, including when the coordinate is unchanged. With no neighbour on that
	 * side, the panel's own line is returned.
	 */
	protected MFlexBarLine getAnnexedLine(MFlexBarToolPanel component,
			Point previousLocation, Point actualLocation) {
		if (component.getMFlexBarPanel().getOrientation() == MFlexBarPanel.HORIZONTAL) {
			if (previousLocation.y > actualLocation.y) {
				MFlexBarLine annexedLine = lineManager
						.lineHigherThan(component.getLine());
				if (annexedLine == null) {
					annexedLine = lineManager.getLine(component.getLine());
				}
				return annexedLine;
			}
			MFlexBarLine annexedLine = lineManager.lineFurtherThan(component
					.getLine());
			if (annexedLine == null) {
				annexedLine = lineManager.getLine(component.getLine());
			}
			return annexedLine;
		}
		if (previousLocation.x > actualLocation.x) {
			MFlexBarLine annexedLine = lineManager
					.lineHigherThan(component.getLine());
			if (annexedLine == null) {
				annexedLine = lineManager.getLine(component.getLine());
			}
			return annexedLine;
		}
		MFlexBarLine annexedLine = lineManager.lineFurtherThan(component
				.getLine());
		if (annexedLine == null) {
			annexedLine = lineManager.getLine(component.getLine());
		}
		return annexedLine;
	}

	/**
	 * Each step either detaches the panel, changes its line, or slides it; sliding applies only
	 * when the panel is alone on its line, so panels sharing a line stay put here.
	 */
	public void moveToolPanel(MFlexBarToolPanel component,
			Point previousLocation, Point actualLocation) {
		if (component.getMFlexBarPanel().getOrientation() == MFlexBarPanel.HORIZONTAL) {
			
			// aqui é pra ver se o mouse saiu alem ou antes do painel q fica o
			// componente
			if (component.getParent().getLocation().y + actualLocation.y > component
					.getMFlexBarPanel().getY()
					+ component.getMFlexBarPanel().getSize().height + 10
					|| actualLocation.y < -20) {
				// More than 10 pixels past the bar's far edge, or 20 before its start, detaches
				// the panel where it is dragged to; over the bar, its frame would dock it again.
				Point screenLocation = component.getLocationOnScreen();
				// Shifts the panel's screen point by the drag offset to get the floating frame's
				// screen position.
				screenLocation.translate(actualLocation.x - component.getX(), actualLocation.y - component.getY());
				component.moveToFrame(screenLocation);
				return;
			}

			// Only movement across the lines can change the line; a drag purely along the line
			// just slides the panel.
			if (previousLocation.y != actualLocation.y) {
				if (checkIfGreaterThanHalf(component, previousLocation,
						actualLocation)) {
					MFlexBarLine annexedLine = getAnnexedLine(component,
							previousLocation, actualLocation); // pega a linha
																 // anexada
					if (annexedLine == lineManager.getLine(component
							.getLine())) { // se a linha anexada for a propria
											 // linha, apenas move o painel
						if (lineManager.getLine(component.getLine())
								.numberOfPanels() <= 1) {
							// At the first or last line there is no neighbour, so the cross-line
							// part of the drag is dropped and only x is applied.
							component.setLocation(checkIfPointIsVisible(
									new Point(actualLocation.x,
											previousLocation.y), component));
						}
						return;
					}
					// senao, passa o painel para a linha anexada
					changeLine(component, previousLocation, annexedLine);
					flexBarPanel.doLayout();
					return;
				}
				if (lineManager.getLine(component.getLine())
						.numberOfPanels() <= 1) {
					// Not yet far enough into the neighbour, so only the along-line coordinate is
					// applied.
					component.setLocation(checkIfPointIsVisible(new Point(
							actualLocation.x, previousLocation.y), component));
				}
				return;
			}
			// y is unchanged, so the whole point is applied, clamped for a lone panel.
			if (lineManager.getLine(component.getLine()).numberOfPanels() <= 1) {
				component.setLocation(checkIfPointIsVisible(new Point(
						actualLocation), component));
			}
			return;
		}

		// aqui é pra conferir se o mouse saiu + da direita do painel e - da
		// esquerda...
		if (component.getParent().getLocation().x + actualLocation.x > component
				.getMFlexBarPanel().getX()
				+ component.getMFlexBarPanel().getSize().width + 10
				|| actualLocation.x < -20) {
			Point screenLocation = component.getLocationOnScreen();
			screenLocation.translate(actualLocation.x - component.getX(), actualLocation.y - component.getY());
			component.moveToFrame(screenLocation);
			return;
		}
		if (previousLocation.x != actualLocation.x) {
			if (checkIfGreaterThanHalf(component, previousLocation,
					actualLocation)) {
				MFlexBarLine annexedLine = getAnnexedLine(component,
						previousLocation, actualLocation); // pega a linha
															 // anexada
				if (annexedLine == lineManager.getLine(component.getLine())) {
					if (lineManager.getLine(component.getLine())
							.numberOfPanels() <= 1) {
						// At an end line the old x is kept, so only y slides.
						component.setLocation(checkIfPointIsVisible(new Point(
								previousLocation.x, actualLocation.y),
								component));
					}
					return;
				}
				changeLine(component, previousLocation, annexedLine);
				flexBarPanel.doLayout();
				return;
			}
			if (lineManager.getLine(component.getLine()).numberOfPanels() <= 1) {
				component.setLocation(checkIfPointIsVisible(new Point(
						previousLocation.x, actualLocation.y), component));
			}
			return;
		}
		if (lineManager.getLine(component.getLine()).numberOfPanels() <= 1) {
			component.setLocation(checkIfPointIsVisible(new Point(
					actualLocation), component));
		}
	}

	/**
	 * Packs the line's panels from coordinate 0 in list order, each placed after the previous
	 * one's preferred size. For example, preferred widths 50 and 70 in a horizontal line give x=0
	 * and x=50, both at the line's y. Vertical lines use y for the running position and the line's
	 * y as x.
	 */
	public void positionPanelsToBeginning(MFlexBarLine line) {
		if (line.getOrientation() == MFlexBarPanel.HORIZONTAL) {
			int x = 0;
			Enumeration enumer = line.getMToolPanels().elements();
			MFlexBarToolPanel aToolPanel;

			while (enumer.hasMoreElements()) {
				aToolPanel = (MFlexBarToolPanel) enumer.nextElement();
				aToolPanel.setLocation(x, line.getY());
				x += aToolPanel.getPreferredSize().width;
			}
		} else {
			int y = 0;
			Enumeration enumer = line.getMToolPanels().elements();
			MFlexBarToolPanel aToolPanel;

			while (enumer.hasMoreElements()) {
				aToolPanel = (MFlexBarToolPanel) enumer.nextElement();
				aToolPanel.setLocation(line.getY(), y);
				y += aToolPanel.getPreferredSize().height;
			}
		}
	}
}
