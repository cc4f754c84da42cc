package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

import geometry.Position2;

public class TransformPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private JPanel contentPanel;
	private boolean busy = false;

	// ----------------------
	//      Constants
	// ----------------------

	public static final String KEY_FIRST;
	public static final String KEY_SECOND;
	public static final String KEY_THIRD;

	public static final int VALUE_ONE = 1;
	public static final int VALUE_TWO = 2;

	// ----------------------
	//    Instance Fields
	// ----------------------

	private String selectedKey = KEY_FIRST;
	private int index = VALUE_ONE;
	private Session2 model = null;
	private final EventListenerList listeners = new EventListenerList();

	public TransformInput transform;

	private JButton incrementButton;
	private JButton decrementButton;

	private int margin = 1;
	private double scale = 1;

	private JPanel buttonRow;
	private JToggleButton firstToggle;
	private JToggleButton secondToggle;
	private JToggleButton thirdToggle;

	private final ButtonGroup toggleGroup = new ButtonGroup();

	private JPanel labelPanel;
	private JLabel statusLabel;

	private final TransformMode mode;
	private UnitSystem units = AppModel.getUnitSystem();

	private static String sharedKey;

	private static final String[] STRINGS;

	// Decodes the string table used by this panel.
	static {
		final String[] strings = new String[54];
		java.util.Arrays.fill(strings, "");
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = '$';
		int position = -1;
		setSharedKey(null);
		int key = 58;
		boolean lastPart = false;
		while (dataLength > 0) {
			position++;
			final char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				final int mask;
				switch (index % 7) {
					case 0:
						mask = 45;
						break;
					case 1:
						mask = 114;
						break;
					case 2:
						mask = 37;
						break;
					case 3:
						mask = 90;
						break;
					case 4:
						mask = 32;
						break;
					case 5:
						mask = 95;
						break;
					default:
						mask = 24;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < dataLength) {
				chunkLength = data.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "";
			dataLength = "".length();
			chunkLength = '\u0006';
			position = -1;
			key = 39;
			lastPart = true;
		}
		STRINGS = strings;
		KEY_FIRST = strings[13];
		KEY_SECOND = strings[18];
		KEY_THIRD = strings[11];
	}

	// ----------------------
	//     Events
	// ----------------------

	public void addListener(final TransformListener listener) {
		listeners.add(TransformListener.class, listener);
	}

	public void removeListener(final TransformListener listener) {
		listeners.remove(TransformListener.class, listener);
	}

	public TransformListener[] getTransformListeners() {
		return listeners.getListeners(TransformListener.class);
	}

	// ----------------------
	//      Properties
	// ----------------------

	public UnitSystem getUnits() {
		return units;
	}

	public void setUnits(final UnitSystem units) {
		this.units = units;
	}

	public Double getCurrentValue() {
		final String key = sharedKey;

		ScaleOperation operation = transform.getOperation();
		switch (mode) {
			case TRANSLATE:
				operation = operation.convertTo(LengthUnit.METRE);
				break;

			case ROTATE:
				operation = operation.convertTo(AngleUnit.RADIAN);
				if (key != null) {
					operation = operation.convertTo(LengthUnit.METRE);
				}
				break;

			default:
		}

		if (operation != null) {
			return operation.doubleValue();
		}

		return null;
	}

	public double getScale() {
		return scale;
	}

	// ----------------------
	//     Constructors
	// ----------------------

	/**
	 * Create the panel.
	 */
	public TransformPanel(final Session2 model, final String title, final int columns, final int fill, final TransformMode mode) {
		setBorder(null);

		this.mode = mode;
		this.model = model;

		try {
			contentPanel = new JPanel();
			setLayout(new MigLayout(STRINGS[24], STRINGS[39], STRINGS[5]));
			setPreferredSize(new Dimension(140, 86));
			contentPanel.setLayout(new MigLayout(STRINGS[6], STRINGS[36], STRINGS[34]));
			add(contentPanel, STRINGS[10]);

			decrementButton = new JButton("");
			decrementButton.setIcon(IconLoader.loadIcon(
					STRINGS[30],
					STRINGS[19],
					16));
			decrementButton.setMargin(new Insets(0, margin, 0, margin));
			decrementButton.addActionListener(e -> applyStep(-1));

			buttonRow = new JPanel();
			contentPanel.add(buttonRow, STRINGS[43]);
			buttonRow.setLayout(new MigLayout(STRINGS[6], STRINGS[31], STRINGS[51]));

			firstToggle = new JToggleButton("");
			firstToggle.setSelected(true);
			selectedKey = KEY_FIRST;

			toggleGroup.add(firstToggle);
			firstToggle.setIcon(IconLoader.loadIcon(
					STRINGS[3],
					STRINGS[25],
					24));
			firstToggle.setSelectedIcon(IconLoader.loadIcon(
					STRINGS[3],
					STRINGS[37],
					24));
			firstToggle.setToolTipText(STRINGS[46]);
			firstToggle.setMargin(new Insets(0, 0, 0, 0));
			firstToggle.setBorderPainted(false);
			firstToggle.setOpaque(true);

			firstToggle.setContentAreaFilled(false);
			firstToggle.addActionListener(e -> {
				selectedKey = STRINGS[52];
				updateLabel();
			});

			buttonRow.add(firstToggle, STRINGS[16]);

			secondToggle = new JToggleButton("");
			toggleGroup.add(secondToggle);
			secondToggle.setIcon(IconLoader.loadIcon(
					STRINGS[3],
					STRINGS[48],
					24));
			secondToggle.setSelectedIcon(IconLoader.loadIcon(
					STRINGS[3],
					STRINGS[33],
					24));
			secondToggle.setToolTipText(STRINGS[20]);
			secondToggle.setMargin(new Insets(0, 0, 0, 0));
			secondToggle.setBorderPainted(false);
			secondToggle.setFocusPainted(true);
			secondToggle.setOpaque(true);

			secondToggle.setContentAreaFilled(false);
			secondToggle.addActionListener(e -> {
				selectedKey = STRINGS[49];
				updateLabel();
			});

			buttonRow.add(secondToggle, STRINGS[42]);

			thirdToggle = new JToggleButton("");
			toggleGroup.add(thirdToggle);
			thirdToggle.setIcon(IconLoader.loadIcon(
					STRINGS[3],
					STRINGS[1],
					24));
			thirdToggle.setSelectedIcon(IconLoader.loadIcon(
					STRINGS[3],
					STRINGS[44],
					24));
			thirdToggle.setToolTipText(STRINGS[14]);
			thirdToggle.setMargin(new Insets(0, 0, 0, 0));
			thirdToggle.setBorderPainted(false);
			thirdToggle.setFocusPainted(true);
			thirdToggle.setOpaque(true);

			thirdToggle.setContentAreaFilled(false);
			thirdToggle.addActionListener(e -> {
				selectedKey = STRINGS[40];
				updateLabel();
			});

			buttonRow.add(thirdToggle, STRINGS[23]);

			contentPanel.add(decrementButton, STRINGS[26]);

			Session3.getSelection();

			rebuildTransform(1);

			incrementButton = new JButton("");
			incrementButton.addActionListener(e -> applyStep(1));
			incrementButton.setMargin(new Insets(0, margin, 0, margin));
			incrementButton.setIcon(IconLoader.loadIcon(
					STRINGS[41],
					STRINGS[4],
					16));
			contentPanel.add(incrementButton, STRINGS[53]);

			labelPanel = new JPanel();
			contentPanel.add(labelPanel, STRINGS[50]);
			labelPanel.setLayout(new MigLayout(STRINGS[6], STRINGS[47], STRINGS[32]));

			statusLabel = new JLabel("");
			labelPanel.add(statusLabel, STRINGS[15]);

			Formats.addObserver((Observer) this::onModelChanged, QuantityType.LENGTH.getKey());
			Formats.addObserver((Observer) this::onModelChanged, QuantityType.ANGLE.getKey());

			updateLabel();

		} catch (final Exception ex) {
			Log.logger.debug(Log.stackTrace(ex));
		}
	}

	// ----------------------
	//    Event Handlers
	// ----------------------

	public void updateTextFields(final Observable o, final Object arg) {
		final String key = sharedKey;
		final Component[] components = transform.getSpinner().getComponents();
		// with a shared key set, the first component is handled before any bounds check
		boolean skipCheck = key != null;
		int i = 0;
		while (skipCheck || i < components.length) {
			skipCheck = false;
			final Component component = components[i];
			if (component instanceof JTextField) {
				((JTextField) component).setText(transform.getOperation().getMagnitude().toDisplayString());
			}
			i++;
		}
	}

	public void onModelChanged(final Observable o, final Object arg) {
		contentPanel.remove(transform.getView());
		rebuildTransform(transform.getOperation().getMagnitude().floatValue());
		updateLabel();
	}

	private void rebuildTransform(final float value) {
		String text = null;

		final String key = sharedKey;
		if (mode == TransformMode.TRANSLATE) {
			transform = PanelUtil.createInput(
					PositionMode.LENGTH,
					LengthUnit.current(),
					value, STRINGS[45], null);
			Formats.addObserver((Observer) this::updateTextFields, QuantityType.LENGTH.getKey());
			text = key;
		}

		if (text == null && mode == TransformMode.ROTATE) {
			transform = PanelUtil.createInput(
					PositionMode.ANGLE,
					AngleUnit.getPreferred(),
					value, STRINGS[21], null);
			Formats.addObserver((Observer) this::updateTextFields, QuantityType.ANGLE.getKey());
		}

		((UnitSpinner) transform.getSpinner()).addChangeListener(new TransformChangeListener(this));
		contentPanel.add(transform.getSpinner(), STRINGS[38]);
	}

	public void updateLabel() {
		final String key = sharedKey;
		final AppState appState = AppState.getInstance();

		String mode;

		switch (appState.transformMode) {
			case TRANSLATE:
				mode = STRINGS[2];
				break;

			case ROTATE:
				mode = STRINGS[17];
				break;

			default:
				mode = STRINGS[29];
		}

		final ScaleOperation operation = transform.getOperation();
		final String template = new StringBuilder(STRINGS[9]).append(Messages.getString(STRINGS[28])).append(STRINGS[12]).toString();
		final String str = selectedKey.replace(STRINGS[7], "");
		final String text = String.format(template, operation.getMagnitude().toDisplayString(), str);

		statusLabel.setText(text);

		final Translator translator = new Translator(mode, ((UnitSymbol) operation.getUnit()).name());
		setToolTipText(translator.toString());

		if (key != null) {
			Registry2.setStatus("");
		}
	}

	public JFormattedTextField getSpinnerTextField(final JSpinner spinner) {
		final JComponent editor = spinner.getEditor();
		if (editor instanceof JSpinner.DefaultEditor) {
			return ((JSpinner.DefaultEditor) editor).getTextField();
		}

		System.err.println(new StringBuilder(STRINGS[22]).append(spinner.getEditor().getClass()).append(STRINGS[0]).toString());
		return null;
	}

	public void applyStep(final int direction) {
		final TransformController c = model.getController();
		if (c == null) {
			return;
		}

		final EditState m = EditState.current();
		if (m == null) {
			return;
		}

		final AppState appState = AppState.getInstance();
		final Event3 evnt = Session3.getEvent();
		if (evnt == null) {
			return;
		}

		Log.logger.debug(new StringBuilder(STRINGS[27]).append(evnt.getDescription()).toString());
		Log.logger.debug(new StringBuilder(STRINGS[8]).append(Session3.getSelection() != null ? Session3.getSelection().getLabel() : "").toString());

		if (appState.transformMode == TransformMode.DEFAULT) {
			return;
		}

		final TransformMode mode = appState.transformMode;

		Position2 newValue = null;
		final Frame2 frame = c.getFrame();

		final String key = selectedKey;
		if (key.equals(KEY_FIRST)) {
			newValue = new Position2(frame.getPrimaryAxis());
			newValue.negate();
		} else if (key.equals(KEY_SECOND)) {
			newValue = new Position2(frame.getSecondaryAxis());
		} else if (key.equals(KEY_THIRD)) {
			newValue = new Position2(frame.getTertiaryAxis());
		}

		if (newValue == null) {
			return;
		}

		final ScreenComponent glComponent = null;
		if (evnt.accepts(mode, glComponent)) {
			final Double dbl = getCurrentValue();
			if (dbl == null) {
				return;
			}

			c.begin(evnt, mode, appState.pivot);
			c.apply(evnt, newValue, dbl * direction, m);
			TransformController.finish(evnt, m.getTarget(), true);
		}
	}

	private void fireListeners() {
		try {
			if (!busy) {
				busy = true;
				TransformEvent eventObject = null;

				for (final TransformListener l : getTransformListeners()) {
					if (eventObject == null) {
						eventObject = new TransformEvent(this);
					}
					l.transformChanged(eventObject);
				}
				busy = false;
			}

		} catch (final Exception ex) {
			Log.logger.error(new StringBuilder(STRINGS[35]).append(ex.getMessage()).toString());
		}

		busy = false;
	}

	public static void setSharedKey(String key) {
		sharedKey = key;
	}

	public static String getSharedKey() {
		return sharedKey;
	}
}
