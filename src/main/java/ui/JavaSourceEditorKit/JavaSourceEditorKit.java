/*
 * Provides a "text/java" editor kit that is its own view factory and gives each element a
 * SourceCodeView holding a reference back to the kit. The kit keeps three colors, a coloring
 * switch and one scanner, and the view reads these when it paints. With coloring on,
 * drawUnselectedText asks the scanner for items in the range and draws each item's text in its own
 * color; with it off, PlainView draws the text. The view also caches the widest line so
 * getPreferredSpan can size the component, and keeps that cache current from insert, remove and
 * change events.
 */
package ui.JavaSourceEditorKit;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public class JavaSourceEditorKit extends DefaultEditorKit implements ViewFactory {

    protected Color        colorForComments;
    protected Color        colorForSemiColons;
    protected Color        colorForKeywords;

    /**
     * Read by SourceCodeView.drawUnselectedText on every paint; false means PlainView's plain
     * drawing is used.
     */
    protected boolean    useColoring;
    /**
     * Built once per kit and shared by every view the kit creates.
     */
    protected DocumentScanner    scanner;

    public JavaSourceEditorKit() {
        useColoring = true;
        colorForComments = Color.green;
        colorForSemiColons = Color.red;
        colorForKeywords = Color.blue;
        scanner = new DocumentScanner(this);
    }

    /**
     * Every element gets a SourceCodeView, whatever its kind.
     */
    public View create(Element element) {
        return new SourceCodeView(this, element);
    }

    public Color getColorForComments() {
        return colorForComments;
    }

    public Color getColorForKeywords() {
        return colorForKeywords;
    }

    public Color getColorForSemiColons() {
        return colorForSemiColons;
    }

    public String getContentType() {
        return "text/java"; //$NON-NLS-1$
    }

    /**
     * Returning the kit itself makes create the factory used for all views.
     */
    public ViewFactory getViewFactory() {
        return this;
    }

    /**
     * Takes effect on the next paint, since no repaint is requested here.
     */
    public void setCodeColoring(boolean aBoolean) {
        useColoring = aBoolean;
    }

    /**
     * A null color is ignored and the previous one kept, so the setters never store null.
     */
    public void setColorForComments(Color aColor) {
        if(aColor == null)
            return;

        colorForComments = aColor;
    }

    public void setColorForKeywords(Color aColor) {
        if(aColor == null)
            return;

        this.colorForKeywords = aColor;
    }

    public void setColorForSemiColons(Color aColor) {
        if(aColor == null)
            return;

        this.colorForSemiColons = aColor;
    }

    public static class SourceCodeView extends PlainView{

        private final JavaSourceEditorKit editorKit;
        /**
         * Allocation x recorded by paint and used as the tab origin when measuring line widths.
         */
        int tabBase;
        int longestLineLength;
        /**
         * The widest line element found so far, or null when not yet computed, which makes
         * getPreferredSpan rescan.
         */
        Element longLine;

        public SourceCodeView(JavaSourceEditorKit anEditorKit, Element anElement) {
            super(anElement);
            editorKit = anEditorKit;
            tabBase = 0;
            longestLineLength = 1;
        }

        /**
         * Scans every line and keeps the first one of the greatest width, because the test is
         * strictly greater; w starts at -1 so even an all-zero-width document gets a line.
         */
        private void calculateLongestLine() {
            longLine = null;
            int w = -1;
            Component container = getContainer();
            // Refreshes the inherited metrics from the container's current font so widths match
            // what is drawn.
            metrics = container.getFontMetrics(container.getFont());
            Element text = getElement();
            int lineCount = text.getElementCount();
            for (int i = 0; i < lineCount; i++) {
                Element line = text.getElement(i);
                int thisW = getLineWidth(line);
                if (thisW > w) {
                    w = thisW;
                    longLine = line;
                }
            }
        }

        public void changedUpdate(DocumentEvent changes, Shape a, ViewFactory f) {
            updateLongestLine(changes, a, f);
        }

        /**
         * start and end are line indices; a null rectangle, when metrics are unset, falls back to
         * repainting the whole container.
         */
        private void damageRange(int start, int end, Shape alloc, Component container) {
            if (alloc == null) {
                return;
            }
            Rectangle p0 = line2Rect(alloc, start);
            Rectangle p1 = line2Rect(alloc, end);
            if (p0 == null || p1 == null) {
                container.repaint();
            } else {
                Rectangle damaged = p0.union(p1);
                container.repaint(damaged.x, damaged.y, damaged.width, damaged.height);
            }
        }

        /**
         * Renders the given range in the model as normal unselected text,
         * coloring each scanned item with its own color.
         *
         * @param g the graphics context
         * @param x the starting X position &gt; 0
         * @param y the starting Y position &gt; 0
         * @param p0 the beginning position in the model &gt; 0
         * @param p1 the ending position in the model &gt; 0
         * @return the X location of the end of the range &gt; 0
         * @exception BadLocationException if the range is invalid
         */
        protected int drawUnselectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException {

            if(!editorKit.useColoring)
                return super.drawUnselectedText(g, x, y, p0, p1);

            Document doc = getDocument();
            Segment s = getLineBuffer();

            // Each item carries its own color and a begin and end document offset.
            Item[] items = editorKit.scanner.scan(doc, p0, p1);

            // A null result draws nothing, and x is returned unchanged.
            if (items == null)
                items = new Item[0];

            for (int i = 0; i < items.length; i++) {
                g.setColor(items[i].getColor());
                // The shared line buffer is refilled with just this item's text.
                doc.getText(items[i].getBegin(), items[i].getEnd() - items[i].getBegin(), s);
                // Passing the item's begin offset lines up tab stops with the document; the
                // returned x becomes the start of the next item.
                x = Utilities.drawTabbedText(s, x, y, g, this, items[i].getBegin());
            }
            return x;
        }

        private int getLineWidth(Element line) {
            if (line == null) {
                // A width used when no widest line is cached, for example when the element has no
                // lines.
                return 10;
            }
            int start = line.getStartOffset();
            int end = line.getEndOffset();
            Component container = getContainer();
            metrics = container.getFontMetrics(container.getFont());
        
            Segment segment = getLineBuffer();
            
            try {
                line.getDocument().getText(start, end - start, segment);
                return Utilities.getTabbedTextWidth(segment, metrics, tabBase, this, start);
            } catch (BadLocationException ex) {
                // An offset the document rejects counts as zero width.
                return 0;
            }
        }

        public float getPreferredSpan(int axis) {
            if (longLine == null) {
                calculateLongestLine();
            }
            Component container = getContainer();
            metrics = container.getFontMetrics(container.getFont());
            // Height is line count times font height, e.g. 40 lines at 15 pixels gives 600.
            int h = getElement().getElementCount() * metrics.getHeight();
            int w = getLineWidth(longLine);
            switch (axis) {
                case View.X_AXIS:
                    // When the view is smaller than its parent it is stretched to the parent size
                    // minus 6, e.g. a 300-wide line inside an 800-wide parent yields 794; with no
                    // parent no stretching happens.
                    if (container.getParent() != null && h < container.getParent().getSize().height)
                        h = container.getParent().getSize().height - 6;
                    if (container.getParent() != null && w < container.getParent().getSize().width)
                        w = container.getParent().getSize().width - 6;
                    // Only the width is returned for this axis.
                    return w;
                case View.Y_AXIS:
                    if (container.getParent() != null && h < container.getParent().getSize().height)
                        h = container.getParent().getSize().height - 6;
                    if (container.getParent() != null && w < container.getParent().getSize().width)
                        w = container.getParent().getSize().width - 6;
                    // Only the height is returned for this axis.
                    return h;
            }
            // Any axis other than X_AXIS or Y_AXIS is rejected.
            throw new IllegalArgumentException("Invalid axis: " + axis); //$NON-NLS-1$
        }

        protected int getTabSize() {
            // Tabs are fixed at 4 columns rather than read from the document.
            return 4;
        }

        public void insertUpdate(DocumentEvent changes, Shape a, ViewFactory f) {
            updateLongestLine(changes, a, f);
        }

        private Rectangle line2Rect(Shape a, int line) {
            Rectangle r = null;
            if (metrics != null) {
                Rectangle alloc = a.getBounds();
                r = new Rectangle(alloc.x, alloc.y + line * metrics.getHeight(), alloc.width, metrics.getHeight());
            }
            return r;
        }

        public void paint(Graphics g, Shape a) {
            // Records the allocation's x for tab measurement; the cast requires the shape to be a
            // Rectangle.
            tabBase = ((Rectangle) a).x;
            super.paint(g, a);
        }

        public void removeUpdate(DocumentEvent changes, Shape a, ViewFactory f) {
            updateLongestLine(changes, a, f);
        }

        private void updateLongestLine(DocumentEvent changes, Shape a, ViewFactory f) {
            Component container = getContainer();
            // Nothing is updated while the container is not showing.
            if (container.isShowing()) {
                // A change on the root element means whole lines were added or removed.
                DocumentEvent.ElementChange ec = changes.getChange(getElement());
                Element[] added = ec != null ? ec.getChildrenAdded() : null;
                Element[] removed = ec != null ? ec.getChildrenRemoved() : null;
                if ((added != null && added.length > 0) || (removed != null && removed.length > 0)) {
                    if (added != null) {
                        // Each added line is compared with the current widest, and a wider one
                        // replaces it.
                        int w = getLineWidth(longLine);
                        for (int i = 0; i < added.length; i++) {
                            int thisW = getLineWidth(added[i]);
                            if (thisW > w) {
                                w = thisW;
                                longLine = added[i];
                            }
                        }
                    }
                    // If the widest line was removed, every line is rescanned, since any remaining
                    // line could now be widest.
                    if (removed != null) {
                        for (int i = 0; i < removed.length; i++) {
                            Element e = removed[i];
                            if (e == longLine) {
                                calculateLongestLine();
                                break;
                            }
                        }
                    }
                    // Line count may have changed, so both width and height preferences are
                    // refreshed.
                    preferenceChanged(null, true, true);
                    container.repaint();
                } else {
                    // No lines were added or removed, so only the single edited line is repainted.
                    Element elem = getElement();
                    int line = elem.getElementIndex(changes.getOffset());
                    damageRange(line, line, a, container);
                    // An insert can only widen its line: if it is the widest, the width preference
                    // is refreshed, otherwise the line takes over only if it is now wider.
                    if (changes.getType() == DocumentEvent.EventType.INSERT) {
                        int w = getLineWidth(longLine);
                        Element e = elem.getElement(line);
                        if (e == longLine) {
                            preferenceChanged(null, true, false);
                        } else {
                            int thisW = getLineWidth(e);
                            if (thisW > w) {
                                longLine = e;
                                preferenceChanged(null, true, false);
                            }
                        }
                    } else if (changes.getType() == DocumentEvent.EventType.REMOVE) {
                        Element e = elem.getElement(line);
                        if (e == longLine) {
                            calculateLongestLine();
                            preferenceChanged(null, true, false);
                        }
                    }
                }
            }
        }
    }

}
