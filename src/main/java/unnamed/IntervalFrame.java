/*
 * An always-on-top Swing window that sets a repeating timer's interval and time unit through a
 * TimerController. The window has a toolbar of start, stop, reset, lap, repeat and mute buttons,
 * and each button's action object is handed this frame. Changing the interval spinner or the unit
 * selector pushes the new value to the controller. Both changes then rebuild the status line using
 * describeSetting. Layout constraints, captions and map keys come from the STRINGS table, which
 * the static initializer builds once when the class loads.
 */
package unnamed;

import pipeline.NonNull;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class IntervalFrame extends JFrame {

	/**
	 * Receives every interval and unit change made in the two selectors.
	 */
	final TimerController controller;

	/**
	 * Read only in createToolBar, where it supplies the icon value for each button by key; labels
	 * supplies the text argument passed after the icons.
	 */
	private final Map<String, String> options;
	private final Map<String, String> labels;

	private final JPanel		contentPanel	= new JPanel();

	private final JPanel		toolPanel		= new JPanel();

	/**
	 * Each button stays null until the constructor calls createToolBar; the fields without private
	 * can be reached by other classes in the package.
	 */
	JButton						startButton		= null;
	JButton						stopButton		= null;
	private JButton				resetButton		= null;
	JButton						lapButton		= null;
	JButton						repeatButton	= null;

	private JButton				muteButton		= null;

	final String				hintText		= STRINGS[8];

	final String				statusText		= STRINGS[33];

	private JLabel				statusLabel;

	private ValueSelector		unitSelector;

	private ValueSelector		intervalSpinner;

	private static final String[]	STRINGS;

	// Decodes the string table.
	static {
		// Each non-empty block is a chain of segments, and each segment becomes one table entry,
		// filled in order through count.
		final String[] decoded = new String[49];
		final int[] keys = { 67, 26, 37, 119, 115, 66, 111 };
		final String[] blocks = { "", "" };
		final int[] firstLengths = { 5, 14 };
		final int[] bases = { 114, 100 };
		int count = 0;
		java.util.Arrays.fill(decoded, "");
		for (int block = 0; block < blocks.length; block++) {
			final String data = blocks[block];
			// An empty block is skipped, and its slots keep the value written by Arrays.fill.
			if (data.isEmpty()) continue;
			int position = 0;
			int length = firstLengths[block];
			while (true) {
				final char[] chars = data.substring(position, position + length).toCharArray();
				int index = 0;
				// every segment decodes at least its first character
				do {
					// Each character is XORed with the block's base and with a key chosen by its
					// position modulo 7, so the key sequence restarts every seven characters.
					chars[index] = (char) (chars[index] ^ (bases[block] ^ keys[index % 7]));
					index++;
				} while (index < chars.length);
				decoded[count++] = new String(chars).intern();
				position += length;
				if (position >= data.length()) {
					break;
				}
				// The length of the next segment is stored as the single character just before
				// that segment.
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
		EventQueue.invokeLater(new IntervalFrameLauncher());
	}

	public IntervalFrame(@NonNull final TimerController controller, final String title, final Map<String, String> options, final Map<String, String> labels) {
		this.controller = controller;
		this.options = options;
		this.labels = labels;

		setAlwaysOnTop(true);

		setTitle(title);

		installWindowListener();

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setBounds(100, 100, 450, 300);

		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", STRINGS[22], STRINGS[34]));

		final JPanel panel = new JPanel();
		contentPanel.add(panel, STRINGS[15]);
		panel.setLayout(new MigLayout("", STRINGS[1], STRINGS[6]));

		final JToolBar toolBar = createToolBar();
		toolPanel.add(toolBar);

		contentPanel.add(toolPanel, STRINGS[37]);

		// Names are taken in enum order, so a selector index equals the enum ordinal that
		// units[unitSelector.getValue()] relies on.
		final DurationUnit[] units = DurationUnit.values();
		final String[] unitNames = new String[units.length];
		for (int i = 0; i < units.length; i++) {
			unitNames[i] = units[i].name();
		}

		intervalSpinner = new ValueSelector(STRINGS[40], 1, 60, 1);

		// The lambda reads unitSelector and statusLabel when an event fires, so it sees objects
		// created later in the constructor; at index 0 the value is shown divided by 1000, so 500
		// appears as 0.5.
		intervalSpinner.addActionListener(e -> {
			final int val = intervalSpinner.getValue();
			controller.setInterval(val);
			final String message = STRINGS[10]
					+ (unitSelector.getValue() == 0 ? val / 1000.0 : val)
					+ " " + describeSetting() + " " + STRINGS[27];
			statusLabel.setText(message);
		});

		contentPanel.add(intervalSpinner, STRINGS[31]);

		unitSelector = new ValueSelector(STRINGS[9], unitNames, DurationUnit.SECONDS.ordinal());

		// Matches the controller to the selector's initial SECONDS choice before any event fires.
		controller.setUnit(DurationUnit.SECONDS);

		unitSelector.addActionListener(e -> {
			final DurationUnit selectedUnit = units[unitSelector.getValue()];
			// Sets the value back to 1, which lies within every maximum set below, before the
			// range shrinks (for example from 60 to 24).
			intervalSpinner.setValue(1);
			if (selectedUnit == DurationUnit.MILLISECONDS) {
				intervalSpinner.setMaximum(1000);
			}
			// A unit not tested in these checks keeps whatever maximum was set before.
			if ((selectedUnit == DurationUnit.SECONDS)
					|| (selectedUnit
					== DurationUnit.MINUTES)) {
				intervalSpinner.setMaximum(60);
			}
			if (selectedUnit == DurationUnit.HOURS) {
				intervalSpinner.setMaximum(24);
			}
			if (selectedUnit == DurationUnit.DAY) {
				intervalSpinner.setMaximum(31);
			}
			controller.setUnit(selectedUnit);
			final String message = STRINGS[10]
					+ (unitSelector.getValue() == 0 ? intervalSpinner.getValue() / 1000.0 : intervalSpinner.getValue()) + " " + describeSetting() + " "
					+ STRINGS[27];
			statusLabel.setText(message);
		});

		contentPanel.add(unitSelector, STRINGS[46]);

		statusLabel = new JLabel(STRINGS[20]);
		contentPanel.add(statusLabel, STRINGS[3]);
		{
			final JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, STRINGS[0]);
			{
				final JButton okButton = new JButton(STRINGS[45]);
				okButton.setActionCommand(STRINGS[7]);
				// OK and Cancel both only hide the frame; neither disposes of it nor reverts the
				// settings.
				okButton.addActionListener(e -> setVisible(false));

				buttonPane.add(okButton);
				getRootPane().setDefaultButton(okButton);
			}
			{
				final JButton cancelButton = new JButton(STRINGS[4]);
				cancelButton.setActionCommand(STRINGS[39]);
				cancelButton.addActionListener(e -> setVisible(false));

				buttonPane.add(cancelButton);
			}
		}
	}

	/**
	 * Protected, so a subclass can replace the window-closing handling.
	 */
	protected void installWindowListener() {
		addWindowListener(new WindowClosingDispatchListener(this));
	}

	private JToolBar createToolBar() {
		final JToolBar toolBar = new JToolBar(JToolBar.HORIZONTAL);
		toolBar.setFloatable(false);

		final int iconSize = 32;
		String startIcon = "";
		String stopIcon = "";

		startIcon = options.get(STRINGS[28]);
		startButton = ButtonFactory.createButton(null, startIcon, startIcon, startIcon, startIcon, labels.get(STRINGS[29]),
				null, new StartButtonAction(this, ""), new Translator(STRINGS[44]),
				iconSize);
		startButton.setSelected(false);
		toolBar.add(startButton);

		stopIcon = options.get(STRINGS[13]);
		stopButton = ButtonFactory.createButton(null, stopIcon, stopIcon, stopIcon, stopIcon, labels.get(STRINGS[41]), null,
				new StopButtonAction(this, ""), new Translator(STRINGS[16]), iconSize);
		stopButton.setSelected(false);
		toolBar.add(stopButton);

		resetButton = ButtonFactory.createButton(null, options.get(STRINGS[35]), options.get(STRINGS[35]), options.get(STRINGS[35]),
				options.get(STRINGS[35]), labels.get(STRINGS[12]), null, new ResetButtonAction(this, ""), new Translator(STRINGS[11]),
				iconSize);
		resetButton.setSelected(false);
		toolBar.add(resetButton);

		lapButton = ButtonFactory.createButton(null, options.get(STRINGS[32]), options.get(STRINGS[32]), options.get(STRINGS[32]), options.get(STRINGS[32]),
				labels.get(STRINGS[18]), null, new LapButtonAction(this, ""), new Translator(STRINGS[24]), iconSize);
		lapButton.setSelected(false);
		toolBar.add(lapButton);

		repeatButton = ButtonFactory.createButton(null, options.get(STRINGS[26]), options.get(STRINGS[26]), options.get(STRINGS[26]),
				options.get(STRINGS[26]), labels.get(STRINGS[42]), null, new RepeatButtonAction(this, ""), new Translator(STRINGS[47]),
				iconSize);
		// Repeat is the only toggle that starts selected.
		repeatButton.setSelected(true);
		toolBar.add(repeatButton);

		muteButton = ButtonFactory.createButton(null, options.get(STRINGS[36]), options.get(STRINGS[36]), options.get(STRINGS[36]),
				options.get(STRINGS[36]), labels.get(STRINGS[23]), null, new MuteButtonAction(this, ""), new Translator(STRINGS[30]),
				iconSize);
		muteButton.setSelected(false);
		toolBar.add(muteButton);

		return toolBar;
	}

	/**
	 * Picks a caption from the unit index (0 to 4), using the singular entry when the spinner is 1
	 * and the plural otherwise; any other index returns "".
	 */
	public String describeSetting() {
		String desc = "";
		if (unitSelector.getValue() == 0) {
			if (intervalSpinner.getValue() == 1) {
				desc = STRINGS[25];
			} else {
				desc = STRINGS[38];
			}
		}
		if (unitSelector.getValue() == 1) {
			if (intervalSpinner.getValue() == 1) {
				desc = STRINGS[43];
			} else {
				desc = STRINGS[48];
			}
		}
		if (unitSelector.getValue() == 2) {
			if (intervalSpinner.getValue() == 1) {
				desc = STRINGS[21];
			} else {
				desc = STRINGS[5];
			}
		}
		if (unitSelector.getValue() == 3) {
			if (intervalSpinner.getValue() == 1) {
				desc = STRINGS[14];
			} else {
				desc = STRINGS[19];
			}

		}
		if (unitSelector.getValue() == 4) {
			if (intervalSpinner.getValue() == 1) {
				desc = STRINGS[2];
			} else {
				desc = STRINGS[17];
			}
		}
		return desc;
	}
}
