/*
 * A borderless window that shows the splash image centered on the screen and disposes of itself
 * once displayTime milliseconds have passed. The window appears before the timer starts, so the
 * delay counts from when it is shown.
 */
package ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

import unnamed.Jasupremo;

public final class SplashScreen extends JWindow implements ActionListener
{
  private int displayTime;

  public SplashScreen(int displayTime, Jasupremo j)
  {
    this.displayTime = displayTime;

    setSize(380, 140);
    getContentPane().setLayout(new BorderLayout());

    JLabel imageLabel = new JLabel(new ImageIcon(j.getClass().getResource("images/splashscreen.jpg")));
    getContentPane().add(BorderLayout.CENTER, imageLabel);

    Dimension d = this.getToolkit().getScreenSize();
    int screenCenterX = d.width/2;
    int screenCenterY = d.height/2;

    // The window is centered using its 380x140 size, e.g. on a 1920x1080 screen it is placed at
    // (960-190, 540-70) = (770, 470).
    setLocation(screenCenterX -  this.getSize().width/2,screenCenterY - this.getSize().height/2);

    Timer timer = new Timer(displayTime, this);
    // The timer is one-shot, so actionPerformed runs once and disposes of the window a single
    // time.
    timer.setRepeats(false);
    setVisible(true);
    timer.start();
  }


  public void actionPerformed(java.awt.event.ActionEvent e)
  {
    dispose();
  }
}
