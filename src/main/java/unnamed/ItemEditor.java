/*
 * Opens a Swing window for building the entry list of one catalog in a project. The user picks an
 * element, enters a numeric value with a unit, a label and an axis choice, and each Add appends an
 * entry. Each entry's location is measured from the previous reference point, and its rotation is
 * the change in one angle since that point. The fields origin and lastPosition carry that
 * reference point between the selection listener and successive Add presses. OK stores the catalog
 * and re-applies every element's transform with its saved property map; Cancel only re-applies.
 */
package unnamed;

import geometry2.Material2;
import geometry2.Matrix;
import geometry2.Matrix4;
import geometry2.MutableVector3d;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

@SuppressWarnings("serial")
public class ItemEditor extends JFrame implements KeyHandler, MouseListener
{
	private JPanel contentPanel;
	private JTextField nameField;
	JTable resultTable;
	Project2 project = null;
	private DefaultTableModel tableModel;
	Division helper;
	/**
	 * The project's element list, or null without a project; applyTransforms walks it by index.
	 */
	private List<Document3> elements;

	/**
	 * World position of the current reference point; the selection listener sets it and each Add
	 * moves it to the element just added.
	 */
	private Material2 origin = new Material2();
	/**
	 * Three angles in radians of the reference point; they are multiplied by 180/π wherever they
	 * are shown.
	 */
	private double[] lastPosition = new double[3];
	/**
	 * Keyed by element name, so when two elements share a name the later one in the list wins.
	 */
	HashMap<String, Document3> elementsByName = new HashMap<>();

	/**
	 * The property map of each element, taken at construction and handed back to applyTransform by
	 * name.
	 */
	private HashMap<String, PropertyMap> bindingsByName = new HashMap<>();
	HashMap<String, Catalog> groupsByName = new HashMap<>();

	private JTextField lengthField;
	/**
	 * The catalog being edited; when the constructor receives null, the project creates a new one.
	 */
	Catalog group = null;

	public static void main(String[] args)
	{
		EventQueue.invokeLater(new Launcher2());
	}

	private static class Launcher2 implements Runnable {
		@Override
		public void run() {
			// Reuses the MainFrame4 singleton if there is one, otherwise builds a frame, then
			// opens an editor on a fresh catalog.
			MainFrame4 frame = MainFrame4.getInstance() != null ? MainFrame4.getInstance() : new MainFrame4(new AppContext2(), new PropertyMap());
			new ItemEditor(frame.getController(), null).setVisible(true);
		}
	}

	public Project2 getProject()
	{
		return project;
	}

	public void setProject(Project2 project)
	{
		this.project = project;
	}

	public HashMap<String, Document3> getElementMap()
	{
		return elementsByName;
	}

	public HashMap<String, Catalog> getGroupMap()
	{
		return groupsByName;
	}

	/**
	 * getItems and getNodes both return the project's catalog list; OK uses getNodes to decide
	 * whether to add a new catalog.
	 */
	public List<Catalog> getItems()
	{
		return project.getCatalogs();
	}

	public List<Catalog> getNodes()
	{
		return project.getCatalogs();
	}

