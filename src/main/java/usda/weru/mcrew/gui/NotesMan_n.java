/*
 * Builds a notes dialog in which a word-wrapping text area fills the window and two buttons sit in
 * a strip along the bottom. Each button's anonymous listener passes the click straight to a
 * protected method, so a subclass acts on the text by overriding those methods. It reads and
 * changes the notes through the public component fields.
 */
package usda.weru.mcrew.gui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A notes form: a text area with Save and Cancel buttons. Its handlers are empty protected hooks.
 */
public class NotesMan_n extends JDialog {

    public NotesMan_n(Frame parent, boolean modal) {
        super(parent, modal);
        // Both constructors end in initComponents, so the components exist whichever kind of owner
        // window is passed.
        initComponents();
    }

    public NotesMan_n(Dialog parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        JTA_Notes = new JTextArea();
        JTA_Notes.setLineWrap(true);
        // With line wrap on and word-style breaks, long notes fold at spaces inside the visible
        // width, so the scroll pane scrolls down rather than sideways.
        JTA_Notes.setWrapStyleWord(true);
        JSP_notes = new JScrollPane(JTA_Notes);
        // The scroll pane, not the bare text area, goes into the content pane, and
        // BorderLayout.CENTER gives it all the room the button strip leaves.
        getContentPane().add(JSP_notes, BorderLayout.CENTER);

        JP_buttons = new JPanel();
        JB_Save = new JButton();
        // The mnemonics make Alt+S and Alt+C press the buttons from the keyboard.
        JB_Save.setMnemonic('S');
        JB_Save.setText("Save");
        JB_Save.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JBSave_actionPerformed(evt);
            }
        });
        JP_buttons.add(JB_Save);

        JB_Cancel = new JButton();
        JB_Cancel.setMnemonic('C');
        JB_Cancel.setText("Cancel");
        JB_Cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JBCancel_actionPerformed(evt);
            }
        });
        JP_buttons.add(JB_Cancel);
        getContentPane().add(JP_buttons, BorderLayout.SOUTH);

        setTitle("Notes");
        // A fixed 500 x 300 size is set instead of pack, so the window does not shrink to fit an
        // empty text area.
        setSize(500, 300);
    }//GEN-END:initComponents

    protected void JBSave_actionPerformed(ActionEvent evt) {
    }

    protected void JBCancel_actionPerformed(ActionEvent evt) {
    }

    /**
     * The fields are public so that subclasses and callers can read and fill the notes text
     * directly.
     */
    public JTextArea JTA_Notes;
    public JScrollPane JSP_notes;
    public JPanel JP_buttons;
    public JButton JB_Save;
    public JButton JB_Cancel;
}
