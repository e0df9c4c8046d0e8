package usda.weru.mcrew;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.LinkedList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.Timer;

/**
 * Answers the modal dialogs of a test in order, on the event thread: "file:path" approves a file
 * chooser with that file, "files:a|b" with several, "pick:name" picks a list entry and "Use
 * Selected", any other text clicks the button showing it.
 */
class Answers implements ActionListener {

    private final LinkedList<String> c_answers = new LinkedList<String>();
    private final Timer c_timer = new Timer(100, this);

    Answers(String... pAnswers) {
        for (String answer : pAnswers) {
            c_answers.add(answer);
        }
        c_timer.start();
    }

    /** @return true when every answer was given */
    boolean done() {
        c_timer.stop();
        return c_answers.isEmpty();
    }

    public void actionPerformed(ActionEvent pEvent) {
        for (Window window : Window.getWindows()) {
            if (!(window instanceof JDialog) || !window.isShowing() || c_answers.isEmpty()) {
                continue;
            }
            String answer = c_answers.removeFirst();
            JFileChooser chooser = find(window, JFileChooser.class, null);
            if (answer.startsWith("file:")) {
                chooser.setSelectedFile(new File(answer.substring(5)));
                chooser.approveSelection();
            } else if (answer.startsWith("files:")) {
                String[] paths = answer.substring(6).split("\\|");
                File[] files = new File[paths.length];
                for (int i = 0; i < paths.length; i++) {
                    files[i] = new File(paths[i]);
                }
                chooser.setSelectedFiles(files);
                chooser.approveSelection();
            } else {
                if (answer.startsWith("pick:")) {
                    find(window, JList.class, null).setSelectedValue(answer.substring(5), false);
                    answer = "Use Selected";
                }
                find(window, AbstractButton.class, answer).doClick();
            }
            return;
        }
    }

    private static <T extends Component> T find(Container pParent, Class<T> pType, String pText) {
        for (Component child : pParent.getComponents()) {
            if (pType.isInstance(child) && (pText == null || pText.equals(((AbstractButton) child).getText()))) {
                return pType.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, pType, pText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
