/*
 * Exercises the editor window through its menu handlers, using McrewTestBase to copy shipped
 * managements into a temporary folder, open editors on them and run handlers with queued dialog
 * replies. The tests cover both ways main starts the program, New, Open, opening a template copy,
 * Save and Save As with their checks, notes, printing, Exit with unsaved changes, views and the
 * configuration window. Most tests change the rotation years first, which marks the file modified,
 * so Save and Exit have something to ask about. The base class disposes every window after each
 * test.
 */
package usda.weru.mcrew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTable;

import org.junit.Test;

import usda.weru.util.ConfigData;

/**
 * The management editor window: start, the file menu, notes, views and exit.
 */
public class McrewWindowTest extends McrewTestBase {

    /**
     * Setting the field alone is not enough: the handler RotYearsJT_actionPerformed, called with a
     * null event, is what applies the new length and marks the file modified.
     */
    private static void changeYears(Mcrew mcrew, String years) throws Throwable {
        mcrew.JTF_rotYears.setText(years);
        act(mcrew, "RotYearsJT");
    }

    @Test
    public void standaloneStartShowsTheEditorAndOpensTheFileGiven() throws Throwable {
        // Each main call opens another editor, and the newest one is read as the last element of
        // openMcrewWindows.
        Mcrew.main(new String[0]);
        Mcrew empty = Mcrew.openMcrewWindows.lastElement();
        // The no-file start still builds six menus, the tillage view as the third view item, and
        // an empty grid with the four default columns.
        assertEquals(6, empty.JS_bar.getMenuCount());
        assertEquals("Tillage view", empty.JM_view.getItem(2).getText());
        assertEquals(0, grid(empty).getRowCount());
        assertEquals(4, grid(empty).getColumnCount());
        // New, the default view and Notes need what the full constructor builds
        act(empty, "NewJMI");
        act(empty, "DefaultViewJMI");
        act(empty, "NotesJMI");
        assertTrue(empty.notes.isShowing());

        File file = copy("Corn chisel.man");
        // Given a path, main loads it: four rows, the first operation in column 2, and the label
        // showing the canonical path.
        Mcrew.main(new String[]{file.getPath()});
        Mcrew mcrew = Mcrew.openMcrewWindows.lastElement();
        assertEquals(4, grid(mcrew).getRowCount());
        assertEquals("Chisel plow", grid(mcrew).getValueAt(0, 2));
        assertEquals(file.getCanonicalPath(), mcrew.JL_rotation2.getText());
        // edits reach the window: the file is marked modified
        mcrew.table.insertRow();
        assertEquals(file.getCanonicalPath() + "  (Modified)", mcrew.JL_rotation2.getText());
    }

    @Test
    public void newOpenAndOpenCopyOfTemplate() throws Throwable {
        Mcrew mcrew = open("Corn chisel.man");
        changeYears(mcrew, "3");
        // After the years change, New asks whether to save; "No" discards the change and leaves an
        // empty Untitled document.
        act(mcrew, "NewJMI", "No");
        assertEquals(0, mcrew.data.getRows().size());
        assertEquals("Untitled", mcrew.JL_rotation2.getText());

        // Opening a rotation loads its six rows and puts its length, 2, in the years field.
        act(mcrew, "OpenJMI", "file:" + copy("Corn soybean.rot"));
        assertEquals(6, mcrew.data.getRows().size());
        assertEquals("2", mcrew.JTF_rotYears.getText());

        // The chosen template is copied into the temporary folder with the same text, and the
        // editor then works on the copy, as filePathName shows.
        act(mcrew, "OpenCTJMI", "file:db/managements/Wheat fallow.man");
        File copied = new File(folder.getRoot(), "Wheat fallow.man");
        assertEquals(read(new File("db/managements/Wheat fallow.man")), read(copied));
        assertEquals(copied.getCanonicalPath(), mcrew.filePathName);
    }

