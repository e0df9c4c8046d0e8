package usda.weru.mcrew;

import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.MenuElement;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import usda.weru.util.ConfigData;

/**
 * What the editor tests share: copies of the shipped management files in a test folder, editors
 * opened on them, menu actions and popup items run with the replies to the dialogs they show.
 */
abstract class McrewTestBase {

    /**
     * A new folder per test holds every copy, so the shipped files under db/managements are only
     * ever read.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public EventThread eventThread = new EventThread();

    @After
    public void closeWindows() {
        // Every window is disposed after each test, so no leftover dialog can be taken by the next
        // test's replies as the dialog on top.
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
        // The list is static and tests take its lastElement(), so editors from an earlier test
        // must not stay in it.
        Mcrew.openMcrewWindows.clear();
    }

    /** A copy of a shipped management file in the test folder. */
    File copy(String name) throws IOException {
        File file = new File(folder.getRoot(), name);
        // Files.copy refuses an existing target, so each name can be copied only once per test.
        Files.copy(new File("db/managements", name).toPath(), file.toPath());
        return file;
    }

    /** An editor, as the main program starts it, on a copy of a shipped management file. */
    Mcrew open(String name) throws IOException {
        return new Mcrew("test", copy(name).getPath(), folder.getRoot().getPath(), ConfigData.getDefault());
    }

    /** Runs the editor's handler name + "_actionPerformed" (any case); its dialogs get the replies. */
    static void act(Mcrew mcrew, String name, String... replies) throws Throwable {
        Method handler = null;
        // The handler must exist in the class or a superclass; with no match the walk runs past
        // Object to a null class.
        for (Class<?> type = mcrew.getClass(); handler == null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                // Only one-parameter methods are taken; within a class a later match replaces an
                // earlier one, and a subclass match ends the walk.
                if (method.getName().equalsIgnoreCase(name + "_actionPerformed") && method.getParameterTypes().length == 1) {
                    handler = method;
                }
            }
        }
        handler.setAccessible(true);
        // The replies start before the call, because the handler blocks in its modal dialogs until
        // the timer answers them.
        Replies answers = new Replies(replies);
        try {
            // The cast passes one null event rather than a null varargs array.
            handler.invoke(mcrew, (Object) null);
        } catch (InvocationTargetException e) {
            // The handler's own exception is rethrown, so a test fails with it and not with the
            // reflection wrapper.
            throw e.getCause();
        }
        assertTrue("all dialogs answered", answers.done());
    }

    /** Clicks the popup item showing text; its dialogs get the replies. */
    static void click(List<MenuElement> items, String text, String... replies) {
        Replies answers = new Replies(replies);
        for (MenuElement item : items) {
            // Each element is cast to JMenuItem, and every item showing the text is clicked.
            if (((JMenuItem) item).getText().equals(text)) {
                ((JMenuItem) item).doClick();
            }
        }
        assertTrue("all dialogs answered", answers.done());
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    static JTable grid(Mcrew mcrew) {
        return (JTable) mcrew.table.getViewport().getView();
    }
}
