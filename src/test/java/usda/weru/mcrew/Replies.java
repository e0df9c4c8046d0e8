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
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * Replies to a test's modal dialogs in order, from a Swing timer: "file:path" approves the file
 * chooser with that file; "type:a|b" fills the dialog's text fields in order and presses OK;
 * "date:d/m/y" sets its calendar and presses OK; any other text presses the button showing it.
 */
class Replies implements ActionListener {

    private final LinkedList<String> c_replies = new LinkedList<String>();
    private final Timer c_timer = new Timer(150, this);

    Replies(String... replies) {
        for (String reply : replies) {
            c_replies.add(reply);
        }
        c_timer.start();
    }

    /** @return true when every reply was given */
    boolean done() {
        c_timer.stop();
        return c_replies.isEmpty();
    }

    public void actionPerformed(ActionEvent event) {
        for (Window window : Window.getWindows()) {
            if (c_replies.isEmpty() || !(window instanceof JDialog) || !window.isShowing()
                    || !((JDialog) window).isModal()) {
                continue;
            }
            String reply = c_replies.removeFirst();
            if (reply.startsWith("file:")) {
                JFileChooser chooser = parts(window, JFileChooser.class).get(0);
                chooser.setSelectedFile(new File(reply.substring(5)).getAbsoluteFile());
                chooser.approveSelection();
                return;
            }
            if (reply.startsWith("type:")) {
                String[] texts = reply.substring(5).split("\\|");
                List<JTextField> fields = parts(window, JTextField.class);
                for (int i = 0; i < texts.length; i++) {
                    fields.get(i).setText(texts[i]);
                }
                reply = "OK";
            } else if (reply.startsWith("date:")) {
                String[] dmy = reply.substring(5).split("/");
                Calendar date = Calendar.getInstance();
                date.clear();
                date.set(Integer.parseInt(dmy[2]), Integer.parseInt(dmy[1]) - 1, Integer.parseInt(dmy[0]));
                parts(window, JCPopupCalendar.class).get(0).setValue(date.getTime());
                reply = "OK";
            }
            for (AbstractButton button : parts(window, AbstractButton.class)) {
                if (reply.equals(button.getText())) {
                    button.doClick();
                    return;
                }
            }
            throw new IllegalStateException("No button " + reply + " in " + ((JDialog) window).getTitle());
        }
    }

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
