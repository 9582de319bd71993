/*
 * Told whenever a tool panel is moved from one line to another.
 */
package ui.MFlexBar;

import java.util.EventListener;

public interface MFlexBarLineListener extends EventListener {
	public void changeLine(MFlexBarToolPanel source,
			MFlexBarLine lineBefore, MFlexBarLine lineAfter);
}