    @Test
    public void saveSortsAndDropsEmptyRowsOrStopsOnMissingDates() throws Throwable {
        Mcrew mcrew = open("Corn chisel.man");
        File file = new File(mcrew.filePathName);
        // Row 0 moved to 1/12/1 is out of order, and insertRow adds an empty row; the two Yes
        // replies answer Save's questions, and the file comes out sorted with 25/4/1 first and no
        // empty Date line.
        mcrew.data.getRows().get(0).setDate("1/12/1");
        mcrew.table.insertRow();
        act(mcrew, "SaveJMI", "Yes", "Yes");
        String text = read(file);
        assertTrue(text.indexOf("Date: 25/4/1") < text.indexOf("Date: 1/12/1"));
        assertFalse(text.contains("Date: \n"));

        // A clone of row 0 with an empty date goes at the top; Save shows a message, answered OK,
        // and writes nothing, so the text is unchanged.
        RowInfo undated = (RowInfo) mcrew.data.getRows().get(0).clone();
        undated.setDate("");
        mcrew.data.insertRow(0, undated);
        act(mcrew, "SaveJMI", "OK");
        assertEquals(text, read(file));
    }

    @Test
    public void saveAsksForARotationLongEnoughForTheDates() throws Throwable {
        Mcrew mcrew = open("Corn soybean.rot");
        // Cutting a two-year rotation to 1 year leaves dates past its end; Save asks for a length,
        // the type reply enters 2 and presses OK, and the file is written with Years: 2.
        changeYears(mcrew, "1");
        act(mcrew, "SaveJMI", "type:2");
        assertTrue(read(new File(mcrew.filePathName)).startsWith("Version: 1.4\nYears: 2\n"));
    }

    @Test
    public void saveAsWritesManOrXmlAndSaveAsTemplate() throws Throwable {
        Mcrew mcrew = open("Corn chisel.man");
        File man = new File(folder.getRoot(), "new.man");
        // Save As to a .man path writes the text format and switches the editor to the new name.
        act(mcrew, "SaveAsJMI", "file:" + man);
        assertTrue(read(man).startsWith("Version:"));
        assertEquals("new.man", mcrew.fileName);

        // The setting lives in the shared default ConfigData, so the finally restores 0 even if
        // the save throws, keeping later tests on the text format; with XML allowed, a name
        // without an extension is saved as .xml.
        ConfigData.getDefault().setData("CD-format.xml.allow", "1");
        try {
            act(mcrew, "SaveAsJMI", "file:" + new File(folder.getRoot(), "new2"));
        } finally {
            ConfigData.getDefault().setData("CD-format.xml.allow", "0");
        }
        assertTrue(read(new File(folder.getRoot(), "new2.xml")).contains("<management>"));

        File template = new File(folder.getRoot(), "template.man");
        // Saving as a template writes the same text as the .man above and ends with a message
        // answered OK.
        act(mcrew, "SaveAsTJMI", "file:" + template, "OK");
        assertEquals(read(man), read(template));
    }

    @Test
    public void notesAreEditedAndSavedWithTheFile() throws Throwable {
        Mcrew mcrew = open("Corn chisel.man");
        // Notes opens with the file's own notes; after an edit and the dialog's Save button, the
        // file holds a "Notes:" line with the line count, 2, followed by the lines.
        act(mcrew, "NotesJMI");
        assertTrue(mcrew.notes.JTA_Notes.getText().startsWith("Continuous corn"));
        mcrew.notes.JTA_Notes.setText("Line one\nLine two");
        mcrew.notes.JB_Save.doClick();
        act(mcrew, "SaveJMI");
        assertTrue(read(new File(mcrew.filePathName)).contains("Notes: 2\nLine one\nLine two\n"));

        // the notes stay with the file after Save As, for the saves that follow
        File other = new File(folder.getRoot(), "other.man");
        // The later Save goes to other.man and writes the new years followed by the same notes.
        act(mcrew, "SaveAsJMI", "file:" + other);
        changeYears(mcrew, "2");
        act(mcrew, "SaveJMI");
        assertTrue(read(other).contains("Years: 2\nNotes: 2\nLine one\n"));
    }

