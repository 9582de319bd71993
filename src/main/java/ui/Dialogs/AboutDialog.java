package ui.Dialogs;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import main.LanguageManager;

import ui.MCreditsPanel.MCreditsPanel;

import unnamed.Jasupremo;

public final class AboutDialog extends JDialog {
    public Frame               owner;
    public Jasupremo           aJasupremo;
    public JButton             okButton;
    public JButton             creditsButton;
    public JPanel              panel;
    public JPanel              panel2;
    public JPanel              panel3;
    public JPanel              mainPanel;
    public JPanel              creditsPanel;
    public JPanel              parentPanel;
    public int                 lineNumber=0;
    public LanguageManager     languageManager;
    public JLabel              label;
    /**
     * Switches parentPanel between the cards named "MainPanel" and "CreditsPanel"; the names
     * passed to show must match the ones used when the cards were added at the end of the
     * constructor.
     */
    public CardLayout          cardLayout;
    protected MCreditsPanel creditsDisplay;

    public AboutDialog(Frame owner,Jasupremo jasupremo) {
        // The title is looked up inside the super call because super must run first; the final
        // true makes the dialog modal.
        super(owner,(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_AboutDialog_Title_Text")),true);
        this.owner=owner;
        this.aJasupremo=jasupremo;
        this.languageManager=jasupremo.getLanguageManager();
        setResizable(false);

        /* init */
        parentPanel=new JPanel();
        cardLayout=new CardLayout();
        mainPanel=new JPanel();
        mainPanel.setLayout(new BorderLayout());
        creditsPanel=new JPanel();

        /* credits */
        creditsDisplay=new MCreditsPanel(Color.black,Color.yellow);
        // Clicks reach this listener only when they land on creditsDisplay, which is visible only
        // on the credits card, so a click there is the way back to the main card.
        creditsDisplay.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // only useful if mouse cursor is above the jcredits panel
                stopCrediting();
            }
        });
        // Jasupremo.showIt picks one of two credit lists: when false, a version heading followed
        // by a development section and a testing section; when true, a dedication.
        if (!Jasupremo.showIt) {
            creditsDisplay.addSpace();
            String versLine="Jasupremo " + Jasupremo.getVersionString();
            creditsDisplay.addText(versLine);
            // The underline is 23 underscores plus the version line's length plus 4 more, so a
            // 13-character version line gets 23 + 17 = 40 underscores.
            String underline="_______________________";
            for (int i=0;i<versLine.length()+4;i++) {
                underline=underline + "_";
            }
            creditsDisplay.addText(underline);
            creditsDisplay.addSpace(100);
            creditsDisplay.addText("Main Development");
            creditsDisplay.addText("--------------------------------");
            creditsDisplay.addSpace();
            creditsDisplay.addText("Alex Porter");
            creditsDisplay.addSpace(100);
            creditsDisplay.addText("Beta Testing");
            creditsDisplay.addText("---------------------------------");
            creditsDisplay.addSpace();
            creditsDisplay.addText("Sam Fischer");
            creditsDisplay.addText("Chris Hale");
            creditsDisplay.addText("Robin Stone");
        } else {
            creditsDisplay.addSpace();
            creditsDisplay.addText("Dedicated to the most beautiful and loveliest girl");
            creditsDisplay.addText("in the universe");
            creditsDisplay.addText("--------------------------------");
            creditsDisplay.addSpace(50);
            creditsDisplay.addText("Taylor Grant");
            creditsDisplay.addSpace(50);
        }

        /* fill creditsPanel */
        creditsPanel.setLayout(new BorderLayout());
        creditsPanel.add(creditsDisplay,"Center");

        /* init parentPanel */
        parentPanel.setLayout(cardLayout);

