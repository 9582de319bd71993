package ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;

import main.LanguageManager;
import main.Project.ProjectFile;
import main.PropertiesManager;

/**
 * Internal frame editing one project file; it listens to its own document to flag the file as
 * changed, keep the latest undoable edit and schedule re-analysis.
 */
public final class FileWindow extends javax.swing.JInternalFrame implements javax.swing.event.DocumentListener, javax.swing.event.UndoableEditListener
{
    // general stuff
    public JMenuItem item;
    public JPopupMenu editPopup;
    public javax.swing.undo.UndoableEdit undoEdit;
    public Timer treeUpdateTimer;

    // search stuff
    public String searchString = "";
    public String replaceString = "";
    public boolean searchCaseSensitive = false;
    public boolean searchBeginFromTop = false;
    public String searchableString = "";
    public int lastOccurence;
    public boolean haveSearched = false;
    protected int searchRangeBegins = 0;
    protected int searchRangeEndFromEnd;
    protected boolean hasInitialSelection;

    public ProjectFile file;
    public TextPane textPane;

    private boolean isColouringEnabled = true;
    protected LanguageManager languageManager;
    private boolean isFirstTime = true;


    public FileWindow(String sName, ProjectFile file, javax.swing.event.InternalFrameListener iframeListener)
    {
      // Not closeable by the user; HIDE_ON_CLOSE keeps the frame and its text if a close happens
      // anyway.
      super(sName,
            true, // resizable
            false, // closeable
            true, // maximizable
            true); // iconifiable

      // file must not be null; the language manager comes from it.
      languageManager   = file.aJasupremo.getLanguageManager();

      this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

      getContentPane().setLayout(new BorderLayout());
      this.file = file;

      // re-analyze the file once edits have paused for two seconds
      treeUpdateTimer = new Timer(2000, new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          updateTree();
        }
      });
      // One-shot: every insert or remove restarts it, so analysis runs once, 2000 ms after the
      // last edit rather than on each keystroke.
      treeUpdateTimer.setRepeats(false);

      textPane = new TextPane();

      // remove ugly javax border
      Insets in = textPane.getInsets();
      Border b = new EmptyBorder(in);
      textPane.setBorder(b);

      // track edits and document changes
      textPane.getDocument().addUndoableEditListener(this);
      textPane.getDocument().addDocumentListener(this);

      //make scrollable
      JScrollPane scrollpane = new JScrollPane(textPane);

      // set background to white
      scrollpane.getViewport().setBackground(Color.white);

      getContentPane().add(scrollpane, BorderLayout.CENTER);

      addInternalFrameListener(iframeListener);

      // load properties
      PropertiesManager.init();
    }


    /**
     * Attribute changes mark the file changed but do not restart the analysis timer.
     */
    public void changedUpdate(DocumentEvent e)
    {
      file.setHasChanged(true);
    }


    /**
     * Continues from the previous match by searching from lastOccurence + 1 in searchableString.
     * Offsets there are relative to searchRangeBegins, e.g. range starting at 40 and match at 5
     * selects from 45.
     */
    public void doFind_ReplaceAgain()
    {
      // can't do find_replace_again if no search has been performed
      if (haveSearched == false)
      {
        return;
      }
      else if (searchString.equals(""))
      {
        return;
      }
      else
      {
        // search, replace string not specified?  Then just search
        if (replaceString.equals(""))
        {
          // just search again
          lastOccurence = searchableString.indexOf(searchString, lastOccurence + 1);

          // is it the end of the document?
          if (lastOccurence == -1 )
          {
            JOptionPane.showMessageDialog(file.aJasupremo.mainFrame, languageManager.getStringLanguageItem("Message_Searching_NoMoreMatchingEntryFound_Text"),"",JOptionPane.INFORMATION_MESSAGE);
            // A cleared haveSearched makes later repeat calls return at once until doSearch runs
            // again.
            haveSearched = false;
          }
          else
          {
            // set selection start
            textPane.setCaretPosition(searchRangeBegins +lastOccurence);

            // set selection end, hilight it
            textPane.moveCaretPosition(searchRangeBegins +lastOccurence + searchString.length());
          }
        }
        else
        {
          // search AND replace
          lastOccurence = searchableString.indexOf(searchString, lastOccurence + 1);

          // is it the end of the document?
          if (lastOccurence == -1 )
          {
            JOptionPane.showMessageDialog(file.aJasupremo.mainFrame, languageManager.getStringLanguageItem("Message_Searching_NoMoreMatchingEntryFound_Text"),"",JOptionPane.INFORMATION_MESSAGE);
            haveSearched = false;
            return;
          }

          // set selection start
          textPane.setCaretPosition(searchRangeBegins +lastOccurence);

          // set selection end, hilight it
          textPane.moveCaretPosition(searchRangeBegins +lastOccurence + searchString.length());

          String[] arguments = { replaceString };
          // replace selected text with replaceString?
          int choice = JOptionPane.showConfirmDialog(file.aJasupremo.mainFrame, languageManager.getStringLanguageItem(
    "Message_Searching_ReplaceSelectedTextWith_Text",arguments), "", JOptionPane.YES_NO_OPTION);

          if (choice == JOptionPane.YES_OPTION)
          {
            // replace selected text with replacement String
            textPane.replaceSelection(replaceString);
            // The replacement may change the text length, so the searchable text is rebuilt; the
            // next search resumes after the inserted text.
            lastOccurence += replaceString.length() - 1;
            refineSearchableString();
          }
        }
      }
    }


    /**
     * Needs both strings non-empty; doSearch selects the first match before the replace prompt
     * refers to it.
     */
    public void doReplace()
    {
      // requirements met?
      if ((searchString.equals("")) || (replaceString.equals("")))
      {
        JOptionPane.showMessageDialog(file.aJasupremo.mainFrame, languageManager.getStringLanguageItem("Message_Searching_ASearchAndAReplaceStringStringMustBeEntered_Text"),
          languageManager.getStringLanguageItem("Message_Searching_NoSearchStringOrNoReplaceString_Text"), JOptionPane.ERROR_MESSAGE);
      }
      else
      {
        // lets give the search string
        doSearch();

        if (haveSearched == false)
        {
          return;
        }
        else
        {
          // now replace it
          String[] arguments  = { replaceString };
          int choice = JOptionPane.showConfirmDialog(file.aJasupremo.mainFrame, languageManager.getStringLanguageItem(
    		    "Message_Searching_ReplaceSelectedTextWith_Text",arguments), "", JOptionPane.YES_NO_OPTION);

          if (choice == JOptionPane.YES_OPTION)
          {
            // replace it
            textPane.replaceSelection(replaceString);
            lastOccurence += replaceString.length() - 1;
            refineSearchableString();
          }
        }
      }
    }


    /**
     * Starts a new search; a selection present at call time limits the range. With 100 characters
     * and a selection from 20 to 50, searchRangeBegins is 20 and searchRangeEndFromEnd is 50.
     */
    public void doSearch()
    {
      // set initial values
      lastOccurence = 0;
      // Set before the checks below; it is cleared only when no match is found.
      haveSearched = true;
      searchRangeBegins = 0;

      // determine whether there was a selection at the time the search was invoked
      if (textPane.getSelectedText() != null)
      {
        hasInitialSelection = true;
        searchRangeBegins = textPane.getSelectionStart();
        searchRangeEndFromEnd = textPane.getText().length() - textPane.getSelectionEnd();
      }
      else
      {
        hasInitialSelection = false;
      }

      // no string given, show error message
      if (searchString.equals(""))
      {
        JOptionPane.showMessageDialog(file.aJasupremo.mainFrame, languageManager.getStringLanguageItem(
    		"Message_Searching_ASearchStringMustBeEntered_Text"), languageManager.getStringLanguageItem(
    "Message_Searching_NoSearchString_Text"), JOptionPane.ERROR_MESSAGE);
      }
      else
      {
        // do search based on (selected) searchable text
        refineSearchableString();

        // The index is relative to searchableString; searchRangeBegins is added to get document
        // positions.
        lastOccurence = searchableString.indexOf(searchString);

        // is it the end of the document?
        if (lastOccurence == -1 )
        {
          JOptionPane.showMessageDialog(file.aJasupremo.mainFrame, languageManager.getStringLanguageItem(
    		"Message_Searching_NoMatchingEntryFound_Text"),"",JOptionPane.INFORMATION_MESSAGE);
          haveSearched = false;
          return;
        }

        // set selection start
        textPane.setCaretPosition(searchRangeBegins + lastOccurence);

        // set selection end, hilight it
        textPane.moveCaretPosition(searchRangeBegins + lastOccurence + searchString.length());
      }
    }


    public ProjectFile file()
    {
      return file;
    }


    public void insertUpdate(DocumentEvent e)
    {
      file.setHasChanged(true);
      treeUpdateTimer.restart();
    }


    /**
     * Rebuilds searchableString from the current text: the whole document, or the selected range
     * unless searchBeginFromTop is set. Case-insensitive mode upper-cases the searchString field
     * itself, so it stays upper-cased for later searches.
     */
    protected void refineSearchableString()
    {
      if (hasInitialSelection == true)
      {

        if (searchBeginFromTop == true)
        {
          // search from document top
          searchableString = textPane.getText();
          // With the whole document searchable, offsets map directly to document positions.
          searchRangeBegins = 0;
          searchRangeEndFromEnd = textPane.getText().length();
        }
        else
        {
          // restrict the search to the initially selected area
          String t = textPane.getText();
          searchableString = t.substring(searchRangeBegins, Math.min(t.length(), t.length() - searchRangeEndFromEnd));
        }
      }
      else
      {
        searchableString = textPane.getText();
      }

      if (searchableString == null)
      {
        searchableString = textPane.getText();
      }

      // make it upper case if search should be case insensitive
      if (searchCaseSensitive == false)
      {
        searchableString = searchableString.toUpperCase();
        searchString = searchString.toUpperCase();
      }
    }


    public void removeUpdate(DocumentEvent e)
    {
      file.setHasChanged(true);
      treeUpdateTimer.restart();
    }


    /**
     * Selects the 1-based line selLine without its newline; 0 and -1 select nothing, and a number
     * past the last line leaves the selection unchanged.
     */
    public void selectLine(int selLine)
    {
      if (selLine == 0)
        return;

      int notDone = 0;
      int end = -1;
      int currentLine = 1;
      String text = textPane.getText();

      // add a return in case the end of the file doesn't have a return
      if (text.endsWith("\n") == false)
      {
          // The extra newline lets the last line be found by indexOf like any other.
          text = text.concat("\n");
      }

      // -1 means no line to select
      if (selLine == -1)
      {
      	return;
      }

      // walk through the lines and select the line if it occurs
      do
      {
      	// find the next occurrence of a return
        int index = text.indexOf("\n", end + 1);
        // if there is a line find the content of the line
        if (index != -1)
        {
          end = index;
          if (currentLine == selLine)
          {
        	// got the line so determine and extract it indices
            int b = text.substring(0, end).lastIndexOf("\n");
            // b is the previous newline, or -1 on the first line, so b + 1 is always the line
            // start.
            textPane.select(b+1, end);
            notDone = 1;
          }
          currentLine++;
        }
        else
          notDone = 1;
      }
      while (notDone == 0);
    }


    // this method is _not_ inherited from the superclass
    public void setText(String text)
    {
      textPane.setText(text);

      // add listener again!
      textPane.getDocument().addUndoableEditListener(this);
      textPane.getDocument().addDocumentListener(this);
    }


    /**
     * Only the most recent edit is kept; each new one replaces it.
     */
    public void undoableEditHappened(UndoableEditEvent e)
    {
      //Remember the edit.
      undoEdit = e.getEdit();
    }


    private void updateTree()
    {
      // Runs on the event dispatch thread, as Swing timers fire there.
      file.aJasupremo.classTreeManager.analyzeProjectFile(file);
    }

}
