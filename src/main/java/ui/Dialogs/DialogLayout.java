/*
 * Lays out a container's children in one column, top to bottom in their order in the container,
 * each at its preferred size. Children start 10 pixels right of the left inset, with a 5-pixel gap
 * below each. The preferred size, also used as the minimum, is as wide as the widest child plus
 * the left inset plus 20, and as tall as the sum of each child's height plus 5, plus the top
 * inset.
 */
package ui.Dialogs;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public final class DialogLayout implements LayoutManager {
    public void addLayoutComponent(String s,Component comp) {
    }

    private int calculateHeight(Container parent) {
        Insets insets=parent.getInsets();
        int resHeight=0;
        Component[] comp;

        comp=parent.getComponents();
        for (int i=0;i<comp.length;i++) {
            // Children 16, 32 and 16 high with a zero top inset give 79.
            resHeight+=comp[i].getPreferredSize().height+5;
        }
        resHeight+=insets.top;

        return resHeight;
    }

    private int calculateWidth(Container parent) {
        Insets insets=parent.getInsets();
        Component[] comp;
        comp=parent.getComponents();
        
        int[] widths=new int[comp.length];
        for (int i=0;i<comp.length;i++) {
            widths[i]=comp[i].getPreferredSize().width;
        }
        return getMaxIntOfIntArray(widths)+insets.left+20;
    }

    private int getMaxIntOfIntArray(int[] theArray) {
        // Starting at 0 makes an empty container's width just the left inset plus 20.
        int max=0;
        for (int i=0;i<theArray.length;i++) {
            if (theArray[i]>max) max=theArray[i];
        }
        return max;
    }

    public void layoutContainer(Container parent) {
        Insets insets=parent.getInsets();
        int  xi=10+insets.left;
        int yi=insets.top;
        
        Component[] comp;
        comp=parent.getComponents();
        // Forces the parent to its preferred size on every layout.
        parent.setSize(preferredLayoutSize(parent));
        for (int i=0;i<comp.length;i++) {
            Component childComp=comp[i];
            Dimension d=childComp.getPreferredSize();
            childComp.setSize(d);
            childComp.setLocation(xi,yi);
            yi+=childComp.getSize().height+5;
        }
    }

    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    public Dimension preferredLayoutSize(Container parent) {
        Dimension resDim=new Dimension(calculateWidth(parent),calculateHeight(parent));
        return resDim;
    }

    public void removeLayoutComponent(Component comp) {
    }
}
