package usda.weru.mcrew;

import com.klg.jclass.swing.JCPopupCalendar;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * Replies in order to a test's modal dialogs, each reply to the dialog on top, from a Swing timer:
 * "file:path" approves the file chooser with that file, "files:a|b" with several; "type:a|b" fills
 * the dialog's text fields in order and presses OK; "date:d/m/y" sets its calendar and presses OK;
 * "pick:name" selects a list entry and presses "Use Selected"; any other text presses the button
 * showing it.
 */
class Replies implements ActionListener {

    private final LinkedList<String> c_replies = new LinkedList<String>();
    /**
     * The timer fires on the event thread every 150 ms, and a modal dialog's own event loop keeps
     * those ticks coming while it blocks.
     */
    private final Timer c_timer = new Timer(150, this);
    private JDialog c_seen;

    Replies(String... replies) {
        for (String reply : replies) {
            c_replies.add(reply);
        }
        // The timer starts in the constructor, so a Replies must be made before the action that
        // shows the dialogs.
        c_timer.start();
    }

    /** @return true when every reply was given */
    boolean done() {
        // Stopping here keeps these replies from answering a later test's dialogs.
        c_timer.stop();
        return c_replies.isEmpty();
    }

    public void actionPerformed(ActionEvent event) {
        // the dialog on top: a modal dialog shown over another comes later in the list
        JDialog window = null;
        for (Window shown : Window.getWindows()) {
            // Only showing modal JDialogs count; the last one in Window.getWindows() is taken as
            // the one on top.
            if (shown instanceof JDialog && shown.isShowing() && ((JDialog) shown).isModal()) {
                window = (JDialog) shown;
            }
        }
        // a dialog is answered at its second sighting, once its shown event has been handled (an
        // option pane resets its value then)
        if (c_replies.isEmpty() || window == null || window != c_seen) {
            c_seen = window;
            return;
        }
        String reply = c_replies.removeFirst();
        if (reply.startsWith("file:") || reply.startsWith("files:")) {
            JFileChooser chooser = parts(window, JFileChooser.class).get(0);
            // Paths are split on "|", so a path cannot contain one.
            String[] paths = reply.substring(reply.indexOf(':') + 1).split("\\|");
            File[] files = new File[paths.length];
            for (int i = 0; i < paths.length; i++) {
                // Relative paths such as db/managements/... are resolved against the working
                // directory.
                files[i] = new File(paths[i]).getAbsoluteFile();
            }
            if (reply.startsWith("files:")) {
                chooser.setSelectedFiles(files);
            } else {
                chooser.setSelectedFile(files[0]);
            }
            // approveSelection closes the chooser as the approve button would.
            chooser.approveSelection();
            return;
        }
        if (reply.startsWith("type:")) {
            String[] texts = reply.substring(5).split("\\|");
            List<JTextField> fields = parts(window, JTextField.class);
            for (int i = 0; i < texts.length; i++) {
                // Texts fill the fields in component order; with more texts than fields, get
                // fails.
                fields.get(i).setText(texts[i]);
            }
            reply = "OK";
        } else if (reply.startsWith("date:")) {
            String[] dmy = reply.substring(5).split("/");
            Calendar date = Calendar.getInstance();
            date.clear();
            // Calendar months count from 0, so "25/4/1" sets April; clear() removes the time of
            // day.
            date.set(Integer.parseInt(dmy[2]), Integer.parseInt(dmy[1]) - 1, Integer.parseInt(dmy[0]));
            parts(window, JCPopupCalendar.class).get(0).setValue(date.getTime());
            reply = "OK";
        } else if (reply.startsWith("pick:")) {
            parts(window, JList.class).get(0).setSelectedValue(reply.substring(5), false);
            reply = "Use Selected";
        }
        for (AbstractButton button : parts(window, AbstractButton.class)) {
            if (reply.equals(button.getText())) {
                button.doClick();
                return;
            }
        }
        throw new IllegalStateException("No button " + reply + " in " + window.getTitle());
    }

    /**
     * The search is depth-first in component order through nested containers, and the parent
     * itself is never included.
     */
    static <T> List<T> parts(Container parent, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : parent.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(parts((Container) child, type));
            }
        }
        return found;
    }
}
