package usda.weru.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Message dialogs for texts too long for a plain option pane.
 */
public class WepsMessageDialog {

	private WepsMessageDialog() {
	}

	/**
	 * Shows the messages as a list between a header and a footer line, with the error icon when
	 * one of them is an error.
	 */
	public static void showMessageList(Component parent, String title, String header, String footer,
			List<WepsMessage> messages) {
		int type = JOptionPane.INFORMATION_MESSAGE;
		// One error is enough to use the error icon. An empty list keeps the information icon.
		for (WepsMessage message : messages) {
			if (message.getSeverity() == WepsMessage.MessageSeverity.ERROR) {
				type = JOptionPane.ERROR_MESSAGE;
			}
		}
		// JList shows each message through toString.
		JList list = new JList(messages.toArray());
		// The list shows 3 to 12 rows: 1 message shows 3 rows; 30 messages show 12 and scroll.
		list.setVisibleRowCount(Math.min(Math.max(messages.size(), 3), 12));
		JOptionPane.showMessageDialog(parent, createPanel(header, new JScrollPane(list), footer), title, type);
	}

	/**
	 * Shows text in a scrolling area of at least rows lines (more for longer texts, up to 20),
	 * with a footer line under it.
	 */
	public static void showScrollableMessage(Component parent, String title, String text, String footer,
			int rows, int messageType) {
		JTextArea area = new JTextArea(text);
		area.setEditable(false);
		// A 35-line text with rows 5 shows 20 rows, and a 3-line text shows 5. A rows value above
		// 20 is kept.
		area.setRows(Math.max(rows, Math.min(area.getLineCount(), 20)));
		area.setColumns(50);
		JOptionPane.showMessageDialog(parent, createPanel(null, new JScrollPane(area), footer), title, messageType);
	}

	private static JPanel createPanel(String header, Component center, String footer) {
		// There is a 6-pixel gap between the header, the body and the footer.
		JPanel panel = new JPanel(new BorderLayout(0, 6));
		if (header != null) {
			panel.add(new JLabel(header), BorderLayout.NORTH);
		}
		panel.add(center, BorderLayout.CENTER);
		if (footer != null) {
			panel.add(new JLabel(footer), BorderLayout.SOUTH);
		}
		return panel;
	}
}
