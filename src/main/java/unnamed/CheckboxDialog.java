/*
 * Builds a vertical Swing panel with an optional message and checkbox items, shows it in an
 * OK/Cancel dialog, and returns the checked states. The constructor sets up the panel and message
 * label. showCheckboxes then appends the items to that same panel, so a second call on one
 * instance adds its items again. Static texts come from the strings table, which decode fills when
 * the class loads.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class CheckboxDialog {

	public static final Dimension MAX_SIZE = new Dimension( 500, 600 );
	public static final Dimension MIN_SIZE = new Dimension( 400, 400 );

	/** Stored masked in length-prefixed chunks and decoded on class load. */
	private static final String[] strings;

	static {
		String[] decoded = new String[8];
		// decode returns the next free slot, so the second call continues filling the table where
		// the first one stopped.
		int count = decode("", 3, 117, decoded, 0);
		decode("", 11, 81, decoded, count);
		strings = decoded;
	}

	/**
	 * Unmasks each chunk of {@code packed} into {@code target}, starting at {@code index}.
	 * The first chunk is {@code firstLength} long; every later chunk is preceded by its length.
	 * 
	 * @return the next free index in {@code target}
	 */
	private static int decode(String packed, int firstLength, int key, String[] target, int index) {
		// Each character is XORed with key XOR mask[j % 7], so the mask repeats every seven
		// characters; applying the same XOR twice gives back the input.
		final int[] mask = {94, 87, 103, 97, 46, 22, 55};
		int length = firstLength;
		int pos = 0;
		// With no packed text, every slot from index onward gets an empty string and the full
		// table length is returned.
		if (packed.isEmpty()) {
			Arrays.fill(target, index, target.length, "");
			return target.length;
		}
		while (true) {
			// substring throws if a stored length runs past the end of packed.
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
			// A length is one char holding its numeric value. With firstLength 3, the first chunk
			// is positions 0 to 2, position 3 holds the next length, and that chunk starts at 4.
			length = packed.charAt(pos);
			pos++;
		}
	}
	
	
	private String title;
	/** The panel shown in the dialog. */
	private JPanel panel;
	private JFrame frame;


	public CheckboxDialog(String title, boolean modal, String message, JFrame parentFrame) {
		this.frame = parentFrame;
		
		
		
		this.title = title;
		this.panel = new JPanel();
		this.panel.setLayout(new BoxLayout(this.panel, BoxLayout.Y_AXIS));
		
		
		JLabel messageLabel = new JLabel();
		// A null message leaves the label blank instead of wrapping the text.
		if(message != null) {
			messageLabel.setText(strings[6] + message + strings[7]);
		} else {
			messageLabel.setText("");
		}
		
		panel.add(messageLabel, strings[4]);
	}


	public Boolean[] showCheckboxes(String[] labels, Boolean[] defaultValues) {
		Boolean[] result = new Boolean[labels.length];
	
		// A mismatch is only logged; surplus defaults are ignored and missing ones become false.
		if(labels.length != defaultValues.length) {
			Log.logger.debug(strings[1]);
		}
		
		// Items go into the main panel until the first separator entry, then into that separator's
		// group panel.
		JPanel lastPanel = panel;
		for(int i = 0; i < labels.length; i++) {
			String txt = labels[i];
			// Separator entries still get a false slot, so result stays index-aligned with labels.
			if(txt.startsWith(strings[5])) {
				// separator entry: starts a new titled group
				result[i] = false;
				String title = txt.substring(txt.indexOf("") + 1);
				JLabel lbl = new JLabel(title);
				lbl.setOpaque(true);
				lbl.setFont(lbl.getFont().deriveFont(Font.BOLD | Font.ITALIC));
				lastPanel = new JPanel();
				lastPanel.setLayout(new BoxLayout(lastPanel, BoxLayout.Y_AXIS));
				lastPanel.setBorder(new TitledLabelBorder(lbl, lastPanel, BorderFactory.createEtchedBorder()));
				panel.add(lastPanel);
			} else {
				JCheckBoxMenuItem lastCheckBox = new JCheckBoxMenuItem(labels[i]);
				final int pos = i;
				if(i < defaultValues.length) {
					result[i] = defaultValues[i];
				} else {
					result[i] = false;
				}
				// Unboxing here throws if a supplied default is null.
				lastCheckBox.setSelected(result[i]);
				// The listener writes into result at the captured index, so the array tracks each
				// click as it happens.
				lastCheckBox.addActionListener(  (e -> {
							result[pos] = lastCheckBox.isSelected();
				}) );
				lastPanel.add(lastCheckBox);
			}
		}
		
		int res = JOptionPane.showConfirmDialog(frame, panel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		// Cancel or closing the dialog returns null, so callers must check before using the array.
		if(res != JOptionPane.OK_OPTION) {
			return null;
		} else {
			return result;
		}
	}
	
	
	public static void main(String[] args) {
		
		Log.log(strings[0]);
		
		Boolean[] defaults = {true, false, true};
		Boolean[] result = new CheckboxDialog(strings[3], true, strings[2], null).showCheckboxes(new String[] {"", "", ""}, defaults);
		
		System.out.println(Arrays.toString(result));
	}
	

}
