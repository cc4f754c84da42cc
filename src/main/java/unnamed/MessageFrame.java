/*
 * A plain Swing window that shows one message in a read-only, transparent text pane, with a text
 * area and a close button below it. The button's action object is given this frame, and showText
 * wraps a message between two entries of the STRINGS table before displaying it. The table is
 * built by the same segment-and-XOR decoding used elsewhere, when the class loads.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

public class MessageFrame extends JFrame {

	private JPanel		mainPanel;
	private JTextPane	textPane;

	private static final String[]	STRINGS;

	// Decodes the string table.
	static {
		final String[] decoded = new String[7];
		final int[] keys = { 18, 125, 39, 15, 51, 96, 41 };
		final String[] blocks = { "", "" };
		final int[] firstLengths = { 9, 14 };
		final int[] bases = { 127, 69 };
		int count = 0;
		java.util.Arrays.fill(decoded, "");
		for (int block = 0; block < blocks.length; block++) {
			final String data = blocks[block];
			if (data.isEmpty()) continue;
			int position = 0;
			int length = firstLengths[block];
			while (true) {
				final char[] chars = data.substring(position, position + length).toCharArray();
				int index = 0;
				// every segment decodes at least its first character
				do {
					chars[index] = (char) (chars[index] ^ (bases[block] ^ keys[index % 7]));
					index++;
				} while (index < chars.length);
				decoded[count++] = new String(chars).intern();
				position += length;
				if (position >= data.length()) {
					break;
				}
				length = data.charAt(position);
				position++;
			}
		}
		STRINGS = decoded;
	}

	/**
	 * Launch the application.
	 */
	public static void main(final String[] args) {
		EventQueue.invokeLater(new MessageFrameLauncher());
	}

	/**
	 * Create the frame.
	 */
	public MessageFrame() {
		// Closing this window ends the whole JVM, unlike a frame that only disposes of itself.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 450, 300);
		mainPanel = new JPanel();
		mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		mainPanel.setLayout(new BorderLayout(0, 0));
		setContentPane(mainPanel);

		textPane = new JTextPane();
		// The content type comes from the table, and it decides how setText in showText interprets
		// the wrapped message.
		textPane.setContentType(STRINGS[0]);
		textPane.setEditable(false);
		textPane.setOpaque(false);
		// BorderLayout region names come from the table, so table order determines where the pane,
		// the text area and the button sit.
		mainPanel.add(textPane, STRINGS[4]);

		final JTextArea textArea = new JTextArea();
		mainPanel.add(textArea, STRINGS[6]);

		final JButton btnNewButton = new JButton(STRINGS[3]);
		btnNewButton.addActionListener(new MessageFrameCloseAction(this));
		mainPanel.add(btnNewButton, STRINGS[1]);

	}

	public void showText(final String message) {
		textPane.setMaximumSize(new Dimension(100, 50));
		// Each call replaces the previous text instead of appending to it, and it resets the
		// maximum size again.
		textPane.setText(STRINGS[2] + message + STRINGS[5]);
	}

}
