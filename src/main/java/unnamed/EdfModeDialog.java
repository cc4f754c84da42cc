/*
 * Shows a modal dialog where the user picks between two EdfType modes with a pair of radio
 * buttons, above a text pane that lists every Feature label. Picking either button calls fillLog,
 * which rebuilds the listing and re-enables OK. OK runs confirm, which sets result to 0 and maps
 * the selected button to a mode. Cancel, or Escape anywhere in the window, runs cancel, which sets
 * result to 2. Both hide the dialog, after which the caller reads getResult() and getMode().
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import net.miginfocom.swing.MigLayout;

public class EdfModeDialog extends JDialog {

	private static final long serialVersionUID = -1385175209613859822L;
	public Style defaultStyle;
	public Style fontStyle;
	public Style redStyle;
	JRadioButton standardButton;
	JRadioButton advancedButton;
	private JPanel bottomPanel;
	private JPanel modePanel;
	private SettingsPanel infoPanel;
	private JButton okButton;
	/**
	 * Starts at the value cancel() writes, so until confirm() runs, getResult() reports the cancel
	 * code.
	 */
	public int result = 2;
	private final ButtonGroup modeGroup = new ButtonGroup();
	public String message = "";
	/**
	 * Holds the constructor's mode until confirm() replaces it with the selected one; cancel()
	 * leaves it unchanged.
	 */
	private EdfType mode = EdfType.UNDEFINED;
	ActionListener escapeListener;
	private JTextPane logPane;
	private JScrollPane logScroll;
	private static final String[] TEXTS;

	// The dialog's texts are stored encoded and decoded once when the class loads
	static {
		String[] decoded = new String[43];
		java.util.Arrays.fill(decoded, "");
		// Two runs with their own first length and key; the second continues at the slot count
		// returned by the first.
		int count = decodeTexts("", (char) 13, 56, decoded, 0);
		decodeTexts("", (char) 28, 69, decoded, count);
		TEXTS = decoded;
	}

	/**
	 * Decodes a run of length-prefixed texts into the target array, starting at
	 * the given count, and returns the new count.
	 */
	private static int decodeTexts(String packed, char firstLength, int key, String[] target, int count) {
		// Layout of packed: the first text with firstLength chars, then a length char, then a text
		// of that length, and so on. Example: firstLength 3 and "abc" + (char) 2 + "de" yields
		// "abc" at 0..3 and "de" at 4..6.
		int length = firstLength;
		// Starts at -1 because each pass first increments, which steps over the length char read
		// at the end of the previous pass.
		int position = -1;
		if (packed.isEmpty())
			return count;
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + length).toCharArray();
			int index = 0;
			do {
				// XOR with the same value undoes itself; index restarts at 0 for each text, so the
				// mask cycle restarts per text.
				chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
			} while (++index < chars.length);
			// Interned so equal texts share one String instance.
			target[count++] = new String(chars).intern();
			position += length;
			if (position >= packed.length()) {
				return count;
			}
			length = packed.charAt(position);
		}
	}

	/**
	 * Returns a per-position value that repeats every 7 chars, combined with the run's key in
	 * decodeTexts.
	 */
	private static int mask(int index) {
		switch (index % 7) {
		case 0:
			return 4;
		case 1:
			return 55;
		case 2:
			return 83;
		case 3:
			return 126;
		case 4:
			return 126;
		case 5:
			return 90;
		default:
			return 8;
		}
	}

	/**
	 * Create the dialog.
	 */
	public EdfModeDialog(JDialog parent, EdfType mode) {
		// APPLICATION_MODAL makes the caller's setVisible(true) block until confirm() or cancel()
		// hides the dialog.
		super(parent, ModalityType.APPLICATION_MODAL);
		escapeListener = e -> cancel();
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// WHEN_IN_FOCUSED_WINDOW fires cancel() on Escape whichever component inside the dialog
		// has focus.
		rootPane.registerKeyboardAction(escapeListener, escapeKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		setIconImage(Toolkit.getDefaultToolkit().getImage(EdfModeDialog.class.getResource(TEXTS[21])));
		this.mode = mode;
		this.addWindowListener(new DialogCloseListener(this, mode));
		setTitle(TEXTS[1]);
		setSize(380, 407);
		getContentPane().setLayout(new MigLayout("", TEXTS[23], TEXTS[29]));
		{
			{
				infoPanel = new SettingsPanel(false);
				getContentPane().add(infoPanel, TEXTS[22]);
			}
		}
		{
			modePanel = new JPanel();
			modePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			getContentPane().add(modePanel, TEXTS[0]);

			modePanel.setLayout(new MigLayout("", TEXTS[30], TEXTS[37]));

			standardButton = new JRadioButton(TEXTS[2]);
			standardButton.setFont(new Font(TEXTS[7], Font.PLAIN, 12));

			// fillLog reads neither button, so both buttons rebuild the same listing.
			standardButton.addActionListener(el -> fillLog());

			modeGroup.add(standardButton);
			// The group keeps one button selected; confirm() checks only standardButton, so any
			// other state maps to the advanced mode.
			standardButton.setSelected(true);
			modePanel.add(standardButton, TEXTS[3]);

			advancedButton = new JRadioButton(TEXTS[13]);
			advancedButton.setFont(new Font(TEXTS[35], Font.PLAIN, 12));

			advancedButton.addActionListener(el -> fillLog());

			modeGroup.add(advancedButton);
			modePanel.add(advancedButton, TEXTS[41]);
		}
		{
			bottomPanel = new JPanel();
			bottomPanel.setBorder(null);
			getContentPane().add(bottomPanel, TEXTS[8]);
			bottomPanel.setLayout(new MigLayout(TEXTS[4], TEXTS[24], TEXTS[34]));
			{
				JPanel panel = new JPanel();
				bottomPanel.add(panel, TEXTS[17]);
				panel.setLayout(new MigLayout(TEXTS[25], TEXTS[9], TEXTS[32]));
				{
					JButton cancelButton = new JButton(TEXTS[15]);
					cancelButton.setActionCommand(TEXTS[31]);
					cancelButton.setIcon(IconLoader.load(TEXTS[16], TEXTS[6], 16));
					cancelButton.addActionListener(e -> cancel());
					panel.add(cancelButton, TEXTS[28]);
				}
				{
					okButton = new JButton(TEXTS[36]);
					okButton.setFont(new Font(TEXTS[35], Font.BOLD, 11));
					okButton.setActionCommand(TEXTS[19]);
					okButton.setIcon(IconLoader.load(TEXTS[5], TEXTS[39], 16));
					okButton.addActionListener(e -> confirm());
					// Makes Enter trigger confirm().
					this.getRootPane().setDefaultButton(okButton);
					panel.add(okButton, TEXTS[11]);
				}
			}
		}
		{
			logScroll = new JScrollPane();
			this.getContentPane().add(logScroll, TEXTS[27]);

			logPane = new JTextPane();
			logScroll.setViewportView(logPane);
			logPane.setText(TEXTS[40]);
		}
		// pack() replaces the earlier 380x407 size with the preferred size; centring comes after
		// it so it uses the final size.
		pack();
		this.setLocationRelativeTo(parent);

		// Setup main panel styles for various types of texts
		defaultStyle = logPane.getStyle(TEXTS[10]);
		// fontStyle inherits from the pane's default style, and redStyle from fontStyle, so red
		// text keeps the font family set here.
		fontStyle = logPane.addStyle(TEXTS[14], defaultStyle);

		StyleConstants.setFontFamily(fontStyle, TEXTS[18]);

		redStyle = logPane.addStyle(TEXTS[42], fontStyle);
		StyleConstants.setForeground(redStyle, Color.RED);

	}

	/**
	 * Clears the pane, writes two header texts and then the labels of default features, a blank
	 * line, two more header texts, then the labels of the rest. Each Feature lands in exactly one
	 * section, e.g. default A and non-default B give A first and B after the break.
	 */
	final void fillLog() {
		Document doc = logPane.getDocument();
		try {
			// The range is the whole document; a failure is only logged at debug level and the
			// listing is still written.
			doc.remove(0, doc.getLength());
		} catch (BadLocationException e1) {
			Log.logger.debug(Log.trace(e1));
		}
		appendText(TEXTS[26]);
		appendText(TEXTS[20]);
		for (Feature f : Feature.values()) {
			if (f.isDefault()){
				appendText((f.label() + "\n"));
			}
		}
		
		appendText("\n");
		appendText(TEXTS[12]);
		appendText(TEXTS[38]);
		for (Feature f : Feature.values()) {
			if (f.isDefault()){
				continue;
			} 
				appendText((f.label() + "\n"));			
		}
		okButton.setEnabled(true);
	}

	/**
	 * Moving the caret to the end first leaves an empty selection there, so replaceSelection
	 * appends even if the user had selected text. modelToView can return null before layout, hence
	 * the check before scrolling; a location error is printed to standard output.
	 */
	public void appendText(String text) {
		try {
			Document doc = logPane.getDocument();
			logPane.setCaretPosition(doc.getLength());
			logPane.replaceSelection(text);
			// do a little teddy dance to keep it all on screen
			Rectangle r = logPane.modelToView(doc.getLength());
			if (r != null) {
				logPane.scrollRectToVisible(r);
			}
		} catch (BadLocationException e) {
			System.out.println(TEXTS[33] + e);
		}
	}

	private void confirm() {
		result = 0;
		setVisible(false);
		message = "";
		// A selected standardButton gives EDFSTANDARD; otherwise EDFAVANCEE.
		mode = standardButton.isSelected() ? EdfType.EDFSTANDARD : EdfType.EDFAVANCEE;

	}

	/**
	 * Sets the cancel code and hides without touching mode, so getMode() still returns the
	 * constructor's value or an earlier confirmed one.
	 */
	final void cancel() {
		result = 2;
		setVisible(false);
	}

	public int getResult() {
		return result;
	}

	public EdfType getMode() {
		return this.mode;
	}

}
