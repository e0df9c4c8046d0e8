/*
 * A Swing panel with two tabs shows a run's notes.txt, which the user may edit and save, and its
 * warnings.txt, which is read-only and whose tab is hidden while the file is absent. The
 * constructor builds the widgets and attaches a document listener that compares the notes text's
 * hash code with the one stored at the last read or save. It then resolves both files from the
 * first run file of the pack's connection and loads them. Saving writes the notes, clears the
 * connection's "notes" data, refills the pack and regenerates the PDF. As a report viewer
 * listener, the panel disables editing while the viewer is busy and can veto closing while unsaved
 * notes remain.
 */
package usda.weru.weps.reports;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileReader;
import de.schlichtherle.io.FileWriter;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.log4j.Logger;

/**
 * Report viewer accessory that shows the editable notes and the read-only
 * warnings of a run.
 */
public class SummaryAccessory extends JPanel implements ReportViewerListener {
  private static final Logger LOGGER = Logger.getLogger(SummaryAccessory.class);
  /**
   * Property names fired with the old and new boolean values, so listeners can follow the unsaved
   * state and the loading state.
   */
  public final static String PROP_MODIFIED = "modified";
  public final static String PROP_READING = "reading";
  // instance variables

  protected boolean c_reading;
  /**
   * Null when the pack has no run folder; the save button then stays disabled whatever the
   * modified flag says.
   */
  protected File c_notesFile;
  /**
   * Set beside the notes file; the warnings tab is shown only while this file exists.
   */
  protected File c_warningsFile;
  /** Hash code of the notes text as last read or saved. */
  protected int c_notesHashcode;
  /**
   * Drives both the save button and the save prompt in reportViewerClosing.
   */
  protected boolean c_modified;
  /**
   * Supplies the connection whose first run file locates both files, and is refilled after each
   * save.
   */
  protected ReportPack c_pack;


  /**
   * Creates a new SummaryAccessory object.
   *
   * @param pack the report pack whose notes and warnings are shown
   */
  public SummaryAccessory(ReportPack pack) {
    super();
    // Must run first, because the listener below is attached to the notes document created here
    // and the files are read into these widgets.
    initComponents();
    c_pack = pack;
    this.notesTextArea.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        updateModified();
      }

      public void removeUpdate(DocumentEvent e) {
        updateModified();
      }

      public void changedUpdate(DocumentEvent e) {
        updateModified();
      }

