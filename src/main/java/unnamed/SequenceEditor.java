/*
 * Provides a dialog for editing one Division (a sequence of steps): its name, its position in
 * world coordinates, its mode and its step table. The constructor makes a fresh Division when none
 * is given, and the build methods create the widgets that hold the editable state. Steps added
 * through the button are kept in newSteps and joined to the Division only when save() runs. save()
 * first calls applyFields(), which turns the X/Y/Z text back into a translation matrix through the
 * camera. Text changes in the position fields update the shared position point and notify every
 * registered SequenceListener.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableModel;

import geometry2.Matrix4;
import geometry2.MutablePoint3d;
import geometry2.Point33;

import net.miginfocom.swing.MigLayout;

public class SequenceEditor extends EditorDialog {

	JTable table;
	private ItemPropertiesPanel stepPanel = null;
	DefaultTableModel tableModel;
	Division sequence;
	/**
	 * Steps created by the add button; they show in the table at once but are added to the
	 * sequence only in save().
	 */
	private List<Contestant> newSteps = new ArrayList<Contestant>();;

	private JTextField labelX = new JTextField();
	private JTextField labelY = new JTextField();
	private JTextField labelZ = new JTextField();
	private JTextField fieldZ = new JTextField();
	private JTextField fieldY = new JTextField();
	private JTextField fieldX = new JTextField();
	private JTextField nameField = new JTextField();
	/**
	 * Current world-space position, set from the sequence matrix in buildPositionFields and
	 * updated by each coordinate field's listener; the same object is passed in every
	 * SequenceEvent.
	 */
	private MutablePoint3d position = new MutablePoint3d();;
	private final EventListenerList listeners = new EventListenerList();

	/**
	 * Stays null until buildPositionFields runs, so getSelectedModeButton must not be called
	 * before the edit panel is built.
	 */
	private ButtonGroup modeGroup = null;

	private JPanel innerPanel;
	JPanel positionPanel;
	public List<Division> getSequences() {
		return sequenceStore.getAll();
	}

	public JRadioButton getSelectedModeButton() {

		// Returns the first selected button in insertion order (radio1, then radio2), or null if
		// none is selected.
		boolean b = isUnlocked();

		Enumeration<AbstractButton> elems = modeGroup.getElements();
		// while locked, the first element is taken without checking
		boolean checkNext = b;
		while (!checkNext || elems.hasMoreElements()) {
			AbstractButton button = elems.nextElement();
			if (button.isSelected()) {
				return (JRadioButton) button;
			}
			checkNext = true;
		}

		return null;
	}

	public void addSequenceListener(SequenceListener listener) {

		// Listeners are compared by identity, so adding the same instance twice leaves one
		// registration.
		boolean b = isLocked();
		SequenceListener[] ls = listeners.getListeners(SequenceListener.class);
		int i = 0;
		// while locked, the first entry is compared without a bounds check
		boolean checkBounds = !b;
		while (!checkBounds || i < ls.length) {
			if (ls[i] == listener) {
				return;
			}
			i++;
			checkBounds = true;
		}

		listeners.add(SequenceListener.class, listener);
	}

	/**
	 * Remove the SequenceListener.
	 */
	public void removeSequenceListener(SequenceListener listener) {
		listeners.remove(SequenceListener.class, listener);
	}

	/**
	 * List all registered SequenceListeners.
	 * 
	 * @return an array of SequenceListeners
	 */
	public SequenceListener[] getSequenceListeners() {
		return listeners.getListeners(SequenceListener.class);
	}

	public SequenceEditor(String name, MainFrame4 parent, Division sequence) {
		super(name, parent, (byte) 6);

		this.sequence = sequence;

		// With no Division given, one is created whose second argument is the store size plus one,
		// e.g. three stored sequences give "4", or "1" when getSequences() returns null.
		if (this.sequence == null) {
			Matrix4 matrix = new Matrix4();
			matrix.setIdentity();

			this.sequence = new Division(
					sequenceStore.nextName(),
					"" + ((SequenceEditor.this.getSequences() != null ? SequenceEditor.this
							.getSequences().size() : 0) + 1), "", 0L, matrix);

			// The matrix passed to the constructor is replaced right away by a new identity
			// matrix.
			matrix = new Matrix4();
			matrix.setIdentity();
			this.sequence.setMatrix(matrix);
		}

		initialize();
	}

	@Override
	protected void buildMainPanel() {
		// The main panel is added to defaultTiltStep under the strings[13] constraint before
		// layoutPanels() arranges the panels.
		tiltStep = new MainPanel(this, (byte) 7);
		defaultTiltStep.add(tiltStep, strings[13]);
		layoutPanels();
	}

	@Override
	protected void save() {
		boolean locked = isLocked();

		saveButton.setName(strings[64]);

		// An empty sequence with no pending new steps is saved only if the user confirms;
		// answering No leaves the dialog open and changes nothing.
		if (this.sequence.getSteps().size() == 0 && newSteps.size() == 0
				&& JOptionPane.showConfirmDialog(this, strings[37],
						strings[60], JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
			return;
		}

		// The fields are applied before the pending steps are appended, so flush/refresh in
		// applyFields runs only on steps already in the sequence.
		applyFields();

		newSteps.forEach(this.sequence::addContestant);

		// A sequence not yet in the store is added only when getSequences() is non-null, and while
		// locked it is removed again right after. A sequence already stored is passed to add()
		// again.
		if (!sequenceStore.getAll().contains(this.sequence)) {
			
			if (this.getSequences() != null) {

				sequenceStore.add(this.sequence);
				if (locked) {
					sequenceStore.remove(this.sequence);
				}
			}
		} else {
			sequenceStore.add(this.sequence);
		}

		SequenceEditor.this.setVisible(false);
	}

	/**
	 * Confirm and hide the dialog
	 */
	@Override
	protected void closeWithConfirm() {
		if (JOptionPane.showConfirmDialog(this, strings[33],
				strings[43], JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			SequenceEditor.this.setVisible(false);
		}
	}

	/**
	 * Transfer field values to model entity
	 * 
	 */
	private void applyFields() {

		sequence.setName(nameField.getText());

		// Float.parseFloat throws NumberFormatException on non-numeric text, so save() stops here
		// before the matrix or the steps change.
		float x = Float.parseFloat(fieldX.getText());
		float y = Float.parseFloat(fieldY.getText());
		float z = Float.parseFloat(fieldZ.getText());
		// The typed values are world coordinates. fromWorld converts them back into the sequence's
		// own space, the reverse of the toWorld call in buildPositionFields.
		MutablePoint3d p = Config.getConfig().getCamera()
				.fromWorld(x, y, z, true);

		Point33 pt = new Point33(p);

		boolean b = isUnlocked();

		// Only the translation column is set, so any rotation or scale in the previous matrix is
		// dropped.
		Matrix4 m = new Matrix4();
		m.setIdentity();
		m.m03 = pt.x;
		m.m13 = pt.y;
		m.m23 = pt.z;
		sequence.setMatrix(m);

		Iterator<Slot> iter = sequence.getSteps().iterator();
		// while locked, the first element is taken without checking
		boolean checkNext = b;
		while (!checkNext || iter.hasNext()) {
			Slot obj = iter.next();
			Contestant slot = (Contestant) obj;

			// Each existing step is flushed and then refreshed, in that order.
			slot.flush();
			slot.refresh();
			checkNext = true;
		}

		
		// The label is compared by reference with strings[54]. On a match the kind comes from
		// strings[24] and, when unlocked, the method returns. Otherwise, or when locked, the kind
		// ends as the one named by strings[69].
		if (this.getSelectedModeButton().getText() == strings[54]) {
			this.sequence.setKind(SequenceKind.valueOf(strings[24]));
			if (b) {
				return;
			}
		}
		this.sequence.setKind(SequenceKind.valueOf(strings[69]));
	}

	/**
	 * Build the panel holding the step table.
	 */
	public void buildTablePanel(JPanel parent, JPanel tablePanel) {

		boolean b = isUnlocked();

		parent.add(tablePanel, strings[51]);
		tablePanel.setLayout(new MigLayout("", strings[61], strings[30]));
		tablePanel.setBorder(new TitledBorder(new EtchedBorder(
				EtchedBorder.LOWERED, Color.WHITE, null), strings[12],
				TitledBorder.CENTER, TitledBorder.TOP, null, null));
		JScrollPane scrollPane = new JScrollPane();

		tablePanel.add(scrollPane, strings[14]);

		// The eight column names follow the same order as the row array built in addRow.
		Object[] columnNames = { strings[38], strings[25], strings[42],
				strings[7], strings[28], strings[26],
				strings[15], strings[55] };

		tableModel = new StepTableModel(this, null, columnNames);

		if (sequence.getSteps().size() > 0) {

			Iterator<Slot> iter = sequence.getSteps().iterator();
			// while locked, the first element is taken without checking
			boolean checkNext = b;
			while (!checkNext || iter.hasNext()) {
				Slot item = iter.next();
				// A step that fails to convert is printed and skipped, so the rest of the table
				// still loads.
				try {
					addRow((Contestant) item);

				} catch (Throwable e1) {
					System.out.println(e1.toString());
				}
				checkNext = true;
			}

		}

		table = new StepTable(this, tableModel);

		scrollPane.setViewportView(table);

		table.addMouseListener(new TableMouseAdapter(this));

	}

	/**
	 * Build the panel with the name and position fields.
	 */
	public void buildEditPanel(JPanel parent) {

		parent.setLayout(new MigLayout("", strings[61], strings[30]));
		parent.setBorder(new TitledBorder(new EtchedBorder(
				EtchedBorder.LOWERED, Color.WHITE, null), strings[59],
				TitledBorder.CENTER, TitledBorder.TOP, null, null));

		innerPanel = new JPanel();
		innerPanel.setLayout(new MigLayout("", strings[61], strings[30]));
		// The name field goes into innerPanel. positionPanel is filled below but not added to
		// parent here, and the check box listener is given parent.
		parent.add(innerPanel, strings[70]);

		JCheckBox check = new JCheckBox(strings[66]);

		parent.add(check, strings[3]);

		check.addActionListener(new CheckBoxListener(this, parent));

		positionPanel = new PositionEditor(this);
		positionPanel.setLayout(new MigLayout("", strings[61], strings[30]));

		buildNameField(innerPanel);
		buildPositionFields(positionPanel, true);
	}

	private void buildNameField(JPanel parent) {

		JLabel nameLabel = new JLabel(strings[29]);
		parent.add(nameLabel, strings[41]);

		// Replaces the instance made by the field initializer; applyFields reads the one created
		// here.
		nameField = new JTextField();
		nameField.setText(sequence.getName());
		parent.add(nameField, strings[45]);

		nameField.setColumns(10);

	}

	private void buildPositionFields(JPanel parent, boolean enable) {
		JLabel locationLabel = new JLabel(strings[48]);

		boolean b = isLocked();
		locationLabel.setEnabled(enable);
		parent.add(locationLabel, strings[57]);

		Matrix4 matrix = sequence.getMatrix();
		MutablePoint3d world = new MutablePoint3d();

		Camera config = Config.getConfig().getCamera();

		// Without a matrix, position stays at the coordinates of a newly built MutablePoint3d.
		if (matrix != null) {
			world = config.toWorld(matrix.getM03(),
					matrix.getM13(), matrix.getM23(), true);
		}

		position = new MutablePoint3d(world.x, world.y, world.z);

		fieldX.setEnabled(enable);
		parent.add(fieldX, strings[0]);

		fieldX.setColumns(10);
		fieldX.setText("" + position.x);

		// Each keystroke parses the field into position, updates its label and fires a sequence
		// change. Text that is not a number makes parseFloat throw inside the listener.
		ChangeListener changeListener = arg0 -> {

			position.x = Float.parseFloat(fieldX.getText());
			labelX.setText("" + Formatter2.format(position.x));

			SequenceEditor.this.fireSequenceChanged();
		};

		PanelUtil.addChangeListener(fieldX, changeListener);

		fieldY.setEnabled(enable);
		parent.add(fieldY, strings[1]);

		fieldY.setColumns(10);
		fieldY.setText("" + position.y);

		changeListener = arg0 -> {

			position.y = Float.parseFloat(fieldY.getText());
			labelY.setText("" + Formatter2.format(position.y));
			SequenceEditor.this.fireSequenceChanged();
		};

		PanelUtil.addChangeListener(fieldY, changeListener);

		fieldZ.setEnabled(enable);
		parent.add(fieldZ, strings[56]);

		fieldZ.setColumns(10);
		fieldZ.setText("" + position.z);

		changeListener = arg0 -> {

			position.z = Float.parseFloat(fieldZ.getText());
			labelZ.setText("" + Formatter2.format(position.z));
			SequenceEditor.this.fireSequenceChanged();
		};

		PanelUtil.addChangeListener(fieldZ, changeListener);

		JLabel modeLabel = new JLabel(strings[46]);
		modeLabel.setEnabled(enable);
		parent.add(modeLabel, strings[27]);

		JRadioButton radio1 = new JRadioButton(strings[67]);
		JRadioButton radio2 = new JRadioButton(strings[22]);

		// Both buttons may be selected before they are grouped. ButtonGroup.add keeps the first
		// selected button it receives and clears later ones, so when locked with a camera sequence
		// radio1 ends up selected.
		if (sequence.getKind() == SequenceKind.Sequenceur_Camera) {
			radio2.setSelected(true);

			if (b) {
				radio1.setSelected(true);
			}
		} else {
			radio1.setSelected(true);
		}

		modeGroup = new ButtonGroup();

		modeGroup.add(radio1);
		modeGroup.add(radio2);

		radio1.setEnabled(enable);
		radio2.setEnabled(enable);

		parent.add(radio1, strings[9]);
		parent.add(radio2, strings[40]);
	}

	public void buildStepPanel(JPanel parent, JPanel positionPanel) {

		JPanel panel = new JPanel();
		panel.setLayout(new MigLayout("", strings[20], strings[52]));
		parent.add(panel, strings[5]);
		// The properties panel edits a template step and is registered as sequence listener, step
		// listener and with contextHolder, so position changes reach it.
		stepPanel = new ItemPropertiesPanel(this, new Contestant(sequence));

		this.addSequenceListener(stepPanel);
		this.addStepListener(stepPanel);
		contextHolder.register(stepPanel);

		panel.add(stepPanel, strings[41]);
		buildAddButton(panel);

	}

	private void buildAddButton(JPanel panel) {

		JButton addButton = new JButton(strings[4]);

		addButton.addActionListener(arg0 -> {

			Contestant item = new Contestant(sequence);

			// The panel's current values are copied into a new step. Its id is the row count plus
			// one, e.g. five rows give "6".
			stepPanel.apply(item);

			int s = tableModel.getRowCount();
			s++;
			item.setId("" + s);
			addRow(item);
			newSteps.add(item);

		});

		panel.add(addButton, strings[5]);
	}

	private void addRow(Contestant item) {
		String c1 = item.getId();
		String c2 = item.getName();
		String c3 = item.getSlot().getLabel();
		// A step without a document gets empty name and depth cells, and a null comment becomes an
		// empty string.
		String c4 = item.getDocument() != null ? item.getDocument().getName() : "";

		String c5 = item.getDocument() != null ? Formatter2.format(item.getDocument()
				.getDepth()) : "";

		String c6 = item.getNote();
		String c7 = item.getType();
		String c8 = item.getComment() != null ? item.getComment() : "";
		Object[] row = new Object[] { c1, c2, c3, c4, c5, c6, c7, c8 };

		tableModel.addRow(row);

	}

	@Override
	public String buildHelpText() {

		boolean b = isLocked();

		String tab = strings[36];
		// The help text is built by concatenating table entries, with strings[23] appended between
		// sections. The tab part is added only when strings[36] is non-null.
		String helpText = strings[2] + strings[35];

		if (tab != null) {
			helpText += strings[44] + tab + strings[21];
		}

		helpText += strings[16];

		helpText += strings[19] + strings[34];
		helpText += strings[31] + strings[17];
		helpText += strings[32] + strings[49] + strings[23];
		helpText += strings[62] + strings[18] + strings[63];
		helpText += strings[23]
				+ strings[58] + strings[10] + strings[50] + strings[23]
				+ strings[11] + strings[68] + strings[23]
				+ strings[47] + strings[8] + strings[23]
				+ strings[39] + strings[53];

		if (b) {
			Log.info("");
		}

		return helpText;
	}

	private void fireSequenceChanged() {
		// The event is tagged with strings[65] and carries the live position point, not a copy.
		SequenceEvent evt = new SequenceEvent();
		evt.setPosition(strings[65], position);

		boolean b = isLocked();

		SequenceListener[] ls = this.getSequenceListeners();
		int i = 0;
		// while locked, the first listener is called without a bounds check
		boolean checkBounds = !b;
		while (!checkBounds || i < ls.length) {
			ls[i].onItemChanged(evt);
			i++;
			checkBounds = true;
		}

	}

	private void fireSelectionChanged() {
		boolean b = isUnlocked();

		// Nothing is fired when there is no selection.
		if (getSelectedItems() == null || getSelectedItems().length <= 0) {
			return;
		}

		SequenceEvent evt = new SequenceEvent();
		evt.setPosition(strings[6], position);

		SequenceListener[] ls = this.getSequenceListeners();
		int i = 0;
		// while locked, the first listener is called without a bounds check
		boolean checkBounds = b;
		while (!checkBounds || i < ls.length) {
			ls[i].onItemChanged(evt);
			i++;
			checkBounds = true;
		}

	}

	/**
	 * Static accessor that lets other classes reach an editor's inherited sequenceStore.
	 */
	static SequenceStore getSequenceStore(SequenceEditor editor) {
		return editor.sequenceStore;
	}

	private static boolean locked;
	private static final String[] strings;

	/**
	 * Decode the string table
	 */
	static {
		// Fills a table of 71 entries, all starting as empty strings. Each source block holds
		// length-prefixed entries: c is the length of the current one, 14 for the first, and later
		// lengths are read from the character that follows each entry.
		int n = 0;

		String[] s = new String[71];
		String d = "";
		int l = d.length();
		char c = 14;
		int p = -1;
		int key = 13;
		setLocked(false);

		java.util.Arrays.fill(s, "");
		if (l > 0) while (true) {
			p++;
			char[] g = d.substring(p, p + c).toCharArray();

			int q = 0;
			do {
				int mask;
				// Each character is XORed with key ^ mask, where the mask repeats every seven
				// positions. With key 13, position 0 uses 13 ^ 10 = 7 and position 8 (8 % 7 = 1)
				// uses 13 ^ 73 = 68.
				switch (q % 7) {
				case 0:
					mask = 10;
					break;
				case 1:
					mask = 73;
					break;
				case 2:
					mask = 107;
					break;
				case 3:
					mask = 41;
					break;
				case 4:
					mask = 6;
					break;
				case 5:
					mask = 23;
					break;
				default:
					mask = 15;
					break;
				}
				g[q] = (char) (g[q] ^ (key ^ mask));
				q++;
			} while (q < g.length);

			// Entries are interned, so equal entries are the same object, which the reference
			// comparison in applyFields depends on.
			s[n++] = new String(g).intern();

			// each entry is preceded by its length
			if ((p += c) < l) {
				c = d.charAt(p);
				continue;
			}

			// The first block uses key 13 and the second key 7. After the second block the loop
			// ends, and n keeps counting across both blocks.
			if (key == 7) {
				break;
			}

			// second block, decoded with another key
			d = "";
			l = d.length();
			c = 14;
			p = -1;
			key = 7;
		}

		strings = s;
	}

	public static void setLocked(boolean isLocked) {
		locked = isLocked;
	}

	public static boolean isLocked() {
		return locked;
	}

	/**
	 * Always returns the opposite of isLocked(), reached by parsing "true" or "false".
	 */
	public static boolean isUnlocked() {
		boolean isLocked = isLocked();
		String bool = isLocked ? "false" : "true";
		return Boolean.parseBoolean(bool);
	}

}
