package ui.MCreditsPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A credits panel, that scrolls from the bottom to the top
 */
public final class MCreditsPanel extends JPanel implements ComponentListener {

    // fields definition

    protected int displayTime;
    protected String[] array;
    protected Timer timer;
    protected int yStep = 1;
    protected boolean completed = false;

    public MCreditsPanel(Color backColor, Color textColor) {
        super();
        this.setBackground(backColor);
        this.setForeground(textColor);
        // Ticks every millisecond on the event dispatch thread. Each tick moves every component up
        // by yStep pixels.
        this.timer = new Timer(1, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                MCreditsPanel.this.repositionLabels();
            }
        });
        this.timer.setRepeats(true);
        // Listens to itself so that hiding the panel stops the timer.
        this.addComponentListener(this);
    } 

    // public methods definition

    public void addSpace() {
        addSpace(15);
    }

    /**
     * Spacer 50 pixels wide and aHeight tall, in the panel's own colors.
     */
    public void addSpace(int aHeight) {
        JPanel panel = new JPanel(); 
        panel.setPreferredSize(new Dimension(50, aHeight));
        panel.setSize(new Dimension(50, aHeight));
        panel.setBackground(getBackground());
        panel.setForeground(getForeground());
        add(panel);
    } 

    public void addText(String aText) {
        JComponent label;
        label = new TextDisplayLabel(this, aText); 
        label.setForeground(getForeground());
        add(label);
    } 

    /**
     * Restart y for a component: the panel height plus the preferred heights of all earlier
     * components, so the list sits stacked below the visible area. For example, a height of 200
     * with earlier components of 20 and 15 gives 235.
     */
    protected int calculateHeightUntil(int index) { 
        int aHeight = getHeight();
        Component[] components = getComponents();
        for (int i = 0; i < components.length; i++) {
            if (i == index) {
                break;
            }
            aHeight += components[i].getPreferredSize().height;
        }
        return aHeight;
    }

    public void componentHidden(ComponentEvent evt) {
        stop();
    } 

    public void componentMoved(ComponentEvent evt) { } 

    public void componentResized(ComponentEvent evt) { } 

    public void componentShown(ComponentEvent evt) { } 

    /** {@inheritDoc} */
    @Override
    public Dimension getPreferredSize() {
        // Fixed at 200 by 200 whatever the content.
        return new Dimension(200, 200);
    }  

    /**
     * Moves the labels up by one step
     */
    protected void repositionLabels() { 
        // When the first component passes the top, it is sent below and completed is set. It then
        // stays put until the last component wraps and clears completed. While completed, middle
        // components already at their restart place are skipped, so the list restarts as a block.
        // A lone component is also the last one, so it keeps moving.
        Component[] components = getComponents();

        for (int i = 0; i < components.length; i++) {
            int yPosition = components[i].getY() - this.yStep;
            if (i == 0) {
                if (!this.completed || components.length == 1) {
                    if (yPosition < 0) {
                        this.completed = true;
                        yPosition = calculateHeightUntil(i);
                    }
                    components[i].setLocation(new Point(components[i].getX(), yPosition));
                } 
            } else if (i == components.length - 1) {
                if (yPosition < 0) {
                    this.completed = false;
                    yPosition = calculateHeightUntil(i);
                } 
                components[i].setLocation(new Point(components[i].getX(), yPosition));
            } else { 
                if ((this.completed) && components[i].getY() == calculateHeightUntil(i)) {
                    continue;
                } 
                if (yPosition < 0) {
                    yPosition = calculateHeightUntil(i);
                } 
                components[i].setLocation(new Point(components[i].getX(), yPosition));
            } 
        } 
    } 

    /**
     * Start the scrolling
     */
    public void start() { 
        Component[] components = this.getComponents();
        for (int i = 0; i < components.length; i++) {

            // Centers each component horizontally using its current width, and stacks the
            // components below the bottom edge.
            components[i].setLocation(new Point(this.getWidth() / 2 - components[i].getWidth() / 2, calculateHeightUntil(i)));
        }
        this.timer.start();
    } 
    
    /**
     * Stop the scrolling.
     */
    public void stop() {
        this.timer.stop();
    }  

    /**
     * Our specialized label
     */
    protected static class TextDisplayLabel extends JLabel { 

        private final MCreditsPanel owner;

        public TextDisplayLabel(MCreditsPanel theOwner, String aText) {
            super(aText);
            this.owner = theOwner;
        }  
    }  
}
