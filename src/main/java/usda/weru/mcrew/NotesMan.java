package usda.weru.mcrew;

import java.awt.event.ActionEvent;

import usda.weru.mcrew.gui.NotesMan_n;

/**
 * The notes of a management file, edited in a window beside the editor. Save puts the text into
 * the data (and marks the file modified when it changed); Cancel drops the edit.
 */
public class NotesMan extends NotesMan_n {

    /** Set by Mcrew once the window has been shown and placed. */
    public boolean notesPresent = false;
    private ManageData data;
    private Mcrew mcrew;

    public NotesMan(String title, ManageData data, Mcrew mcrew) {
        super(mcrew, false);
        setTitle(title);
        this.data = data;
        this.mcrew = mcrew;
    }

    @Override
    protected void JBSave_actionPerformed(ActionEvent evt) {
        String text = JTA_Notes.getText();
        // A Save without a change does not mark the file modified.
        if (!text.equals(data.getWepsManFileNotes())) {
            data.setWepsManFileNotes(text);
            mcrew.setDataChanged(true);
        }
        setVisible(false);
    }

    @Override
    protected void JBCancel_actionPerformed(ActionEvent evt) {
        // Resets the text area so the next showing starts from the stored notes.
        JTA_Notes.setText(data.getWepsManFileNotes());
        setVisible(false);
    }
}