        /* add contents of mainPanel */
        getContentPane().add(parentPanel,"Center");
        panel=new JPanel();
        panel.setLayout(new FlowLayout(FlowLayout.CENTER));
        // An empty panel takes the first slot of the centered flow row, ahead of the OK and
        // Credits buttons.
        panel.add(new JPanel());
        okButton=new JButton(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_AboutDialog_OK_ButtonText"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only hides the dialog, so the same instance can be shown again through showIt.
                setVisible(false);
            }
        });
        panel.add(okButton);
        creditsButton=new JButton(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_AboutDialog_Credits_ButtonText"));
        creditsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                startCrediting();
            }
        });
        panel.add(creditsButton);
        mainPanel.add(panel,"South");
        // panel is reused from here on; the button row was already added to mainPanel, so the
        // earlier reference is no longer needed.
        panel=new JPanel();
        panel.setLayout(new BorderLayout());
        panel2=new JPanel();
        panel2.setLayout(new FlowLayout(FlowLayout.CENTER));
        // The relative path is resolved against the package of the runtime class of jasupremo.
        label=new JLabel(new ImageIcon(jasupremo.getClass().getResource("images/aboutscreen.gif")));
        label.setBorder(new BevelBorder(BevelBorder.LOWERED,Color.black,Color.black));
        panel2.add(label);
        panel.add(panel2,"North");
        panel2=new JPanel();
        // DialogLayout stacks the following children in one column in the order added; the blank
        // labels act as spacer rows.
        panel2.setLayout(new DialogLayout());
        panel2.add(new JLabel(""));
        panel2.add(new JLabel("Jasupremo " + Jasupremo.getVersionString()));
        panel2.add(new JLabel(""));
        panel3=new JPanel();
        panel3.setLayout(new GridLayout(2,1));
        panel3.add(new JLabel("(C) Alex Porter ( alex.porter@mail.example ), 1997-99"));
        panel3.add(new JLabel("Homepage: http://www.home.example/software/jasupremo/"));
        panel2.add(panel3);
        panel3=new JPanel();
        panel3.setLayout(new GridLayout(2,1));
        panel3.add(new JLabel(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_AboutDialog_Language_Text") + " " + languageManager.getLanguageName()));
        // The author line is added only when the language file names an author, so the two-row
        // grid may hold a single row.
        if (!languageManager.getAuthorName().equals("")) panel3.add(new JLabel(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_AboutDialog_LanguageFileAuthor_Text") + " " + languageManager.getAuthorName() + " ( " + languageManager.getAuthorEMailAddress() + " )"));
        panel2.add(panel3);
        panel2.add(new JLabel(""));
        panel2.add(new JLabel(""));
        panel2.add(new JLabel(""));
        panel3=new JPanel();
        panel3.setLayout(new GridLayout(2,1));
        panel3.add(new JLabel(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_AboutDialog_JavaInformation1_Text")));
        panel3.add(new JLabel(jasupremo.getLanguageManager().getStringLanguageItem("Dialog_AboutDialog_JavaInformation2_Text")));
        panel2.add(panel3);
        panel2.add(new JLabel(""));
        panel2.add(new JLabel(""));
        panel.add(panel2,"South");
        mainPanel.add(panel,"Center");

        /* add all cards */
        parentPanel.add(mainPanel,"MainPanel");
        parentPanel.add(creditsPanel,"CreditsPanel");

        /* calculate appropriate size of the dialog */
        pack();
    }

    /**
     * Halves both sizes and subtracts, with integer division: a 1024x768 screen and a 400x300
     * dialog give the location (312, 234).
     */
    protected void centerDialog() {
        Dimension screenDimension=this.getToolkit().getScreenSize();
        Dimension windowDimension=this.getSize();
        screenDimension.height/=2;
        screenDimension.width/=2;
        windowDimension.height/=2;
        windowDimension.width/=2;
        int dialogPositionY,dialogPositionX;
        dialogPositionY=screenDimension.height-windowDimension.height;
        dialogPositionX=screenDimension.width-windowDimension.width;
        this.setLocation(dialogPositionX,dialogPositionY);
    }

    public void showIt() {
        // The main card is selected before every showing, so the dialog always opens on it,
        // whichever card was last visible.
        cardLayout.show(parentPanel,"MainPanel");
        centerDialog();
        setVisible(true);
    }

    protected void startCrediting() {
        cardLayout.show(parentPanel,"CreditsPanel");
        creditsDisplay.start();
    }

    protected void stopCrediting() {
        // The display is stopped before the card is switched back.
        creditsDisplay.stop();
        cardLayout.show(parentPanel,"MainPanel");
    }
}
