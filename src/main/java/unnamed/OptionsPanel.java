/*
 * Mirrors a TargetLevel in a row of widgets: a title label, a mode combo with seven entries, and
 * four check boxes. loadSettings copies the model into the widgets and saveSettings writes the
 * widgets back, so edits reach the model only when saveSettings is called. Every widget's action
 * listener routes through fireChanged to the optional onChange callback. sameAs compares the
 * widget state of two panels, so unsaved edits count in the comparison.
 */
package unnamed;

import options.TargetLevel;

import annotations.NonNull;
import annotations.Nullable2;

import java.awt.Color;
import java.util.Objects;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * A panel with a mode selection and four check boxes for editing a {@link TargetLevel}.
 */
public class OptionsPanel extends JPanel {
	private static final long serialVersionUID = -6351478280801270029L;
	private final static int gap = 6;
	protected final TargetLevel options;
	private JLabel titleLabel;
	protected JCheckBox optionOne, optionTwo, optionThree, optionFour;
	protected JComboBox<String> modeCombo;
	/** Runs when values are changed. Can be null. */
	@NonNull
	protected final Runnable onChange;

	@NonNull
	public TargetLevel getOptions() {
		return options;
	}

	/**
	 * options must not be null, while onChange may be null. onChange is assigned before
	 * buildLayout, so the listeners created there can already reach it.
	 */
	OptionsPanel(final @NonNull TargetLevel options, final @NonNull String title, final @Nullable2 Runnable onChange) {
		super(new MigLayout(strings[12], strings[11], strings[10]));
		this.options = Objects.requireNonNull(options);
		this.onChange = onChange;
		buildLayout(title);
	}

	protected final void buildLayout(final String title) {
		titleLabel = new JLabel(title);
		add(titleLabel, strings[13]);
		add(createModeCombo());

		optionOne = new JCheckBox(strings[8]);
		optionOne.addActionListener(e -> fireChanged());
		add(optionOne);

		optionTwo = new JCheckBox(strings[3]);
		optionTwo.addActionListener(e -> fireChanged());
		add(optionTwo);

		optionThree = new JCheckBox(strings[7]);
		optionThree.addActionListener(e -> fireChanged());
		add(optionThree);
		
		optionFour = new JCheckBox(strings[0]);
		optionFour.addActionListener(e -> fireChanged());
		add(optionFour);

		// loadSettings needs modeCombo, which createModeCombo created above, so buildLayout must
		// finish creating the widgets before this call.
		loadSettings();
	}

	public final boolean loadSettings() {
		// The combo has seven entries, indices 0 to 6, and JComboBox.setSelectedIndex throws
		// IllegalArgumentException for a mode outside that range, other than -1.
		modeCombo.setSelectedIndex(options.getMode());
		optionOne.setSelected(options.isOptionOne());
		optionTwo.setSelected(options.isOptionTwo());
		optionThree.setSelected(options.isOptionThree());
		optionFour.setSelected(options.isOptionFour());
		return true;
	}

	public final boolean saveSettings() {
		// The selected index is stored directly as the mode, so the order of entries in
		// createModeCombo defines what each mode number means.
		options.setMode(modeCombo.getSelectedIndex(), true, true);
		options.setOptionOne(optionOne.isSelected());
		options.setOptionTwo(optionTwo.isSelected());
		options.setOptionThree(optionThree.isSelected());
		options.setOptionFour(optionFour.isSelected());

		return true;
	}

	protected void fireChanged() {
		if(onChange != null)
			onChange.run();
	}

	private JComboBox<String> createModeCombo() {
		// Four fixed entries fill indices 0 to 3. The loop then adds levels 4, 5 and 6 at indices
		// 4, 5 and 6, so each numbered level equals its own combo index.
		modeCombo = new JComboBox<>();
		modeCombo.addItem(Translator.translate(strings[9]));
		modeCombo.addItem(Translator.translate(strings[5]));
		modeCombo.addItem(Translator.translate(strings[2]));
		modeCombo.addItem(Translator.translate(strings[1]));
		final String strButton = Translator.translate(strings[6]);
		// Add the entries numbered 4 to 6
		for(int level = 4; level <= 6; ++level) {
			modeCombo.addItem(String.format(strings[4], strButton, level));
		}
		modeCombo.addActionListener(e -> fireChanged());
		return modeCombo;
	}

	/**
	 * Returns true if this panel has the same options as the given panel.
	 * 
	 * This also returns true if this has {@code other == this}.
	 */
	boolean sameAs(final @Nullable2 OptionsPanel other) {
		// JPanel does not override equals, so this is an identity check; when other is null it
		// returns false, and the next check handles that case.
		if(Objects.equals(this, other))
			return true;

		if(other == null)
			return false;

		// Only widget state is compared; the TargetLevel objects behind the two panels are not
		// consulted.
		if( true
			&& modeCombo.getSelectedIndex() == other.modeCombo.getSelectedIndex()
			&& optionOne.isSelected() == other.optionOne.isSelected()
			&& optionTwo.isSelected() == other.optionTwo.isSelected()
			&& optionThree.isSelected() == other.optionThree.isSelected()
			&& optionFour.isSelected() == other.optionFour.isSelected()
		) {
			return true;
		}

		return false;
	}

	public void setHighlighted(final boolean highlight) {
		// When highlight is false, the label takes the panel's own foreground color, not its
		// previous color.
		titleLabel.setForeground(highlight ? Color.RED : getForeground());
	}
	/**
	 * Holds 14 entries, decoded in the same way as in DemoPanel; every strings[n] index here must
	 * be below 14.
	 */
	private final static String[] strings;
	static {
		String[] decStrings = new String[14];
		int decFields = 0;
		// Each block holds length-prefixed entries; the length of its first entry is stored separately
		String[] decBlocks = { "", "" };
		int[] decFirstLengths = { 4, 5 };
		int[] decKeys = { 69, 60 };
		int[] decMask = { 30, 14, 29, 122, 109, 70, 82 };

		java.util.Arrays.fill(decStrings, "");
		// Decoding stops at the first empty block, so any blocks after an empty one are never
		// read.
		for(int decBlock = 0; decBlock < decBlocks.length && !decBlocks[decBlock].isEmpty(); ++decBlock) {
			String decString = decBlocks[decBlock];
			int decStart = 0;
			int decLength = decFirstLengths[decBlock];
			while(true) {
				char[] decChars = decString.substring(decStart, decStart + decLength).toCharArray();
				int decIndex = 0;
				do {
					decChars[decIndex] = (char)(decChars[decIndex] ^ (decKeys[decBlock] ^ decMask[decIndex % 7]));
					++decIndex;
				} while(decIndex < decChars.length);
				decStrings[decFields++] = new String(decChars).intern();

				int decNext = decStart + decLength;
				if(decNext >= decString.length())
					break;
				decLength = decString.charAt(decNext);
				decStart = decNext + 1;
			}
		}

		strings = decStrings;
	}
}
