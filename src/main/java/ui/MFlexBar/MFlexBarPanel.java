/*
 * Holds tool panels in rows called lines and lays them out as its own layout manager, stacking the
 * lines top to bottom when horizontal or left to right when vertical. Adding a tool panel points
 * it at this bar and hands it to the line manager. That manager's totals give the bar's size. Each
 * layout pass first gives every line a running offset and then moves each tool panel onto its
 * line's offset, keeping its position along the line. Removing a panel detaches it, drops it from
 * its line, reorganizes the lines and recomputes the offsets.
 */
package ui.MFlexBar;

import java.util.Enumeration;

public class MFlexBarPanel
extends
javax.swing.JComponent
implements
java.awt.LayoutManager
{
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	/**
	 * Owns the lines and the tool panels in each, and supplies the total width and height used as
	 * this bar's size.
	 */
	protected MFlexBarLineManager lineManager;
	protected MFlexBarMoveManager moveManager;
	protected int orientation;
	protected String name;

	public MFlexBarPanel(String name, int orientation)
	{
		lineManager = new MFlexBarLineManager(this);
		moveManager = new MFlexBarMoveManager(this);
		// The bar is its own LayoutManager, so Swing routes layoutContainer and the size queries
		// to the methods below.
		setLayout(this);
		this.orientation = orientation;
		this.name = name;		
	}


	public void addLayoutComponent(String name, java.awt.Component comp) {}


	/**
	 * The tool panel's orientation and back-reference are set before the line manager receives it,
	 * so the tool panel's own size calculations, which read both, already see this bar's values.
	 */
	public void addToolPanel(MFlexBarToolPanel toolPanel)
	{
		add(toolPanel);
		toolPanel.setOrientation(getOrientation());
		toolPanel.setMFlexBarPanel(this);
		toolPanel.getMoveButton().setMFlexBarPanel(this);
		lineManager.flexBarPanelAddPanel(toolPanel);
	}


	protected int calculateHeight(java.awt.Container parent)
	{
		return lineManager.getTotalHeight();
	}


	protected int calculateWidth(java.awt.Container parent)
	{
		return lineManager.getTotalWidth();
	}


	public MFlexBarLineManager getLineManager()
	{
		return lineManager;
	}


	public MFlexBarMoveManager getMoveManager()
	{
		return moveManager;
	}


	public String getName()
	{
		return name;
	}


	public int getOrientation()
	{
		return orientation;
	}


	public String getParamString()
	{
		return "";
	}


	/**
	 * After placing the tool panels, the parent and grandparent are re-laid out so their space
	 * follows the bar's size, which comes from the line totals.
	 */
	public void layoutContainer(java.awt.Container parent)
	{
		repositionToolPanels();
		if (parent.getParent() != null)
		{
			parent.getParent().doLayout();
			if (parent.getParent().getParent() != null)
				parent.getParent().getParent().doLayout();
		}
	}


	/**
	 * Width and height are the line manager's totals, and preferredLayoutSize returns this same
	 * size.
	 */
	public java.awt.Dimension minimumLayoutSize(java.awt.Container parent)
	{
		return new java.awt.Dimension(calculateWidth(parent),
			calculateHeight(parent)
			);
	}


	public java.awt.Dimension preferredLayoutSize(java.awt.Container parent)
	{
		return minimumLayoutSize(parent);
	}


	/**
	 * Writes a debug dump to standard output: one row per line with its number, height, width and
	 * panel count, then the word "Panel" once for each tool panel.
	 */
	protected void printState()
	{
		System.out.println("Panel: " + getName());
		MFlexBarLine currentLine;
		MFlexBarToolPanel currentPanel;
		for (Enumeration e1 = getLineManager().getLines().elements();
			e1.hasMoreElements();)
		{
			currentLine = (MFlexBarLine) e1.nextElement();
			System.out.print("Line " + currentLine.getNumber() +
				"(Height: " + currentLine.getHeight() + " Width: "+
				currentLine.getWidth() + ")" +
				" Panels: " +
				currentLine.numberOfPanels() + ": ");
			for (Enumeration e2 = currentLine.getMToolPanels().elements();
				e2.hasMoreElements();)
			{
				currentPanel = (MFlexBarToolPanel) e2.nextElement();
				System.out.print("Panel ");
			}
			System.out.print("\n");
		}
		System.out.print("End." + "\n");
	}


	/**
	 * Running sum over the lines in order: horizontal lines with heights 24, 30 and 24 get Y
	 * values 0, 24 and 54. When vertical, the same Y field holds the horizontal offset and
	 * advances by each line's width.
	 */
	public void reassignYToLines()
	{
		MFlexBarLine currentLine;
		int yPosition = 0;
		if (orientation == HORIZONTAL)
		{
			for (Enumeration lines = getLineManager().getLines().elements();
				lines.hasMoreElements();
				)
			{
				currentLine = (MFlexBarLine) lines.nextElement();
				currentLine.setY(yPosition);
				yPosition += currentLine.getHeight();
			}
		}
		else
		{
			for (Enumeration lines = getLineManager().getLines().elements();
				lines.hasMoreElements();
				)
			{
				currentLine = (MFlexBarLine) lines.nextElement();
				currentLine.setY(yPosition);
				yPosition += currentLine.getWidth();
			}
		}
	}


	public void removeLayoutComponent(java.awt.Component component) {}


	/**
	 * Orientation -1 marks the tool panel as detached. Its line number is read here while still
	 * valid, before reorganizeLines renumbers the lines.
	 */
	public void removeToolPanel(MFlexBarToolPanel toolPanel)
	{
		//Eliminar Panel
		remove(toolPanel);
		toolPanel.setMFlexBarPanel(null);
		toolPanel.getMoveButton().setMFlexBarPanel(null);
		toolPanel.setOrientation(-1);
		lineManager.getLine(toolPanel.getLine()).removeToolPanel(toolPanel);
		//Acomodar Lineas
		lineManager.reorganizeLines();
		//Asignar Coordenadas a las Lineas
		reassignYToLines();
	}


	/**
	 * Line offsets are refreshed first because every placement below reads them. Each tool panel
	 * lays out its own children, then keeps its coordinate along the line and takes the line's
	 * offset on the other axis. When vertical, the line's Y value becomes the panel's x.
	 */
	protected void repositionToolPanels()
	{
		reassignYToLines();
		MFlexBarLine currentLine;
		MFlexBarToolPanel currentPanel;
		if (orientation == HORIZONTAL)
		{
			for (Enumeration e1 = getLineManager().getLines().elements();
				e1.hasMoreElements();)
			{
				currentLine = (MFlexBarLine) e1.nextElement();
				for (Enumeration e2 = currentLine.getMToolPanels().elements();
					e2.hasMoreElements();)
				{
					currentPanel = (MFlexBarToolPanel) e2.nextElement();
					//Posicionar los Paneles de herramientas
					currentPanel.doLayout();
					currentPanel.setLocation(currentPanel.getX(), currentLine.getY());
				}
			}
		}
		else
		{
			for (Enumeration e1 = getLineManager().getLines().elements();
				e1.hasMoreElements();)
			{
				currentLine = (MFlexBarLine) e1.nextElement();
				for (Enumeration e2 = currentLine.getMToolPanels().elements();
					e2.hasMoreElements();)
				{
					currentPanel = (MFlexBarToolPanel) e2.nextElement();
					//Posicionar los Paneles de herramientas
					currentPanel.doLayout();
					currentPanel.setLocation(currentLine.getY(), currentPanel.getY());
				}
			}
		}
	}


	public void setName(String name)
	{
		this.name = name;
	}


	public void setParamString(String paramString)
	{
		return;
	}
}
