/*
 * A white-on-black text area that sends what the user types to an output stream. Each typed key
 * char goes out as a single byte through a buffer that is flushed after every write, so the
 * receiver gets it at once.
 */
package ui;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.io.BufferedOutputStream;
import java.io.OutputStream;

import javax.swing.JTextArea;

public final class RunArea extends JTextArea
{
  private BufferedOutputStream out;


  public RunArea(OutputStream stream)
  {
    out = new BufferedOutputStream(stream);
    setBackground(Color.black);
    setSelectionColor(Color.white);
    setForeground(Color.white);
    grabFocus();
  }


  /**
   * Only typed events write, each the key char's low byte, flushed at once.
   */
  protected void processComponentKeyEvent(KeyEvent e)
  {
    if (e.getID() != KeyEvent.KEY_TYPED)
      return;
    try
    {
      out.write((byte)e.getKeyChar());
      out.flush();
    }
    catch(java.io.IOException ioe)
    {
      // Write or flush failures are dropped, so typing goes on with no error shown.
      ;
    }
  }
}
