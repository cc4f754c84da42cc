package unnamed;

import pipeline.NonNull;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

public class FilterPanel extends JPanel {
	private static final Font TEXTFIELD_FONT_NORMAL;
	private static final String LABEL_ATTR;
	private static final String VALUE_ATTR;
	private static final String OPERATOR_ATTR;
	private static final String MATCHER_ATTR;
	private static final String CHECKBOX_ATTR;
	private static final String ICON_FILENAME;
	private static final String[] STRINGS;

	Session2 host;
	private JButton resetButton;
	JTextField inputField;
	String placeholder = Translator.translate(STRINGS[29], new Object[0]);
	Color accentColor = null;
	private Color idleColor = Color.GRAY;
	private Color activeColor = Color.BLUE;
	private boolean modified = false;
	private ArrayList<PropertyMap> options = null;
	private final EventListenerList listeners = new EventListenerList();
	private String[] selectedValues = null;
	// Called when ESCAPE is pressed
	ActionListener escapeAction = (ActionEvent e) -> {
		if (!inputField.getText().equals(placeholder)) {
			reset();
			inputField.setText(placeholder);
		}
		if (host != null) {
			host.handleEscape();
		}
	};

	private static Registry2[] instances;

	static {
		// Decode the string table: two blocks of length-prefixed chunks, each
		// chunk XOR-masked with the block's key
		String[] decoded = new String[41];
		int count = 0;
		String block = "";
		int blockLength = "".length();
		int chunkLength = '\u0006';
		int key = 37;
		int position = -1;
		setInstances(new Registry2[2]);
		java.util.Arrays.fill(decoded, "");
		if (blockLength > 0) while (true) {
			position++;
			char[] chars = block.substring(position, position + chunkLength).toCharArray();
			int index = 0;

			do {
				int mask;

				switch (index % 7) {
				case 0:
					mask = 77;
					break;
				case 1:
					mask = 24;
					break;
				case 2:
					mask = 113;
					break;
				case 3:
					mask = 92;
					break;
				case 4:
					mask = 16;
					break;
				case 5:
					mask = 50;
					break;
				default:
					mask = 91;
					break;
				}

				chars[index] = (char) (chars[index] ^ (key ^ mask));
			} while (++index < chars.length);

			decoded[count++] = new String(chars).intern();
			position += chunkLength;

			if (position < blockLength) {
				chunkLength = block.charAt(position);
				continue;
			}

			if (key == 29) {
				break;
			}

			block = "";
			blockLength = "".length();
			chunkLength = '\b';
			key = 29;
			position = -1;
		}

		STRINGS = decoded;
		VALUE_ATTR = STRINGS[33];
		LABEL_ATTR = STRINGS[23];
		CHECKBOX_ATTR = STRINGS[39];
		MATCHER_ATTR = STRINGS[6];
		ICON_FILENAME = STRINGS[15];
		OPERATOR_ATTR = STRINGS[9];
		TEXTFIELD_FONT_NORMAL = new Font(STRINGS[37], Font.PLAIN, 11);
	}

	public void addListener(ItemChangeListener listener) {
		for (ItemChangeListener fc : listeners.getListeners(ItemChangeListener.class))
			if (fc == listener) return;
		listeners.add(ItemChangeListener.class, listener);
	}

	public void removeListener(ItemChangeListener listener) {
		listeners.remove(ItemChangeListener.class, listener);
	}

	public ItemChangeListener[] getEventListeners() {
		return listeners.getListeners(ItemChangeListener.class);
	}

