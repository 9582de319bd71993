/*
 * A tool strip that serves as its own layout manager and container listener. A move button is
 * always child 0, followed by the tools. When the strip is not in a line (line is -1), its size
 * comes from its children's preferred sizes. When it is in a line, that line's height or width
 * sets its cross size. Children are laid out in a row or column starting 5 pixels in, with 1 pixel
 * gaps. Added children get a mouse listener, and icon buttons are resized to their icon.
 * moveToFrame takes the strip out of its bar into a floating frame and notifies line listeners
 * with the old line and null.
 */
package ui.MFlexBar;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

public class MFlexBarToolPanel
extends
javax.swing.JPanel
implements
java.awt.event.ContainerListener,
java.awt.LayoutManager
{
	public static final int NEW_LINE = 0;
	public static final int SAME_LINE = 1;
	protected MFlexBarPanel flexBarPanel = null;
	/**
	 * -1 means the strip is in no line. Sizing and layout test this before asking flexBarPanel for
	 * the line.
	 */
	protected int line = -1;
	protected int type;
	protected boolean floatable;
	protected boolean autoresize = false;
	protected MFlexBarMoveButton moveButton;
	protected String name;
	protected int height;
	protected int width;
	/**
	 * Stays -1 until a bar or frame sets it. With -1, layoutContainer places no children.
	 */
	protected int orientation;
	/**
	 * Topmost ancestor captured by moveToFrame before the strip leaves its bar, and used as the
	 * floating frame's owner.
	 */
	protected Container mFlexBarContainer = null;
	protected boolean allowHorizontal = true;
	protected boolean allowVertical = true;
	/**
	 * Each listener receives changeLine(strip, old line, new line), with null for the side that is
	 * off any bar.
	 */
	protected Vector lineListeners;



	public MFlexBarToolPanel()
	{
		this("", NEW_LINE, 0, true, false);
	}


	public MFlexBarToolPanel(String name)
	{
		this(name, NEW_LINE, 0, true, false);
	}


	public MFlexBarToolPanel(String name, int line)
	{
		this(name, NEW_LINE, line, true, false);
	}


	public MFlexBarToolPanel(String name, int line, boolean autoresize)
	{
		this(name, NEW_LINE, line, true, autoresize);
	}


	public MFlexBarToolPanel(String name, boolean autoresize)
	{
		this(name, NEW_LINE, 0, true, autoresize);
	}


	/**
	 * Every other constructor lands here with type NEW_LINE and floatable true. The move button is
	 * added before any tool, so it stays child 0, which getComponentAtIndex relies on.
	 */
	public MFlexBarToolPanel(String name, int type, int line, boolean floatable,
		boolean autoresize)
	{
		super();
		this.type = type;
		this.floatable = floatable;
		this.autoresize = autoresize;
		this.name = name;
		this.orientation = -1;
		setLayout(this);
		lineListeners = new Vector (0);
		// The border takes its bevel colors from the background as it is at this moment.
		setBorder(new MFlexBarToolPanelBorder(this));
		moveButton = new MFlexBarMoveButton(this);
		add(moveButton);
		addContainerListener(this);
	}


	public void addLayoutComponent(String name, java.awt.Component component)
	{
		return;
	}


	public void addLineListener(MFlexBarLineListener newListener)
	{
		lineListeners.addElement(newListener);
	}


	public void addSeparator()
	{
		add(new MFlexBarToolPanelSeparator(this));
	}


	/**
	 * Horizontal: tallest child plus 6. Vertical: each child's height plus 1, summed, plus 10. For
	 * child heights 20 and 22 that gives 28 horizontal and 54 vertical.
	 */
	public int calculateHeight(java.awt.Container parent)
	{
		if (getOrientation() == MFlexBarPanel.HORIZONTAL)
		{
			Component[] components = parent.getComponents();
			int[] validComponentsHeight = new int[components.length];
			for (int i = 0; i < components.length; i++)
			{
				validComponentsHeight[i] = components[i].getPreferredSize().height;
			}
			return MFlexBarUtil.getMaxIntOfIntArray(validComponentsHeight) + 6;
		}
		else
		{
			int hgt = 0;
			Component[] components = parent.getComponents();
			for (int i = 0; i < components.length; i++)
			{
				hgt = hgt + components[i].getPreferredSize().height + 1;
			}
			return hgt + 10;
		}
	}


	/**
	 * The mirror of calculateHeight. For child widths 10, 24 and 24 horizontal gives 11 + 25 + 25
	 * + 10 = 71. Vertical takes the widest child plus 6, which is 30.
	 */
	protected int calculateWidth(java.awt.Container parent)
	{
		if (getOrientation() == MFlexBarPanel.HORIZONTAL)
		{
			int wdt = 0;
			Component[] components = parent.getComponents();
			for (int i = 0; i < components.length; i++)
			{
				wdt = wdt + components[i].getPreferredSize().width + 1;
			}
			return wdt + 10;
		}
		else
		{
			Component[] components = parent.getComponents();
			int[] validComponentsWidth = new int[components.length];
			for (int i = 0; i < components.length; i++)
			{
				validComponentsWidth[i] = components[i].getPreferredSize().width;
			}
			return MFlexBarUtil.getMaxIntOfIntArray(validComponentsWidth) + 6;
		}
	}


	/**
	 * Menu bars and separators get no mouse listener. A JButton with a 16x16 icon gets a preferred
	 * size of 21x21.
	 */
	public void componentAdded(java.awt.event.ContainerEvent containerEvent)
	{
		Component component = containerEvent.getChild();
		if (component instanceof javax.swing.JComponent &&
			!(component instanceof javax.swing.JMenuBar) &&
			!(component instanceof MFlexBarToolPanelSeparator))
		{
			((JComponent) component).addMouseListener(
				new MFlexBarComponentMouseListener((JComponent) component));
		}
		if (component instanceof javax.swing.JButton)
		{
			javax.swing.JButton current = (javax.swing.JButton) component;
			current.setRolloverEnabled(true);
			current.setFocusPainted(false);
			if (current.getIcon() != null)
			{
				current.setPreferredSize(new java.awt.Dimension(
					current.getIcon().getIconWidth() + 5,
					current.getIcon().getIconHeight() + 5));
			}
		}
	}


	public void componentRemoved(java.awt.event.ContainerEvent containerEvent) {}


	public boolean getAllowHorizontal()
	{
		return allowHorizontal;
	}


	public boolean getAllowVertical()
	{
		return allowVertical;
	}


	/**
	 * Index 0 is the first tool after the move button. Any index that lands past the last child
	 * returns null.
	 */
	public Component getComponentAtIndex(int index)
	{
		//El indice no cuenta el MoveButton, que es el primer componente
		if (index + 1 < getComponentCount())
		{
			return getComponents()[index + 1];
		}
		else
		{
			return null;
		}
	}


	public int getLine()
	{
		return line;
	}


	public Vector getLineListeners()
	{
		return lineListeners;
	}


	public int getLocationOnLine()
	{
		if (getOrientation() == MFlexBarPanel.HORIZONTAL)
		{
			return getX();
		}
		else
		{
			return getY();
		}
	}


	public MFlexBarPanel getMFlexBarPanel()
	{
		return flexBarPanel;
	}


	public MFlexBarMoveButton getMoveButton()
	{
		return moveButton;
	}


	public String getName()
	{
		return name;
	}


	public int getOrientation()
	{
		return orientation;
	}


	/**
	 * Climbs getParent to the root. A strip with no parent returns itself.
	 */
	public Container getTopParent()
	{
		Container current = this;
		Container found = null;
		while (current != null)
		{
			found = current;
			current = current.getParent();
		}
		return found;
	}


	public int getType()
	{
		return type;
	}


	/**
	 * True when the strip is in no bar, or when it is the only tool panel in its line.
	 */
	public boolean isAlone()
	{
		if (flexBarPanel == null)
		{
			return true;
		}
		else
		{
			if (getMFlexBarPanel().getLineManager().getLine(getLine()).
				getMToolPanels().size() > 1)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
	}


	public boolean isAutoresize()
	{
		return autoresize;
	}


	public boolean isFloatable()
	{
		return floatable;
	}


	public void layoutContainer(Container container)
	{
		container.setSize(preferredLayoutSize(container));
		Component[] components = container.getComponents();
		int currentX;
		int currentY;
		if (getOrientation() == MFlexBarPanel.HORIZONTAL)
		{
			currentX = 5;
			//Se debe actualizar el atributo height, para que pueda ser
			//utilizado por los Componentes que se encuentren dentro del Panel
			//de herramientas
			if (getLine() != -1)
			{
				height = flexBarPanel.getLineManager().getLine(getLine()).
					getHeight() - 6;
			}
			else
			{
				height = calculateHeight(container) - 6;
			}
			//Se redimensionan y reposicionan los Componentes del
			//Panel de herramientas
			for (int i = 0; i < components.length; i++)
			{
				//Redimensionar Componente
				components[i].setSize(new java.awt.Dimension(
					components[i].getPreferredSize().width, height));
				components[i].setLocation(currentX, 3);
				currentX = currentX + components[i].getSize().width + 1;
			}
		}
		else if (getOrientation() == MFlexBarPanel.VERTICAL)
		{
			currentY = 5;
			if (getLine() != -1)
			{
				width = flexBarPanel.getLineManager().getLine(getLine()).
					getWidth() - 6;
			}
			else
			{
				width = calculateWidth(container) - 6;
			}
			for (int i = 0; i < components.length; i++)
			{
				components[i].setSize(new java.awt.Dimension(width,
					components[i].getPreferredSize().height));
				components[i].setLocation(3, currentY);
				currentY = currentY + components[i].getSize().height + 1;
			}
		}
	}


	/**
	 * Three cases. Outside a line, the size comes from the children. With autoresize and a
	 * grandparent, the strip spans the grandparent's full length, and its cross size is the line's
	 * plus 6. Otherwise the strip takes its own length and exactly the line's cross size.
	 */
	public java.awt.Dimension minimumLayoutSize(java.awt.Container parent)
	{
		if (getLine() == -1)
		{
			return new java.awt.Dimension(
				calculateWidth(parent), calculateHeight(parent));
		}
		else
		{
			MFlexBarLine line = flexBarPanel.getLineManager().getLine(getLine());
			if (isAutoresize() == true && parent.getParent() != null)
			{
				if (getOrientation() == MFlexBarPanel.HORIZONTAL)
				{
					return new java.awt.Dimension(
						parent.getParent().getWidth(), line.getHeight() + 6);
				}
				else
				{
					return new java.awt.Dimension(
						line.getWidth() + 6, parent.getParent().getHeight());
				}
			}
			else
			{
				if (getOrientation() == MFlexBarPanel.HORIZONTAL)
				{
					return new java.awt.Dimension(
						calculateWidth(parent), line.getHeight());
				}
				else
				{
					return new java.awt.Dimension(
						line.getWidth(), calculateHeight(parent));
				}
			}
		}
	}


	/**
	 * The top parent, the line and the bar are read before removeToolPanel, because removal sets
	 * flexBarPanel to null. The top parent must be a Frame for the cast below. Listeners hear of
	 * the move before the frame is shown.
	 */
	public void moveToFrame(java.awt.Point p)
	{
		//Sacar a la herramienta de su linea
		mFlexBarContainer = getTopParent();
		MFlexBarLine line = getMFlexBarPanel().getLineManager().getLine(getLine());
		MFlexBarPanel panel = getMFlexBarPanel();
		getMFlexBarPanel().removeToolPanel(this);
		panel.getMoveManager().positionPanelsToBeginning(line);
		panel.repaint();
		panel.doLayout();
		setOrientation(MFlexBarPanel.HORIZONTAL);
		setMFlexBarPanel(null);
		//Crear nuevo Frame y agregar la herramienta a este
		MFlexBarToolPanelFrame frame = new MFlexBarToolPanelFrame(this,
			(Frame) mFlexBarContainer, getName());
		// Closing does nothing. The strip leaves the frame only when the frame is moved onto a
		// bar.
		frame.setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
		frame.getContentPane().setLayout(new java.awt.BorderLayout());
		frame.getContentPane().add(this, java.awt.BorderLayout.CENTER);
		frame.setResizable(false);
		frame.setLocation(p);
		frame.pack();
		Enumeration lineListeners = getLineListeners().elements();
		while (lineListeners.hasMoreElements())
		{
			((MFlexBarLineListener) lineListeners.nextElement()).
				changeLine(this, line, null);
		}
		frame.setVisible(true);
	}


	/**
	 * Wraps the strip in a floating frame at screen point 100,100 without taking it out of any bar
	 * or telling line listeners.
	 */
	public void moveToWindow(java.awt.Frame owner)
	{
		setOrientation(MFlexBarPanel.HORIZONTAL);
		//Crear nuevo Frame y agregar la herramienta a este
		MFlexBarToolPanelFrame frame = new MFlexBarToolPanelFrame(this, owner, getName());
		frame.setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
		frame.getContentPane().setLayout(new java.awt.BorderLayout());
		frame.getContentPane().add(this, java.awt.BorderLayout.CENTER);
		frame.setResizable(false);
		frame.setLocation(new java.awt.Point(100, 100));
		frame.pack();
		frame.setVisible(true);
	}


	public java.awt.Dimension preferredLayoutSize(java.awt.Container parent)
	{
		return minimumLayoutSize(parent);
	}


	public void removeLayoutComponent(java.awt.Component component) {}


	public void removeLineListener(MFlexBarLineListener newListener)
	{
		lineListeners.removeElement(newListener);
	}


	public void setAllowHorizontal(boolean allowHorizontal)
	{
		this.allowHorizontal = allowHorizontal;
	}


	public void setAllowVertical(boolean allowVertical)
	{
		this.allowVertical = allowVertical;
	}


	public void setAutoresize(boolean autoresize)
	{
		this.autoresize = autoresize;
	}


	public void setFloatable(boolean floatable)
	{
		this.floatable = floatable;
	}


	public void setLine(int line)
	{
		this.line = line;
	}


	/**
	 * Moves the strip along its line only when it is alone there. Otherwise the call has no
	 * effect.
	 */
	public void setLocationOnLine(int location)
	{
		if (this.isAlone() == true)
		{
			if (getOrientation() == MFlexBarPanel.HORIZONTAL)
			{
				setLocation(location, getLocation().y);
			}
			else
			{
				setLocation(getLocation().x, location);
			}
		}
	}


	/**
	 * Keeps the move button's bar reference in step with the strip's.
	 */
	public void setMFlexBarPanel(MFlexBarPanel flexBarPanel)
	{
		this.flexBarPanel = flexBarPanel;
		this.moveButton.setMFlexBarPanel(flexBarPanel);
	}


	public void setName(String name)
	{
		this.name = name;
	}


	public void setOrientation(int orientation)
	{
		this.orientation = orientation;
	}


	/**
	 * Does nothing outside a bar. When the new line already holds other panels, the strip is moved
	 * to the offset given by that line's width, or its height when vertical. When it is the only
	 * panel there, the whole bar is repositioned.
	 */
	public void setRow(int newRow)
	{
		if (getMFlexBarPanel() == null)
		{
			return;
		}
		getMFlexBarPanel().getLineManager().getLine(getLine()).removeToolPanel(this);
		MFlexBarLine newLine = getMFlexBarPanel().getLineManager().getLine(newRow);
		newLine.addToolPanel(this);
		//Mover el componente dentro de la nueva linea
		if (newLine.numberOfPanels() > 1)
		{
			if (getOrientation() == MFlexBarPanel.HORIZONTAL)
			{
				setLocation(newLine.getWidth(), getLocation().y);
			}
			else
			{
				setLocation(getLocation().x, newLine.getHeight());
			}
		}
		else
		{
			getMFlexBarPanel().repositionToolPanels();
		}
	}


	public void setType(int type)
	{
		this.type = type;
	}
}
