/*
 * Opens a resizable window that shows the help page in a read-only editor pane inside a scroll
 * pane. Clicking a link calls linkActivated, which swaps in the wait cursor and queues a
 * PageLoader on the Swing event thread. The loader loads the page, then re-queues itself to
 * restore the saved cursor.
 */
package ui.Dialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

import main.LanguageManager;

import unnamed.Jasupremo;

/**
 * This dialog is used to display the online help provided with Jasupremo.
 */
public final class HelpDialog extends JFrame implements HyperlinkListener {

	private JEditorPane html;
	private Jasupremo aJasupremo;
	private LanguageManager languageManager;

	/**
	 * Loads the given page; once done (url set to null) it runs again to restore the cursor.
	 */
	class PageLoader implements Runnable {

		URL url;
		Cursor cursor;

		PageLoader(URL url, Cursor cursor) {
			this.url = url;
			this.cursor = cursor;
		}

		/**
		 * Runs twice. The first pass, with url set, loads the page; on IOException it puts back
		 * the previous document and beeps. Its finally block clears url and reposts this object,
		 * so the second pass restores the cursor and repaints the viewport.
		 */
		public void run() {

			if (url == null) {
				html.setCursor(cursor);
				Component component = html.getParent();
				component.repaint();
			} else {
				Document document = html.getDocument();
				try {
					html.setPage(url);
				} catch (IOException e) {
					html.setDocument(document);
					getToolkit().beep();
				} finally {
					url = null;
					SwingUtilities.invokeLater(this);
				}
			}
		}
	}

	public HelpDialog(Jasupremo aJasupremo) {
		super(aJasupremo.getLanguageManager().getStringLanguageItem("Dialog_HelpDialog_JasupremoHelp_Title_Text"));
		this.aJasupremo = aJasupremo;
		this.languageManager = aJasupremo.getLanguageManager();

		try {
			this.getContentPane().setLayout(new BorderLayout());
			// The page is looked up as a resource relative to the Jasupremo class. On IOException
			// only an error line is printed, and html stays null.
			URL url = aJasupremo.getClass().getResource("help/help.html");
			html = new JEditorPane(url);
			html.setEditable(false);
			html.addHyperlinkListener(this);
			JScrollPane scrollPane = new JScrollPane();
			scrollPane.getViewport().add(html);
			getContentPane().add(scrollPane, "Center");
			setResizable(true);
		} catch (IOException e) {
			System.err.println("IOException " + e + " while accessing help file.");
		}
	}

	public void hyperlinkUpdate(HyperlinkEvent event) {
		// Only clicks are followed; hover enter and exit events are ignored.
		if (event.getEventType() == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED) {
			linkActivated(event.getURL());
		}
	}

	/**
	 * Follows the referenced URL.
	 */
	protected void linkActivated(URL url) {
		Cursor cursor = html.getCursor();
		Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		html.setCursor(waitCursor);
		PageLoader loader = new PageLoader(url, cursor);
		// Queued rather than run directly, so loading starts after the current event returns.
		SwingUtilities.invokeLater(loader);
	}
}