	public ItemEditor(final Project2 project, final Catalog group)
	{
		// The readiness flag is read before the window is built; at the end it is set to its
		// negation when Registry2 has no instance.
		boolean flag = PlanetTableFrame.isReady();
		setTitle(strings[55]);
		// The project is assigned first because creating a catalog for a null group goes through
		// it, which needs a non-null project.
		this.project = project;
		this.group = group;

		if (this.group == null)
			this.group = this.project.createCatalog();

		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", strings[30], strings[42]));
		addWindowFocusListener(new FocusHandler2(this, project));

		JPanel panel = new JPanel();
		contentPanel.add(panel, strings[34]);
		panel.setLayout(new MigLayout("", strings[51], strings[0]));

		elements = null;

		if (this.project != null)
			elements = this.project.getElements();

		panel.add(new JLabel(strings[35]), strings[33]);

		JTextField txtIdent = new JTextField();
		txtIdent.setText(this.group.getName());
		txtIdent.setColumns(10);
		panel.add(txtIdent, strings[11]);

		// The names array follows list order, so combo index i matches elements.get(i).
		String[] elementNames = null;

		if (elements != null)
		{
			elementNames = new String[elements.size()];

			for (int i = 0; i < elements.size(); i++)
			{
				Document3 element = elements.get(i);

				elementNames[i] = element.getName();
				elementsByName.put(element.getName(), element);
				bindingsByName.put(element.getName(), element.getProperties());
			}
		}

		final JComboBox booksBox;

		// With no elements the combo starts empty and nothing can be selected.
		if (elementNames == null || elementNames.length <= 0)
			booksBox = new JComboBox<>();
		else
			booksBox = new JComboBox<>(elementNames);

		// Selecting an element resets the reference point. For an Instance, computeAngles writes
		// the world position into origin and returns the owner's angles; otherwise the translation
		// column m03, m13, m23 and the angles of the element's own transform are used.
		booksBox.addActionListener(arg0 -> {
			String elementName = (String) booksBox.getSelectedItem();
			Document3 element = elementsByName.get(elementName);

			if (element instanceof Instance)
			{
				lastPosition = computeAngles(element, origin);
			} else
			{
				Matrix4 matrix4 = element.getTransform();

				origin.set(matrix4.m03, matrix4.m13, matrix4.m23);
				lastPosition = Matrices.toAngles(new Matrix(matrix4));
			}
		});

		panel.add(new JLabel(strings[1]), strings[3]);
		panel.add(booksBox, strings[4]);

		JButton btnEdit = new JButton(strings[10]);

		// Edit passes the selected element, looked up by name, to MainFrame4.handleAction.
		btnEdit.addActionListener(arg0 -> {
			String elementName = (String) booksBox.getSelectedItem();
			MainFrame4.handleAction(elementsByName.get(elementName));
		});

		panel.add(btnEdit, strings[5]);

		JButton button = new JButton(strings[48]);
		button.addActionListener(arg0 -> {
			showCoordinates(booksBox);
		});
		panel.add(button, strings[57]);
		panel.add(new JLabel(strings[36]), strings[9]);

		String[] types = { "", "", "" };

		JComboBox numType = new JComboBox<>(types);
		panel.add(numType, strings[15]);

		panel.add(new JLabel(strings[14]), strings[25]);

		nameField = new JTextField();
		panel.add(nameField, strings[43]);
		nameField.setColumns(10);
		nameField.setText("");

		// Unit choices are the DurationUnit constants; Add converts the typed number with the
		// selected unit.
		JComboBox lengthType = new JComboBox<>(DurationUnit.values());
		panel.add(lengthType, strings[19]);
		panel.add(new JLabel(strings[47]), strings[49]);

		lengthField = new JTextField();
		panel.add(lengthField, strings[23]);
		lengthField.setColumns(10);

		JButton addButton = new JButton(strings[39]);
		// The row count before adding becomes the entry's index, so entries are numbered 0, 1, 2
		// in the order they are added.
		addButton.addActionListener(arg0 -> {
			int idx = tableModel.getRowCount();
			String elementName = (String) booksBox.getSelectedItem();
			Document3 element = elementsByName.get(elementName);
			double[] curPosition = new double[3];
			Material2 globalPos = new Material2();

			if (element instanceof Instance)
			{
				curPosition = computeAngles(element, globalPos);
			} else
			{
				Matrix4 matrix4 = element.getTransform();

				globalPos.set(matrix4.m03, matrix4.m13, matrix4.m23);
				curPosition = Matrices.toAngles(new Matrix(matrix4));
			}

			// Non-numeric input falls back to 0; the converted value is truncated to a long, so
			// 2.9 after conversion is stored as 2.
			double nValue = NumberParser.parse(nameField.getText(), Double.valueOf(0D)).doubleValue();
			DurationUnit nUnit = (DurationUnit) lengthType.getSelectedItem();
			long nv = (long) DurationUnit.convert(nValue, nUnit);
			String lName = lengthField.getText();
			String eaName = (String) numType.getSelectedItem();
			float rotation = 0;

			if (eaName.equalsIgnoreCase(""))
				rotation = (float) (((float) curPosition[0]) - lastPosition[0]);
			else if (eaName.equalsIgnoreCase(""))
				rotation = (float) (((float) curPosition[1]) - lastPosition[1]);
			else if (eaName.equalsIgnoreCase(""))
				rotation = (float) (((float) curPosition[2]) - lastPosition[2]);

			Material2 loc = new Material2();

			// Relative location example: origin (1, 2, 3) and current position (4, 6, 3) give (3,
			// 4, 0).
			loc.set(globalPos.x - origin.x, globalPos.y - origin.y, globalPos.z - origin.z);

			CelestialBody ld = this.group.addEntry(idx, loc, rotation, eaName,
					nv, lName);

			double[] dv = { ld.getPosition().x,
					ld.getPosition().y,
					ld.getPosition().z };
			// The table shows rotation in degrees, so 0.5 rad appears as about 28.65.
			Object[] insertData = { idx, dv[0], dv[1], dv[2], rotation * 180 / Math.PI, eaName,
					Formatter2.format(nv), lName };

			tableModel.addRow(insertData);

			// The added point becomes the new reference, so each later entry is measured from the
			// previous entry, not from the first selection.
			origin.set(globalPos);
			lastPosition = curPosition;
		});

		panel.add(addButton, strings[26]);

		JScrollPane scrollPane = new JScrollPane();

		contentPanel.add(scrollPane, strings[2]);

		Object[] columns = new Object[] { strings[22], strings[20],
				strings[13], strings[38],
				strings[27], strings[44],
				strings[21], strings[18] };
		tableModel = new ResultModel(this, null, columns);

		// Existing entries are loaded with their phase as the index column and rotation converted
		// to degrees.
		if (this.group.getEntries().size() > 0)
		{
			for (CelestialBody ld : this.group.getEntries())
			{
				double[] dv = new double[] { ld.getPosition().x, ld.getPosition().y,
						ld.getPosition().z };
				double rotation = ld.getRotation() * 180 / Math.PI;
				String eName = ld.getAxis();
				long duration = ld.getDuration();
				String length = ld.getDescription();
				Object[] data = new Object[] { ld.getPhase(), dv[0], dv[1], dv[2],
						rotation, eName, Formatter2.format(ld.getDuration()), ld.getDescription() };
				tableModel.addRow(data);
			}
		}

		resultTable = new ResultTable(this, tableModel);
		resultTable.addMouseListener(new ClickHandler(this));
		scrollPane.setViewportView(resultTable);

		JPanel panel_1 = new JPanel();
		contentPanel.add(panel_1, strings[17]);

		JButton oKButton = new JButton(strings[6]);
		// Inside this listener, group is the constructor parameter, not this.group. A catalog
		// created in the constructor is therefore added to the project, and one passed in is
		// updated.
		oKButton.addActionListener(arg0 -> {
			this.group.setName(txtIdent.getText());
			this.group.update();

			if (group == null)
			{
				if (getNodes() != null)
					project.addCatalog(this.group);
			} else
			{
				this.project.updateCatalog(this.group);
			}

			// The window is hidden, not disposed, after the transforms are re-applied.
			applyTransforms();
			setVisible(false);
		});

		panel_1.setLayout(new MigLayout("", strings[52], strings[54]));
		panel_1.add(oKButton, strings[53]);

		JButton cancelButton = new JButton(strings[7]);
		// Cancel skips the rename and the add or update, but still re-applies all element
		// transforms.
		cancelButton.addActionListener(arg0 -> {
			applyTransforms();
			setVisible(false);
		});
		panel_1.add(cancelButton, strings[12]);

		if (Registry2.getInstance() == null)
			PlanetTableFrame.setReady(!flag);
	}