    @Test
    public void printBuildsThePagesOfTheGrid() throws Throwable {
        Mcrew mcrew = open("Corn chisel.man");
        // The window is shown and laid out first so the grid has sizes to print; its four rows fit
        // on page 0, so page 1 reports NO_SUCH_PAGE.
        mcrew.setVisible(true);
        mcrew.validate();
        Printable printable = mcrew.table.getPrintable("Corn chisel.man");
        Graphics g = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB).getGraphics();
        assertEquals(Printable.PAGE_EXISTS, printable.print(g, new PageFormat(), 0));
        assertEquals(Printable.NO_SUCH_PAGE, printable.print(g, new PageFormat(), 1));
    }

    @Test
    public void exitAsksToSaveChanges() throws Throwable {
        Mcrew mcrew = open("Corn chisel.man");
        changeYears(mcrew, "2");
        // With unsaved years, Exit asks to save: Cancel keeps the window, and No disposes it
        // without saving, leaving no editor open.
        act(mcrew, "ExitJMI", "Cancel");
        assertTrue(mcrew.isDisplayable());
        act(mcrew, "ExitJMI", "No");
        assertFalse(mcrew.isDisplayable());
        assertFalse(Mcrew.isOpen());

        // nothing opened, nothing changed: no question
        Mcrew untouched = new Mcrew("test", "", folder.getRoot().getPath(), ConfigData.getDefault());
        act(untouched, "ExitJMI");
        assertFalse(untouched.isDisplayable());
    }

    @Test
    public void aNullFileNameStartsAnEmptyEditor() throws Throwable {
        // A null file name is handled like an empty one, and the grid starts with no rows.
        Mcrew mcrew = new Mcrew("test", null, folder.getRoot().getPath(), ConfigData.getDefault());
        assertEquals(0, grid(mcrew).getRowCount());
    }

    @Test
    public void saveStopsOnInconsistentParameters() throws Throwable {
        Mcrew mcrew = open("Corn chisel.man");
        String text = read(new File(mcrew.filePathName));
        OperationObject chisel = (OperationObject) mcrew.data.getRows().get(0).getDataObject("operation");
        // The chisel operation's first action becomes an O1 action with only tdir and op_notes1;
        // Save rejects this with a message answered OK, and the file keeps its old text.
        chisel.getAllActions().set(0, new Action(new Identity(1, "O"), new Parameter("tdir", "0")));
        chisel.getAction(0).addParameter(new Parameter("op_notes1", ""));
        changeYears(mcrew, "2");
        act(mcrew, "SaveJMI", "OK");
        assertEquals(text, read(new File(mcrew.filePathName)));
    }

    @Test
    public void exitStaysOpenWhenTheSaveAsIsCancelled() throws Throwable {
        Mcrew mcrew = open("Corn chisel.man");
        changeYears(mcrew, "2");
        // The first Save writes the years change, so New asks nothing and gives an Untitled
        // document; Exit's "Yes" then opens a Save As chooser, and Cancel there keeps the window
        // open.
        act(mcrew, "SaveJMI");
        act(mcrew, "NewJMI");
        changeYears(mcrew, "2");
        act(mcrew, "ExitJMI", "Yes", "Cancel");
        assertTrue(mcrew.isDisplayable());
    }

    @Test
    public void exitStaysOpenWhenTheFileCannotBeWritten() throws Throwable {
        Mcrew mcrew = open("Corn chisel.man");
        File file = new File(mcrew.filePathName);
        // The file becomes a symbolic link to /dev/full, where writes fail for lack of space, so
        // the save at Exit fails, its error is closed with OK, and the window stays open; this
        // needs a system with /dev/full and symbolic links.
        file.delete();
        // a full disk
        Files.createSymbolicLink(file.toPath(), new File("/dev/full").toPath());
        changeYears(mcrew, "2");
        act(mcrew, "ExitJMI", "Yes", "OK");
        assertTrue(mcrew.isDisplayable());
    }

    @Test
    public void viewsAndTheConfigurationWindow() throws Throwable {
        Mcrew mcrew = open("Corn chisel.man");
        // the automatic views show the columns the operations have
        assertEquals(12, grid(mcrew).getColumnCount());
        act(mcrew, "DefaultViewJMI");
        assertEquals(4, grid(mcrew).getColumnCount());
        mcrew.JM_view.getItem(2).doClick();
        assertEquals("Tillage direction (from north) (deg)", grid(mcrew).getColumnName(4));
        assertEquals(7, grid(mcrew).getColumnCount());

        // Exactly one ConfigFrame must be showing, and its first table has 4 rows.
        act(mcrew, "ConfigurationJMI");
        int frames = 0;
        for (Window window : Window.getWindows()) {
            if (window instanceof ConfigFrame && window.isShowing()) {
                frames++;
                assertEquals(4, Replies.parts(window, JTable.class).get(0).getRowCount());
            }
        }
        assertEquals(1, frames);
    }
}
