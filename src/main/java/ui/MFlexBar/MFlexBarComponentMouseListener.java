/*
 * Shows a component's border only while the pointer is over it. The constructor saves the current
 * border and puts in an empty one. mouseEntered brings the saved border back when the component is
 * enabled, and mouseExited always puts the empty one back.
 */
package ui.MFlexBar;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class MFlexBarComponentMouseListener implements MouseListener {
	protected Border border;

	protected Border emptyBorder;

	protected JComponent component;

	public MFlexBarComponentMouseListener(JComponent aComponent) {
		component = aComponent;

		border = aComponent.getBorder();
		// An empty border with the current insets keeps the component's size from changing when
		// the two borders are swapped.
		emptyBorder = new EmptyBorder(aComponent.getInsets());

		aComponent.setBorder(emptyBorder);
		aComponent.repaint();
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		if (component.isEnabled()) {
			component.setBorder(border);
			component.repaint();
		}
	}

	public void mouseExited(MouseEvent e) {
		component.setBorder(emptyBorder);
		component.repaint();
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}
}
