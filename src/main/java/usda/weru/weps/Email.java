package usda.weru.weps;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.swing.JOptionPane;

import jakarta.mail.Message;
import jakarta.mail.MessagingException;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;

import usda.weru.erosion.gui.Email_n;
import usda.weru.util.ConfigData;

/**
 * The comment form of the programs: a message about a program, with the file open in it as
 * attachment, sent to the recipients and through the SMTP server the main configuration names
 * ("CD-email.to", comma separated; "CD-email.from"; "CD-email.smtp.host"; "CD-email.smtp.port").
 */
public class Email extends Email_n {

    private static final Logger LOGGER = Logger.getLogger(Email.class);

    private final String c_fileName;

    /**
     * Opens the form for a comment on the program, with the file attached.
     *
     * @param program the program's name, put in the subject
     * @param parent the window the form is placed over, or null
     * @param fileName the file open in the program, or null (or a file not yet saved)
     * @return the form shown
     */
    public static Email comment(String program, Component parent, String fileName) {
        Email email = new Email(program, fileName);
        email.setLocationRelativeTo(parent);
        email.setVisible(true);
        return email;
    }

    protected Email(String program, String fileName) {
        super(program + " - E-mail");
        c_fileName = fileName;
        JL_header.setText("E-mail comments on " + program);
        JTF_subject.setText(program + " comment");
        ConfigData config = ConfigData.getDefault();
        String to = config.getData("CD-email.to");
        if (to != null) {
            // Entries are trimmed and blanks skipped, so "one, ,two" gives two entries.
            for (String address : to.split(",")) {
                if (address.trim().length() > 0) {
                    JCB_to.addItem(address.trim());
                }
            }
        }
        String from = config.getData("CD-email.from");
        // A missing setting leaves the field empty rather than showing "null".
        JTF_from.setText(from != null ? from : "");
        attachRun();
    }

    /** Puts the open file in the attachment field; nothing when no file is open (a new one, or none). */
    private void attachRun() {
        // Only an existing regular file is attached. A missing path or a directory leaves the
        // field empty.
        File file = c_fileName != null ? new File(c_fileName) : null;
        JTF_attachment.setText(file != null && file.isFile() ? file.getAbsolutePath() : "");
    }

    @Override
    protected void JBRun_ActionPerformed(ActionEvent evt) {
        // Checks the file again, so a file saved after the form opened can still be attached.
        attachRun();
    }

    @Override
    protected void JBCancel_ActionPerformed(ActionEvent evt) {
        dispose();
    }

    @Override
    protected void JBSend_ActionPerformed(ActionEvent evt) {
        // The form is disposed only after sending succeeds. On any failure it stays open with its
        // text, so the user can retry.
        try {
            send();
            dispose();
        } catch (Exception e) {
            LOGGER.warn("Unable to send the e-mail.", e);
            JOptionPane.showMessageDialog(this, "The e-mail could not be sent:\n" + e.getMessage(),
                    "E-mail", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Sends the form's message, with the file named in the attachment field, if any.
     */
    protected void send() throws MessagingException, java.io.IOException {
        // The configuration is read at send time, so changes made while the form is open are used.
        ConfigData config = ConfigData.getDefault();
        Properties props = new Properties();
        // A missing host or port setting makes put throw NullPointerException. The send button
        // reports it like any other failure.
        props.put("mail.smtp.host", config.getData("CD-email.smtp.host"));
        props.put("mail.smtp.port", config.getData("CD-email.smtp.port"));
        MimeMessage message = new MimeMessage(Session.getInstance(props));
        message.setFrom(new InternetAddress(JTF_from.getText().trim()));
        // Uses the combo's editor text, so a typed address counts, not only a listed one. Several
        // addresses may be given, separated by commas.
        message.setRecipients(Message.RecipientType.TO,
                InternetAddress.parse(String.valueOf(JCB_to.getEditor().getItem()).trim()));
        message.setSubject(JTF_subject.getText());
        message.setSentDate(new Date());
        MimeMultipart content = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        text.setText(JTA_text.getText());
        content.addBodyPart(text);
        // An empty field sends only the text part. Otherwise the file is read now, and a file
        // removed since gives an IOException.
        String attachment = JTF_attachment.getText().trim();
        if (attachment.length() > 0) {
            MimeBodyPart file = new MimeBodyPart();
            file.attachFile(attachment);
            content.addBodyPart(file);
        }
        message.setContent(content);
        Transport.send(message);
    }
}
