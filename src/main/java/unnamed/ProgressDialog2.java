/*
 * Builds a borderless, fixed-size dialog with a message label above an indeterminate progress bar,
 * centred on its parent. Its two texts come from TEXTS, which a static block fills when the class
 * loads. Close requests are ignored, so only code holding the dialog can hide or dispose it.
 */
package unnamed;

import javax.swing.JDialog;

public class ProgressDialog2 extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the progress dialog.
	 */
	public ProgressDialog2(java.awt.Frame parent, boolean modal) {
		// With modal true, the caller's setVisible(true) blocks until the dialog is hidden.
		super(parent, modal);
		initComponents();
		setLocationRelativeTo(parent);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	private void initComponents() {

		progressBar = new javax.swing.JProgressBar();
		messageLabel = new javax.swing.JLabel();
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(TEXTS[0]);
		setResizable(false);
		// setUndecorated must come before the window becomes displayable, which pack() at the end
		// of this method does.
		setUndecorated(true);
		// This later call replaces DISPOSE_ON_CLOSE, so the window's close request does nothing.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

		// Indeterminate mode animates continuously without any progress value.
		progressBar.setIndeterminate(true);

		messageLabel.setText(TEXTS[1]);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The bar has a fixed width of 352 and a stretchable gap on its left; the label sits 155
		// pixels in from the left edge.
		layout.setHorizontalGroup(
				layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								javax.swing.GroupLayout.Alignment.TRAILING,
								layout.createSequentialGroup().addContainerGap(
										javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.addComponent(progressBar,
												javax.swing.GroupLayout.PREFERRED_SIZE, 352,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addContainerGap())
						.addGroup(
								layout.createSequentialGroup().addGap(155, 155, 155)
										.addComponent(messageLabel).addContainerGap()));
		// From the top: 19-pixel gap, label, 18-pixel gap, then the bar at a fixed height of 25.
		layout.setVerticalGroup(layout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGroup(
						javax.swing.GroupLayout.Alignment.TRAILING,
						layout.createSequentialGroup().addGap(19, 19, 19).addComponent(messageLabel)
								.addGap(18, 18, 18).addComponent(progressBar,
										javax.swing.GroupLayout.PREFERRED_SIZE, 25,
										javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap()));

		pack();
	}


	private javax.swing.JLabel messageLabel;
	private javax.swing.JProgressBar progressBar;
	private static final String[] TEXTS;

	// The dialog's texts are stored encoded and decoded once when the class loads
	static {
		// Slot 0 is the window title and slot 1 the label text.
		String[] decoded = new String[2];
		int count = 0;
		String packed = "";
		// Same length-prefixed layout as EdfModeDialog.decodeTexts: the first text is 10 chars
		// long and each later text is preceded by its length char.
		int length = '\n';
		int position = -1;
		java.util.Arrays.fill(decoded, "");
		if (!packed.isEmpty()) while (true) {
			position++;
			char[] chars = packed.substring(position, position + length).toCharArray();
			int index = 0;
			do {
				// Each char is XORed with 89 combined with this class's own 7-step mask, which
				// restarts at each text.
				chars[index] = (char) (chars[index] ^ (89 ^ mask(index)));
			} while (++index < chars.length);
			decoded[count++] = new String(chars).intern();
			position += length;
			if (position >= packed.length()) {
				break;
			}
			length = packed.charAt(position);
		}
		TEXTS = decoded;
	}

	private static int mask(int index) {
		switch (index % 7) {
		case 0:
			return 84;
		case 1:
			return 37;
		case 2:
			return 96;
		case 3:
			return 49;
		case 4:
			return 63;
		case 5:
			return 54;
		default:
			return 108;
		}
	}
}