	private void registerEscape() {
		KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		this.registerKeyboardAction(escapeAction, escapeKey, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	private void unregisterEscape() {
		this.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
	}

	/**
	 * Provide the content pane for the filter form. All options are
	 * pre-selected if selectedValues is null or empty.
	 *
	 * @param host           the owner to be notified of filter changes, or null
	 * @param filterOptions  array of option specifications
	 * @param selectedValues array of values to be pre-selected, or null
	 */
	public FilterPanel(Session2 host, @NonNull String[] filterOptions, String[] selectedValues) {
		super();
		Registry2[] state = getInstances();
		this.host = host;
		this.options = parseOptions(filterOptions);
		this.selectedValues = selectedValues;
		layoutComponents();

		if (state == null) {
			Registry2.note("");
		}
	}

	public FilterPanel(Session2 host, @NonNull String[] filterOptions) {
		this(host, filterOptions, null);
	}

	/**
	 * @param filterOptions array of option specifications
	 * @return list of property maps, one per option
	 */
	private static ArrayList<PropertyMap> parseOptions(@NonNull String[] filterOptions) {
		ArrayList<PropertyMap> properties = new ArrayList<PropertyMap>();
		String label;
		String value;

		for (int i = 0; i < filterOptions.length; i++) {
			String line = filterOptions[i].trim();
			String[] parts = line.split("");
			PropertyMap props = new PropertyMap();

			for (int j = 0; j < parts.length; j++) {
				String[] pair = parts[j].trim().split("");

				if (pair.length == 2) {
					String key = pair[0].trim();
					value = pair[1].trim();

					if (key.equals(STRINGS[26])) {
						props.put(STRINGS[18], value);
					} else if (key.equals(STRINGS[13])) {
						label = Translator.translate(STRINGS[40] + value, new Object[0]);

						if (label.startsWith("")) {
							label = value;
						}

						props.put(STRINGS[30], label);
					} else if (key.equals(STRINGS[16])) {
						props.put(STRINGS[36], FilterCriterion.parseOperator(value));
					} else if (key.equals(STRINGS[27])) {
						props.put(STRINGS[3], FilterCriterion.parseMatcher(value));
					} else {
						Log.LOGGER.warn(STRINGS[17], key);
					}
				} // end if
			} // end for

			properties.add(props);
		} // end for

		return properties;
	}

	private void layoutComponents() {
		setLayout(new MigLayout(STRINGS[32], STRINGS[19], STRINGS[31]));

		JPanel panel1 = new JPanel();
		add(panel1, STRINGS[25]);
		panel1.setLayout(new MigLayout(STRINGS[20], STRINGS[21], STRINGS[10]));

		addInputField(panel1);
		addOptions(panel1);
		addResetButton(panel1);
	}

	private void addInputField(JPanel panel1) {
		inputField = new JTextField();
		inputField.setFont(TEXTFIELD_FONT_NORMAL);
		inputField.setText(placeholder);
		inputField.setForeground(idleColor);
		panel1.add(inputField, STRINGS[28]);
		inputField.setColumns(10);
		inputField.addFocusListener(createFocusListener());
		inputField.addKeyListener(new InputKeyListener(this));
	}

	private FocusAdapter createFocusListener() {
		return new PlaceholderHighlightFocusListener(this);
	}

	private void addResetButton(JPanel panel2) {
		resetButton = new JButton();
		resetButton.setFocusPainted(false);
		resetButton.setIcon(IconLoader.getIcon(ICON_FILENAME, STRINGS[24], 12));
		resetButton.setEnabled(false);
		resetButton.addActionListener(e -> {
			reset();
			inputField.setText(placeholder);
			inputField.setForeground(idleColor);
		});
		panel2.add(resetButton, STRINGS[7]);
	}

	private void addOptions(JPanel panel2) {
		JPanel checkBoxPanel = new JPanel();
		checkBoxPanel.setBorder(null);
		checkBoxPanel.setVisible(false);
		checkBoxPanel.setLayout(new MigLayout("", STRINGS[5], STRINGS[0]));
		add(checkBoxPanel, STRINGS[1]);
		JCheckBox[] checkboxes = new JCheckBox[options.size()];
		int k = 0;
		String label;
		String value;

		for (Iterator iter = options.iterator(); iter.hasNext(); k++) {
			PropertyMap props = (PropertyMap) iter.next();
			label = (String) props.get(LABEL_ATTR);
			value = (String) props.get(VALUE_ATTR);
			checkboxes[k] = new JCheckBox(label);
			props.put(STRINGS[8], checkboxes[k]);
			checkboxes[k].addActionListener(e -> commitInput());
			boolean selected = isSelectedValue(value);
			checkboxes[k].setSelected(selected);
			checkBoxPanel.add(checkboxes[k], STRINGS[11] + k + STRINGS[12]);
		}

		JToggleButton toggleButton = new JToggleButton();
		toggleButton.setFocusPainted(false);
		toggleButton.setIcon(IconLoader.getIcon(STRINGS[22], STRINGS[4], 12));
		toggleButton.setRolloverIcon(IconLoader.getIcon(ICON_FILENAME, STRINGS[14], 12));
		toggleButton.setSelectedIcon(IconLoader.getIcon(ICON_FILENAME, STRINGS[2], 12));
		toggleButton.addActionListener(e -> {
			boolean selected = toggleButton.isSelected();
			checkBoxPanel.setVisible(selected);
		});
		panel2.add(toggleButton, STRINGS[38]);
	}

	/**
	 * If the selected values array is null or empty, all items are to be
	 * selected.
	 */
	private boolean isSelectedValue(String value) {
		if (PathChecks.isEmptyArray(selectedValues)) {
			return true;
		}

		if (Arrays.asList(selectedValues).indexOf(value) != -1) {
			return true;
		}

		return false;
	}

	private boolean hasPendingInput() {
		return !inputField.getText().isBlank() && !(inputField.getText().equals(placeholder));
	}

	final void commitInput() {
		if (inputField.getText().equals(placeholder)) {
			return;
		}

		if (inputField.getText().isBlank()) {
			reset();
			return;
		}

		applyFilter(inputField.getText().trim());

		if (!modified) {
			inputField.setForeground(activeColor);
			inputField.setFont(new Font(STRINGS[35], Font.BOLD, 11));
			modified = true;
			registerEscape();
			resetButton.setEnabled(true);
		}

		if (host != null) {
			host.refresh(null);
		}
	}

	public void reset() {
		notifyCleared();
		modified = false;
		inputField.setText(placeholder);
		unregisterEscape();
		resetButton.setEnabled(false);
		inputField.setForeground(idleColor);
		inputField.setFont(TEXTFIELD_FONT_NORMAL);
		Cursor cursor = new Cursor(Cursor.DEFAULT_CURSOR);

		if ((host != null) && (host.getComponent() != null)) {
			host.getComponent().setCursor(cursor);
		}

		setCursor(cursor);

		if (Registry2.current() == null) {
			setInstances(new Registry2[1]);
		}
	}

	private void applyFilter(String userInput) {
		FilterNode rootNode = null;
		FilterNode previousNode = null;

		if (!PathChecks.isEmptyText(userInput)) {
			for (PropertyMap props : options) {
				String value = (String) props.get(VALUE_ATTR);
				Operator operator = (Operator) props.get(OPERATOR_ATTR);
				Matcher matcher = (Matcher) props.get(MATCHER_ATTR);
				JCheckBox checkbox = (JCheckBox) props.get(CHECKBOX_ATTR);

				if (checkbox != null) {
					if (checkbox.isSelected()) {
						FilterCriterion criterion = new FilterCriterion(value, operator, userInput, matcher);
						FilterNode next = new FilterNode(criterion);

						if (rootNode == null) {
							rootNode = next;
							previousNode = rootNode;
						} else {
							previousNode.combine(next, Connective.L_OR);
							previousNode = next;
						}
					}
				}
			}
		}

		// The event carries the combined filter, or null if no option applies.
		PropertyMap props = new PropertyMap();
		props.put(STRINGS[34], rootNode);
		ItemChangeEvent evt = new ItemChangeEvent(props);

		for (ItemChangeListener l : getEventListeners()) {
			l.itemAdded(evt);
		}
	}

	private void notifyCleared() {
		// The events themselves carry no information. It is left to the
		// receiver to figure this out, if relevant.
		ItemChangeEvent evt = new ItemChangeEvent(null);

		for (ItemChangeListener l : getEventListeners()) {
			l.itemRemoved(evt);
		}
	}

	public void enableInput() {
		inputField.setEditable(true);
		inputField.setEnabled(true);

		if (hasPendingInput()) {
			resetButton.setEnabled(true);
		}
	}

	public void disableInput() {
		inputField.setEditable(false);
		inputField.setEnabled(false);
		resetButton.setEnabled(false);
	}

	public static void setInstances(Registry2[] instances) {
		FilterPanel.instances = instances;
	}

	public static Registry2[] getInstances() {
		return instances;
	}
}
