/*
 * Asks the user for integers through one ValueSelector per label, shown in an OK/Cancel dialog
 * under an optional centred message. The constructor builds the label and the panel. showSpinners
 * picks a min, default and max for each row, adds the selectors with small gaps, and reads their
 * values only after OK. Static texts come from the strings table, which decode fills when the
 * class loads.
 */
package unnamed;

import java.awt.Dimension;
import java.util.Arrays;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SpinnerDialog {

	/** Stored masked in length-prefixed chunks and decoded on class load. */
	private static final String[] strings;

	static {
		String[] decoded = new String[13];
		// decode returns the next free slot, so the second call continues filling the table where
		// the first one stopped.
		int count = decode("", 14, 124, decoded, 0);
		decode("", 7, 26, decoded, count);
		strings = decoded;
	}

	/**
	 * Unmasks each chunk of {@code packed} into {@code target}, starting at {@code index}.
	 * The first chunk is {@code firstLength} long; every later chunk is preceded by its length.
	 * 
	 * @return the next free index in {@code target}
	 */
	private static int decode(String packed, int firstLength, int key, String[] target, int index) {
		// Each character is XORed with key XOR mask[j % 7]; chunks after the first start with a
		// one-char length, and an empty packed text fills the remaining slots with empty strings.
		final int[] mask = {34, 30, 99, 39, 5, 48, 75};
		int length = firstLength;
		int pos = 0;
		if (packed.isEmpty()) {
			Arrays.fill(target, index, target.length, "");
			return target.length;
		}
		while (true) {
			char[] chars = packed.substring(pos, pos + length).toCharArray();
			int j = 0;
			// the first character is always processed
			do {
				chars[j] = (char) (chars[j] ^ (key ^ mask[j % 7]));
				j++;
			} while (j < chars.length);
			target[index++] = new String(chars).intern();
			pos += length;
			if (pos >= packed.length()) {
				return index;
			}
			length = packed.charAt(pos);
			pos++;
		}
	}
	
	public static final Dimension MAX_SIZE = new Dimension( 500, 600 );
	public static final Dimension MIN_SIZE = new Dimension( 400, 400 );


	private String title;
	/** The panel shown in the dialog. */
	JPanel panel;
	JLabel messageLabel;
	private JFrame frame;


	public SpinnerDialog(String title, boolean modal, String message, JFrame parentFrame) {
		
		this.frame = parentFrame;
		this.title = title;
		
		this.messageLabel = new JLabel();
		this.messageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// An X alignment of 0.5 centres the label within the vertical BoxLayout.
		this.messageLabel.setAlignmentX(0.5f);
		
		this.panel = new ListPanel(this);
		this.panel.setLayout(new BoxLayout(this.panel, BoxLayout.Y_AXIS));
		
		if(message != null) {
			// Each line break in the message is replaced by a stored text before the message is
			// wrapped.
			messageLabel.setText(strings[0] + message.replace("\n", strings[3]) + strings[12]);
		} else {
			messageLabel.setText("");
		}
		
		panel.add(messageLabel, strings[9]);
	}

	
	public Integer[] showSpinners(String[] labels, Integer[] defaultValues, final Integer[] minValues, Integer[] maxValues) {
		// Without labels there are no rows, so the method logs and returns null without showing a
		// dialog.
		if(labels == null) {
			Log.logger.error(strings[2]);
			return null;
		}
		Integer[] result = new Integer[labels.length];
		// A null defaults array is treated as empty, so every row falls back to its minimum.
		if(defaultValues == null) {
			defaultValues = new Integer[0];
		}
		if(labels.length != defaultValues.length) {
			Log.logger.debug(strings[6]);
		}
		
		ValueSelector[] selectors = new ValueSelector[labels.length];
		for(int i = 0; i < labels.length; i++) {
			// Fallbacks are min 0, default equal to min, and max 100. In main, row 0 gets min 0,
			// default 2 and max 200, while row 3 has no default or max and gets 0, 0 and 100.
			int min = 0;
			if(minValues != null && i < minValues.length) {
				// Unboxing throws if a supplied bound is null.
				min = minValues[i];
			}
			int def = min;
			if(defaultValues != null && i < defaultValues.length) {
				def = defaultValues[i];
			}
			int max = 100;
			if(maxValues != null && i < maxValues.length) {
				max = maxValues[i];
			}
			final ValueSelector selector = new ValueSelector(labels[i], min, max, def);
			// Initial values are kept here but are replaced by the selectors' values when the user
			// presses OK.
			result[i] = def;
			selectors[i] = selector;
			// The 5-pixel gap goes only between selectors, not between the message and the first
			// selector.
			if(i > 0) {
				this.panel.add(Box.createRigidArea(new Dimension(0, 5)));
			}
			this.panel.add(selector);
		}
		int res = JOptionPane.showConfirmDialog(frame, this.panel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		// Cancel or closing the dialog returns null and discards any changes.
		if(res != JOptionPane.OK_OPTION) {
			return null;
		} else {
			for( int y = 0; y < selectors.length; y++) {
				result[y] = selectors[y].getValue();
			}
			return result;
		}
	}
	
	
	public static void main(String[] args) {
		
		Log.log(strings[10]);
		
		// shows the dialog again with the last values until it is cancelled
		Integer[] result = {2, 25, 0};
		// The first round passes three defaults for four labels, which logs a mismatch. After OK
		// the result has four entries, and the loop ends when a cancel returns null.
		while(result != null) {
			result = new SpinnerDialog(strings[8], true, strings[4], null).showSpinners(new String[] {strings[5], strings[1], strings[11], strings[7]}, result, null, new Integer[] {200,50});
			
			System.out.println(Arrays.toString(result));
		}
	}
	

}