      // The notes count as modified while their text differs from the last read or saved text.
      private void updateModified() {
        setModified(notesTextArea.getText().hashCode() != c_notesHashcode);
      }
    });
    // Runs after the listener is attached, so setText in readNotes raises the modified flag, but
    // readNotes ends with setModified(false), so a fresh load never counts as modified.
    updateFileReference();
  }

  private void updateFileReference() {
    // Either the pack or its connection may be null; both cases fall through to the branch with no
    // notes file.
    if (c_pack != null && c_pack.getConnection() != null) {
      File[] files = c_pack.getConnection().getRunFiles();
      if (files != null && files.length > 0) {
        // The first run file is used as a folder: a run folder R gives R/notes.txt and
        // R/warnings.txt.
        c_notesFile = new File(files[0], "notes.txt");
        c_warningsFile = new File(files[0], "warnings.txt");
        readNotes();
        readWarnings();
        return;
      }
    }

    // Without a run folder, readNotes leaves the area empty and saving stays disabled.
    c_notesFile = null;
    readNotes();
    readWarnings();

  }

  /**
   * The save button is enabled only when a notes file exists and the text differs from the last
   * read or save.
   */
  public void setModified(boolean modified) {
    boolean old = this.c_modified;
    this.c_modified = modified;
    firePropertyChange(PROP_MODIFIED, old, this.c_modified);
    this.saveButton.setEnabled(c_notesFile != null && this.c_modified);
  }

  /**
   * @return The modified value
   */
  public boolean isModified() {
    return this.c_modified;
  }


  /**
   * @param reading The new reading value
   */
  protected void setReading(boolean reading) {
    // The wait cursor is shown only for the span between the two setReading calls in readNotes.
    if (reading) {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    } else {
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    boolean old = this.c_reading;
    this.c_reading = reading;
    firePropertyChange(PROP_READING, old, this.c_reading);
  }


  /**
   * @return The reading value
   */
  public boolean isReading() {
    return c_reading;
  }

  /**
   * Lines are joined with "\n" and no trailing break, so a file holding "a", "b" and a final
   * newline shows as "a\nb".
   */
  public void readWarnings() {
    this.warningsTextArea.setText("");
    if (c_warningsFile == null || !this.c_warningsFile.exists()) {
      // Removing a tab that is already gone is allowed, so repeated reads without a file are
      // harmless.
      this.tabPane.remove(this.warningsPanel);
      return;
    }

    // A negative index means an earlier read removed the tab; it is re-added after the notes tab.
    if (this.tabPane.indexOfComponent(this.warningsPanel) < 0) {
      this.tabPane.add(this.warningsPanel);
      // The title is set explicitly because add(Component) does not use the title given in
      // initComponents.
      tabPane.setTitleAt(tabPane.indexOfComponent(this.warningsPanel), "Warnings");
    }
    BufferedReader in = null;
    try {
      in = new BufferedReader(new FileReader(c_warningsFile));
      StringBuffer buffer = new StringBuffer();
      String line = null;
      boolean first = true;
      while ( (line = in.readLine()) != null) {
        if (!first) {
          buffer.append("\n");
        }
        buffer.append(line);
        first = false;
      }
      this.warningsTextArea.setText(buffer.toString());
    }
    catch (IOException ioe) {
      LOGGER.error("Error reading warnings file: " + c_warningsFile.getAbsolutePath(), ioe);
      // On failure the tab stays visible and shows this message in place of the warnings.
      this.warningsTextArea.setText("Error reading warnings file.");
    }
    finally {
      if (in != null) {
        try {
          in.close();
        }
        catch (Exception e) {
          LOGGER.error("Error closing warnings file: " + c_warningsFile.getAbsolutePath(), e);
        }
      }
    }

  }

  public void readNotes() {
    this.notesTextArea.setText("");
    // A missing or null file leaves the area empty and skips the hash update.
    if (this.c_notesFile != null && this.c_notesFile.exists()) {
      BufferedReader in = null;
      try {
        setReading(true);
        in = new BufferedReader(new FileReader(c_notesFile));
        StringBuffer buffer = new StringBuffer();
        String line = null;
        boolean first = true;
        while ( (line = in.readLine()) != null) {
          if (!first) {
            buffer.append("\n");
          }
          buffer.append(line);
          first = false;
        }
        this.notesTextArea.setText(buffer.toString());
        // The hash is taken from the area's own text, the same value updateModified compares, so
        // unchanged text reads as unmodified.
        c_notesHashcode = notesTextArea.getText().hashCode();
      }
      catch (IOException ioe) {
        LOGGER.error("Error reading notes file: " + c_notesFile.getAbsolutePath(), ioe);
        this.notesTextArea.setText("Error reading notes file.");
      }
      finally {
        if (in != null) {
          try {
            in.close();
          }
          catch (Exception e) {
            LOGGER.error("Error closing notes file: " + c_notesFile.getAbsolutePath(), e);
          }
        }
        // Runs in finally, so the cursor is restored even when the read fails.
        setReading(false);
      }
    }
    // Clears the flag that the listener raised while setText replaced the contents.
    setModified(false);
  }

  /**
   * Writes the text exactly as typed, then rebuilds the report; the button calls this only when
   * c_notesFile is set.
   */
  public void saveNotes() {
    BufferedWriter out = null;
    try {
      out = new BufferedWriter(new FileWriter(c_notesFile));
      out.write(this.notesTextArea.getText());
      // Flushed here so that a failed write is reported below, not only when closing.
      out.flush();
      // The hash is updated only after the write and flush succeed, so a failed save leaves the
      // notes modified, which reportViewerClosing checks.
      c_notesHashcode = notesTextArea.getText().hashCode();
    }
    catch (IOException ioe) {
      LOGGER.error("Error saving notes file: " + c_notesFile.getAbsolutePath(), ioe);
      JOptionPane.showMessageDialog(this, "Unable to save notes.", "Error", JOptionPane.ERROR_MESSAGE);
      // The notes stay modified and the report is not regenerated.
      return;
    }
    finally {
      if (out != null) {
        try {
          out.close();
        }
        catch (Exception e) {
          LOGGER.error("Error closing notes file: " + c_notesFile.getAbsolutePath(), e);
        }
      }
    }

    // After a successful write, the connection's cached "notes" data is cleared before the pack is
    // refilled and the PDF is regenerated into the notes file's folder.
    c_pack.getConnection().clearWepsData("notes");
    c_pack.startFill();
    ReportManager.getDefault().generateReportPDF(c_pack, new File(c_notesFile.getParentFile()));
    // The hash already matches the saved text, so clearing the flag keeps the listener's later
    // comparisons consistent.
    setModified(false);
  }

  /**
   * JPanel.setEnabled does not reach child components, so the notes scroll pane and text area are
   * toggled by hand; the warnings area is left alone.
   */
  public void setEnabled(boolean _enabled) {
    super.setEnabled(_enabled);
    this.notesScrollPane.setEnabled(_enabled);
    this.notesTextArea.setEnabled(_enabled);
  }

  /**
   * The notes area and its scroll pane start disabled and become editable only through
   * setEnabled(true), for example when the viewer reports it is not busy.
   */
  private void initComponents() {
    tabPane = new JTabbedPane();
    notesPanel = new JPanel();
    notesToolbar = new JToolBar();
    saveButton = new JButton();
    notesScrollPane = new JScrollPane();
    notesTextArea = new JTextArea();
    warningsPanel = new JPanel();
    warningsScrollPane = new JScrollPane();
    warningsTextArea = new JTextArea();

    notesToolbar.setFloatable(false);
    notesToolbar.setRollover(true);
    saveButton.setIcon(new ImageIcon(getClass().getResource("/usda/weru/resources/save.gif")));
    saveButton.setText("Save Notes");
    saveButton.setFocusable(false);
    saveButton.setHorizontalTextPosition(SwingConstants.RIGHT);
    saveButton.setMargin(new Insets(2, 2, 2, 2));
    saveButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        saveButtonActionPerformed(evt);
      }
    });

    notesToolbar.add(saveButton);

    notesScrollPane.setEnabled(false);
    notesTextArea.setColumns(20);
    notesTextArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
    notesTextArea.setRows(10);
    notesTextArea.setBorder(null);
    notesTextArea.setEnabled(false);
    notesScrollPane.setViewportView(notesTextArea);

    GroupLayout notesPanelLayout = new GroupLayout(notesPanel);
    notesPanel.setLayout(notesPanelLayout);
    notesPanelLayout.setHorizontalGroup(
      notesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(notesToolbar, GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE)
      .addComponent(notesScrollPane, GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE)
    );
    notesPanelLayout.setVerticalGroup(
      notesPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(notesPanelLayout.createSequentialGroup()
        .addComponent(notesToolbar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0)
        .addComponent(notesScrollPane, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE))
    );
    // The notes tab is added first, so it keeps index 0 while the warnings tab is removed and
    // re-added after it.
    tabPane.addTab("Notes", new ImageIcon(getClass().getResource("/usda/weru/resources/output.gif")), notesPanel);

    warningsPanel.setVerifyInputWhenFocusTarget(false);
    warningsTextArea.setColumns(20);
    warningsTextArea.setEditable(false);
    warningsTextArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
    warningsTextArea.setRows(5);
    warningsScrollPane.setViewportView(warningsTextArea);

    GroupLayout warningsPanelLayout = new GroupLayout(warningsPanel);
    warningsPanel.setLayout(warningsPanelLayout);
    warningsPanelLayout.setHorizontalGroup(
      warningsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(warningsScrollPane, GroupLayout.DEFAULT_SIZE, 444, Short.MAX_VALUE)
    );
    warningsPanelLayout.setVerticalGroup(
      warningsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(warningsScrollPane, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
    );
    tabPane.addTab("Warnings", warningsPanel);

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(tabPane, GroupLayout.DEFAULT_SIZE, 449, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(tabPane, GroupLayout.DEFAULT_SIZE, 202, Short.MAX_VALUE)
    );
  }

  /**
   * The button only delegates; the enablement rule in setModified decides when it can be pressed.
   */
  private void saveButtonActionPerformed(ActionEvent evt) {
    saveNotes();
  }
  protected javax.swing.JPanel warningsPanel;
  protected javax.swing.JTabbedPane tabPane;
  protected javax.swing.JScrollPane notesScrollPane;
  protected javax.swing.JScrollPane warningsScrollPane;
  protected javax.swing.JTextArea warningsTextArea;
  protected javax.swing.JPanel notesPanel;
  protected javax.swing.JButton saveButton;
  protected javax.swing.JTextArea notesTextArea;
  protected javax.swing.JToolBar notesToolbar;


  /**
   * Asks whether modified notes should be saved before the report closes.
   *
   * @param viewer the closing viewer
   * @exception VetoException if the user cancels the close
   */
  public void reportViewerClosing(ReportViewer viewer) throws VetoException {
    // The prompt appears only while the text differs from the last read or save.
    if (isModified()) {
      int response = JOptionPane.showConfirmDialog(this.getTopLevelAncestor(),
          "The notes have been modified.\nDo you want to save the notes before closing the report.\nIf you do not save the notes, all modifications since the last save will be lost.",
          "Close Report",
          JOptionPane.YES_NO_CANCEL_OPTION);
      switch (response) {
        // Dismissing the dialog counts as cancel, so the report stays open.
        case JOptionPane.CLOSED_OPTION:
        case JOptionPane.CANCEL_OPTION:
          throw new VetoException();
        // No break here: after saving, the YES case falls through to the NO case and returns, so
        // the close goes ahead once the notes are saved; a failed save keeps the report open.
        case JOptionPane.YES_OPTION:
          saveNotes();
          if (isModified()) {
            throw new VetoException();
          }
        case JOptionPane.NO_OPTION:
        default:
          return;
      }
    }
  }

  /**
   * The viewer's busy state disables the notes while it lasts and re-enables them afterwards.
   */
  public void busyStateChanged(ReportViewer viewer, boolean busy) {
    setBusy(busy);
  }

  private void setBusy(boolean _busy) {
    setEnabled(!_busy);
    if (_busy) {
      setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      // The text area carries its own cursor, so without setting it separately the wait cursor
      // would not show over the notes.
      this.notesTextArea.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    } else {
      setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      this.notesTextArea.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }
}
