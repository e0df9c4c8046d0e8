/*
 * Drives the comment e-mail form against a local GreenMail SMTP server on a free port, using a
 * copy of a management file as the open file. Before each test the configured SMTP host and port
 * are pointed at that server and a form is opened for the copy. After each test every window is
 * disposed and the server is stopped. The cases cover sending from the editor's menu with the file
 * attached, re-attaching and cancelling, sending with no attachment, and sending to a port where
 * nothing listens.
 */
package usda.weru.weps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import jakarta.mail.Multipart;
import jakarta.mail.Part;
import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import usda.weru.mcrew.Mcrew;
import usda.weru.util.ConfigData;
import usda.weru.util.ModalClick;

public class EmailTest {

    @Rule
    public TemporaryFolder c_tmp = new TemporaryFolder();

    private GreenMail c_smtp;
    private File c_file;
    private Email c_form;

    @Before
    public void setUp() throws Exception {
        // dynamicPort picks a free port, and the port is read back below into CD-email.smtp.port
        // so the form sends to this server.
        c_smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        c_smtp.start();
        ConfigData.getDefault().setData("CD-email.smtp.host", "localhost");
        ConfigData.getDefault().setData("CD-email.smtp.port", Integer.toString(c_smtp.getSmtp().getPort()));
        // The tests attach and read a copy in the temporary folder rather than the database file.
        c_file = c_tmp.newFile("field.man");
        Files.copy(new File("db/managements/Corn chisel.man").toPath(), c_file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Most tests use this form; the tests that need a different form dispose it first.
        c_form = Email.comment("MCREW", null, c_file.getPath());
    }

    @After
    public void tearDown() {
        // Disposing every window closes forms and dialogs a test left open, so they cannot take
        // the next test's clicks.
        for (Window window : Window.getWindows()) {
            window.dispose();
        }
        c_smtp.stop();
    }

    /** The editor's Help > E-mail opens the form with the open file attached; Send delivers it and closes. */
    @Test
    public void editorSendsTheCommentWithTheOpenFile() throws Exception {
        // The setup form is disposed, so the search below can only find the form the editor opens.
        c_form.dispose();
        Mcrew mcrew = new Mcrew("test", c_file.getPath(), c_tmp.getRoot().getPath(), ConfigData.getDefault());
        mcrew.JMI_email.doClick();
        // The menu action returns no form, so it is looked up among all windows by type and
        // visibility.
        for (Window w : Window.getWindows()) {
            if (w instanceof Email && w.isShowing()) {
                c_form = (Email) w;
            }
        }
        assertTrue(c_form.isShowing());
        assertTrue(c_form.JTF_subject.getText().contains("MCREW"));
        assertEquals(c_file.getAbsolutePath(), c_form.JTF_attachment.getText());
        c_form.JTA_text.setText("The crop list needs a wheat entry.");
        c_form.JB_send.doClick();
        // Send is pressed before the editor exits. The wait below then allows up to 5 seconds for
        // exactly one message.
        mcrew.ExitJMI_actionPerformed(null);

        assertTrue(c_smtp.waitForIncomingEmail(5000, 1));
        MimeMessage message = c_smtp.getReceivedMessages()[0];
        assertEquals(ConfigData.getDefault().getData("CD-email.to"), message.getAllRecipients()[0].toString());
        assertEquals("MCREW comment", message.getSubject());
        Multipart parts = (Multipart) message.getContent();
        assertEquals(2, parts.getCount());
        assertEquals("The crop list needs a wheat entry.", GreenMailUtil.getBody(parts.getBodyPart(0)));
        Part attached = parts.getBodyPart(1);
        assertEquals("field.man", attached.getFileName());
        // The attachment body is compared after CRLF line ends are turned into LF and both sides
        // are trimmed.
        assertEquals(new String(Files.readAllBytes(c_file.toPath()), "UTF-8").trim(), GreenMailUtil.getBody(attached).replace("\r\n", "\n").trim());
        assertFalse(c_form.isDisplayable());
    }

    /** Attach Run puts the open file back in the attachment field; Cancel closes without sending. */
    @Test
    public void attachRunAndCancel() {
        c_form.JTF_attachment.setText("");
        // The field was emptied first, so the path can only come from JB_Run.
        c_form.JB_Run.doClick();
        assertEquals(c_file.getAbsolutePath(), c_form.JTF_attachment.getText());
        c_form.JB_cancel.doClick();
        assertFalse(c_form.isDisplayable());
        assertEquals(0, c_smtp.getReceivedMessages().length);
    }

    /** With no file open (the standalone editor gives its folder), the comment goes without attachment. */
    @Test
    public void noFileOpenSendsWithoutAttachment() throws Exception {
        c_form.dispose();
        // The temporary folder is a directory, not a file, so the attachment field stays empty.
        c_form = Email.comment("MCREW", null, c_tmp.getRoot().getPath());
        assertEquals("", c_form.JTF_attachment.getText());
        c_form.JB_send.doClick();
        assertTrue(c_smtp.waitForIncomingEmail(5000, 1));
        // Only one body part is sent, the text.
        assertEquals(1, ((Multipart) c_smtp.getReceivedMessages()[0].getContent()).getCount());
    }

    /** With no server at the configured port, Send reports the failure in a message and keeps the form. */
    @Test
    public void failureToSendIsReported() throws Exception {
        // Binding port 0 and then closing the socket gives a port that was free a moment ago, so
        // the send cannot connect.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        ConfigData.getDefault().setData("CD-email.smtp.port", Integer.toString(closedPort));
        // ModalClick presses Send and waits for the modal dialog titled "E-mail". Disposing that
        // dialog lets the click return, and the form must still be open afterwards.
        ModalClick send = new ModalClick(c_form.JB_send);
        JDialog message = send.await(JDialog.class, "E-mail");
        JOptionPane pane = (JOptionPane) message.getContentPane().getComponent(0);
        assertTrue(String.valueOf(pane.getMessage()).startsWith("The e-mail could not be sent"));
        message.dispose();
        assertTrue(send.returned());
        assertTrue(c_form.isDisplayable());
    }
}
