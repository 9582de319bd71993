/*
 * An editor pane for Java source that holds its text in a PlainDocument and does syntax coloring
 * through a JavaSourceEditorKit. refreshSyntaxColoring reads PropertiesManager to turn coloring on
 * or off. When it is on, it passes the kit colors for comments, keywords and semicolons, each
 * taken from properties or else a built-in default. The pane also unbinds Ctrl+X/C/V and does not
 * track the viewport width, so long lines scroll sideways.
 */
package ui;

import java.awt.Color;

import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.PlainDocument;

import main.PropertiesManager;

import ui.JavaSourceEditorKit.JavaSourceEditorKit;

public final class TextPane extends javax.swing.JEditorPane
{
  /**
   * These type codes tell getColor which property group and default color to use.
   */
  private final int COMMENTS = 0;
  private final int KEYWORDS = 1;
  private final int SEMICOLONS = 2;


  public TextPane()
  {
    setEditable(true);
    setSelectionColor(Color.yellow);
    // This works at construction time because getEditorKit builds the kit through
    // createDefaultEditorKit when none is set, so the cast to JavaSourceEditorKit succeeds.
    refreshSyntaxColoring();
                                       // remove the default CTRL+X / CTRL+C / CTRL+V bindings
										javax.swing.KeyStroke ks = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_X,java.awt.event.InputEvent.CTRL_MASK);
    // Mapping the key stroke to an action name with no matching action makes Ctrl+X do nothing in
    // this pane; the same is done for Ctrl+C and Ctrl+V below.
    getInputMap().put(ks, "none");
    ks = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_C,java.awt.event.InputEvent.CTRL_MASK);
    getInputMap().put(ks, "none");
    ks = javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_V,java.awt.event.InputEvent.CTRL_MASK);
    getInputMap().put(ks, "none");

  }


  protected EditorKit createDefaultEditorKit()
  {
    return new JavaSourceEditorKit();
  }


  protected Document createDefaultModel()
  {
    return new PlainDocument();
  }


  protected Color getColor(int type)
  {
    Color color = null;
    if (type == COMMENTS)
    {
      // check if there are overridden colors in the properties file
      String r = PropertiesManager.getProperty("DocumentEditWindowCommentColorRed");
      String g = PropertiesManager.getProperty("DocumentEditWindowCommentColorGreen");
      String b = PropertiesManager.getProperty("DocumentEditWindowCommentColorBlue");

      // All three components must be present or the default is used. For example, "0","128","0"
      // gives Color(0,128,0). Text that is not a number throws NumberFormatException, and values
      // outside 0-255 make the Color constructor throw.
      if ((r != null) && (g != null) && (b != null))
      {
        int red   = new Integer(r).intValue();
        int green = new Integer(g).intValue();
        int blue  = new Integer(b).intValue();

        color = new Color(red, green, blue);
      }

      // default color
      if (color == null)
        return new Color(102,153,153);
      else
        return color;
    }
    else if (type == KEYWORDS)
    {
      String r = PropertiesManager.getProperty("DocumentEditWindowKeywordColorRed");
      String g = PropertiesManager.getProperty("DocumentEditWindowKeywordColorGreen");
      String b = PropertiesManager.getProperty("DocumentEditWindowKeywordColorBlue");

      if ((r != null) && (g != null) && (b != null))
      {
        int red   = new Integer(r).intValue();
        int green = new Integer(g).intValue();
        int blue  = new Integer(b).intValue();

        color = new Color(red, green, blue);
      }

      // default color
      if (color == null)
        return new Color(102, 102, 255);
      else
        return color;
    }
    else if (type == SEMICOLONS)
    {
      String r = PropertiesManager.getProperty("DocumentEditWindowColonColorRed");
      String g = PropertiesManager.getProperty("DocumentEditWindowColonColorGreen");
      String b = PropertiesManager.getProperty("DocumentEditWindowColonColorBlue");

      if ((r != null) && (g != null) && (b != null))
      {
        int red   = new Integer(r).intValue();
        int green = new Integer(g).intValue();
        int blue  = new Integer(b).intValue();

        color = new Color(red, green, blue);
      }

      // default color
      if (color == null)
        return Color.red;
      else
        return color;
    }
    // A type other than the three constants gets null.
    return null;
  }


  public int getNumberOfLines()
  {
    // Each line of the PlainDocument is a child of the root element, so "abc\ndef" gives 2, and an
    // empty document still gives 1.
    return getDocument().getDefaultRootElement().getElementCount();
  }


  public boolean getScrollableTrackViewportHeight()
  {
      return false;
  }


  /**
   * Returning false keeps the pane's preferred width, so the scroll pane scrolls long lines
   * horizontally instead of squeezing the pane to the viewport.
   */
  public boolean getScrollableTracksViewportWidth()
  {
      // return false to support horizontal scrolling
      return false;
  }


  public void refreshSyntaxColoring()
  {
      // check if document syntax coloring is enabled in the properties
    String s = PropertiesManager.getProperty("DocumentEditWindowKeywordColoring");

    // if it says nothing, then enable coloring
    if (s == null)
      s = "true";

    JavaSourceEditorKit ed = (JavaSourceEditorKit) getEditorKit();
    // The comparison is exact and case-sensitive: only "true" or a missing property turns coloring
    // on, and "TRUE" or any other value turns it off.
    if (s.equals("true") == true)
    {
      ed.setCodeColoring(true);
      ed.setColorForComments(getColor(COMMENTS));
      ed.setColorForKeywords(getColor(KEYWORDS));
      ed.setColorForSemiColons(getColor(SEMICOLONS));
      // revalidate is called after the kit settings change so that layout and painting pick up the
      // new coloring.
      revalidate();
    }
    else
    {
      ed.setCodeColoring(false);
      revalidate();
    }
  }
}