	/**
	 * Writes the instance's world translation into globalPos as an output argument, and returns
	 * the angles of the owner's transform rather than the instance's own.
	 */
	private double[] computeAngles(Document3 element, Material2 globalPos)
	{
		double[] curPosition;
		Object ownerElement = null;
		Matrix4 ownerMatrix = ((Instance) element).getOwner().getTransform();
		Matrix4 matrix4 = element.getWorldTransform();

		globalPos.set(matrix4.m03, matrix4.m13, matrix4.m23);
		curPosition = Matrices.toAngles(new Matrix(ownerMatrix));

		return curPosition;
	}

	/**
	 * Opens a separate popup with the selected element's position, mapped through
	 * Geometry2.vectorForTable, and its three angles in degrees. For non-Instance elements it uses
	 * getWorldTransform, whereas the selection listener and Add use getTransform.
	 */
	private void showCoordinates(JComboBox booksBox)
	{
		String elementName = (String) booksBox.getSelectedItem();
		Document3 element = elementsByName.get(elementName);
		double[] curPosition = new double[3];
		Material2 globalPos = new Material2();

		if (element instanceof Instance)
		{
			curPosition = computeAngles(element, globalPos);
		} else
		{
			Matrix4 matrix4 = element.getWorldTransform();

			globalPos.set(matrix4.m03, matrix4.m13, matrix4.m23);
			curPosition = Matrices.toAngles(new Matrix(matrix4));
		}

		MutableVector3d pos = Geometry2.vectorForTable(globalPos.x, globalPos.y,
				globalPos.z);
		JFrame frame = new JFrame(strings[29]);

		// Closing the popup disposes only that frame, leaving the editor open.
		frame.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		frame.getContentPane().setLayout(new MigLayout("", strings[56], strings[24]));

		JPanel panel = new JPanel();
		panel.setLayout(new MigLayout("", strings[30], strings[31]));
		panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[48],
				TitledBorder.CENTER, TitledBorder.TOP, null, null));
		frame.getContentPane().add(panel, strings[50]);
		panel.add(new JLabel(strings[41]), strings[33]);

		JTextField textField = new JTextField();
		textField.setText(Formatter2.format(pos.x) + "");
		textField.setColumns(10);
		panel.add(textField, strings[32]);

		JTextField textField1 = new JTextField();
		textField1.setText(Formatter2.format(pos.y) + "");
		textField1.setColumns(10);
		panel.add(textField1, strings[8]);

		JTextField textField2 = new JTextField();
		textField2.setText(Formatter2.format(pos.z) + "");
		textField2.setColumns(10);
		panel.add(textField2, strings[45]);
		panel.add(new JLabel(strings[46]), strings[16]);

		JTextField rotField = new JTextField();
		// Radians are converted to degrees for display, so π/2 shows as 90.
		rotField.setText(Formatter2.format(curPosition[0] *
				180 / Math.PI) + "");
		rotField.setColumns(10);
		panel.add(rotField, strings[37]);

		JTextField rotField1 = new JTextField();
		rotField1.setText(Formatter2.format(curPosition[1] *
				180 / Math.PI) + "");
		rotField1.setColumns(10);
		panel.add(rotField1, strings[28]);

		JTextField rotField2 = new JTextField();
		rotField2.setText(Formatter2.format(curPosition[2] *
				180 / Math.PI) + "");
		rotField2.setColumns(10);
		panel.add(rotField2, strings[40]);

		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * Each element gets an identity matrix plus the property map stored under its name at
	 * construction, with all three flags set to true.
	 */
	private void applyTransforms()
	{
		for (int i = 0; i < elements
				.size(); i++)
		{
			Document3 element = elements.get(i);
			Object ownerElement = null;
			PropertyMap binding =
					bindingsByName.get(element.getName());
			Matrix transform = new Matrix();

			transform.setIdentity();
			element.applyTransform(transform,
					binding,
					true, true, true);
		}
	}

	/**
	 * Returns true for every key; Control falls through with no extra action.
	 */
	@Override
	public boolean handleKeyEvent(KeyEvent e)
	{
		switch (e.getKeyCode())
		{
		case KeyEvent.VK_CONTROL:
			break;

		default:
		}

		return true;
	}

	/**
	 * The editor's own MouseListener methods do nothing.
	 */
	@Override
	public void mouseClicked(MouseEvent arg0)
	{
	}

	@Override
	public void mouseEntered(MouseEvent arg0)
	{
	}

	@Override
	public void mouseExited(MouseEvent arg0)
	{
	}

	@Override
	public void mousePressed(MouseEvent arg0)
	{
	}

	@Override
	public void mouseReleased(MouseEvent arg0)
	{
	}

	/**
	 * The text table indexed throughout for window titles, labels, column names and MigLayout
	 * constraints.
	 */
	private static final String[] strings;

	// Decodes the UI text table: two encoded blocks of length-prefixed chunks,
	// each character XOR-ed with the block seed and a seven-step key.
	static
	{
		// Every slot starts as an empty string, so indexes that decoding never fills are still
		// non-null.
		String[] decoded = new String[58];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		int chunkLength = 2;
		int seed = 109;
		int pos = -1;
		boolean secondBlock = false;

		java.util.Arrays.fill(decoded, "");
		// Decoding runs only when the first block has data.
		if (dataLength > 0) while (true)
		{
			pos++;
			// pos starts at -1 so the first chunk begins at 0 with the preset length; after that,
			// each chunk's length is the character just before it.
			char[] ch = data.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;

			do
			{
				int mask;

				switch (j % 7)
				{
				case 0:
					mask = 114;
					break;
				case 1:
					mask = 119;
					break;
				case 2:
					mask = 36;
					break;
				case 3:
					mask = 104;
					break;
				case 4:
					mask = 71;
					break;
				case 5:
					mask = 123;
					break;
				default:
					mask = 72;
					break;
				}

				// Each character is XOR-ed with the block seed combined with the key value for its
				// position modulo 7.
				ch[j] = (char) (ch[j] ^ (seed ^ mask));
				j++;
			} while (j < ch.length);

			decoded[count++] = new String(ch).intern();

			// If data remains, the character at pos is read as the next chunk's length, and the
			// loop's pos++ steps past it.
			if ((pos += chunkLength) < dataLength)
			{
				chunkLength = data.charAt(pos);
				continue;
			}

			// After the first block ends, decoding switches to the second block with its own
			// starting chunk length and seed; the loop stops once the second block is done.
			if (secondBlock)
				break;

			secondBlock = true;
			data = "";
			dataLength = "".length();
			chunkLength = 6;
			pos = -1;
			seed = 47;
		}

		strings = decoded;
	}
}
