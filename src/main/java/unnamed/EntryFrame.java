/*
 * Builds a Swing window for creating or editing one catalog of a project, whose rows are entries
 * with a position, rotation, texture and duration. The constructor makes a new catalog when none
 * is passed and lays out a name field, an entry form and a table filled from the catalog's
 * existing entries. The add button checks the form, appends the entry to the catalog and mirrors
 * it as a table row. The save button names, commits and adds or updates the catalog in the
 * project, then hides the window; labels and layout constraints come from the static string table
 * filled when the class loads.
 */
package unnamed;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Material2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class EntryFrame extends JFrame implements KeyHandler, MouseListener {

	private JPanel contentPanel;
	private JTextField textField;

	JTable table;
	/**
	 * Project that owns the edited catalog; save adds a new catalog to it or asks it to update an
	 * existing one.
	 */
	private Project2 project;
	DefaultTableModel tableModel;
	/**
	 * Catalog being edited; never null after construction, since a null argument is replaced by a
	 * fresh catalog from the project.
	 */
	Catalog plan;
	/**
	 * Maps each column header text to its position in the table; if two headers had equal text,
	 * the later index would win.
	 */
	HashMap<String, Integer> columnIndexes;

	public Project2 getProject() {
		return (project);
	}
	public void setProject(Project2 p)
	{
		project = p;
	}
	/**
	 * Reads the project's catalogs on each call; save only registers a new catalog when this
	 * returns non-null.
	 */
	public List<Catalog> getPlans() {
		return (project.getCatalogs());
	}

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		 // Builds the window on the Swing event thread, as Swing components require.
		 EventQueue.invokeLater(new MainLauncher());
	}

	private static class MainLauncher implements Runnable {
		@Override
		public void run() {
			// Passing a null catalog makes the constructor create a new one and show the save and
			// title text for a new catalog.
			EntryFrame frame = new EntryFrame(new Project2(new AppContext2()), null);
			frame.pack();
			frame.setVisible(true);
		}
	}

	/**
	 * Create the frame.
	 */
	public EntryFrame(Project2 p, Catalog ctlg) {
		
		columnIndexes = new HashMap<String, Integer>();
		
		// Remembered before plan is replaced, so the title reflects whether a catalog was passed
		// in.
		boolean isNew = (ctlg == null);

		project = p;
		plan = ctlg;

		boolean isReader = PlanetTableFrame.isReady();
		setAlwaysOnTop(true);

		if (plan == null) {
			plan = p.newCatalog();
		}
		setTitle((isNew ? strings[84] : strings[14]) + strings[54]);
		setBounds(100, 100, 450, 300);
		// The preferred size, not the bounds, decides the size once pack runs; the bounds only set
		// the 100,100 position.
		setPreferredSize(new Dimension(500, 700));
		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", strings[57], strings[75]));

		addWindowFocusListener(new FocusHandler2(this, p));

		JPanel panel = new JPanel();
		panel.setLayout(new MigLayout("", strings[25], strings[3]));
		panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
				strings[38], TitledBorder.CENTER, TitledBorder.TOP, null, null));

		JPanel panel1 = new JPanel();
		panel1
				.setLayout(new MigLayout("", strings[25], strings[41]));
		panel1.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
				strings[0], TitledBorder.CENTER, TitledBorder.TOP, null, null));

		contentPanel.add(panel, strings[18]);
		contentPanel.add(panel1, strings[1]);

		panel.add(new JLabel(strings[73]), strings[48]);

		String s = plan.getName();
		JTextField f = new JTextField();
		f.setText(s);
		f.setColumns(10);
		panel.add(f, strings[27]);

		panel1.add(new JLabel(strings[88]), strings[48]);

		JTextField fx = new JTextField();
		fx.setText("");
		fx.setColumns(10);
		panel1.add(fx, strings[30]);

		JTextField fy = new JTextField();
		fy.setText("");
		fy.setColumns(10);
		panel1.add(fy, strings[35]);

		JTextField fz = new JTextField();
		fz.setText("");
		fz.setColumns(10);
		panel1.add(fz, strings[60]);

		panel1.add(new JLabel(strings[76]), strings[39]);

		JTextField ad = new JTextField();
		ad.setText("");
		ad.setColumns(10);
		panel1.add(ad, strings[5]);

		String materialsEntries[] = { "", "", "" };
		JComboBox matEntries = new JComboBox(materialsEntries);
		panel1.add(matEntries, strings[61]);

		panel1.add(new JLabel(strings[87]), strings[33]);

		JTextField ax = new JTextField();
		ax.setText("");
		ax.setColumns(10);
		panel1.add(ax, strings[69]);

		JTextField ay = new JTextField();
		ay.setText("");
		ay.setColumns(10);
		panel1.add(ay, strings[55]);

		JTextField az = new JTextField();
		az.setText("");
		az.setColumns(10);
		panel1.add(az, strings[31]);

		panel1.add(new JLabel(strings[72]), strings[86]);

		JTextField at = new JTextField();
		at.setText("");
		at.setColumns(10);
		panel1.add(at, strings[8]);

		DurationUnit[] durationUnits = DurationUnit.values();
		JComboBox<DurationUnit> units = new JComboBox<DurationUnit>(durationUnits);
		units.setSelectedItem(DurationUnit.SECONDS);
		panel1.add(units, strings[90]);

		panel1.add(new JLabel(strings[50]), strings[58]);

		JTextField af = new JTextField();
		af.setText("");
		af.setColumns(10);
		panel1.add(af, strings[47]);

		JButton okButton = new JButton(strings[7]);
		// The handler reads tableModel when clicked, so it is set by then even though the field is
		// assigned further down the constructor.
		okButton.addActionListener(event -> {
			// All eight numeric fields must parse before anything changes; the first bad one shows
			// the parser's message and aborts, leaving the catalog and table untouched. The
			// description field is free text and not checked.
			for (JTextField number : new JTextField[] { fx, fy, fz, ax, ay, az, ad, at }) {
				try {
					Double.parseDouble(number.getText());
				} catch (NumberFormatException e) {
					JOptionPane.showMessageDialog(this, e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
			// Phase numbers follow table order: with three rows shown, the new entry gets phase 4.
			int fphase = (tableModel.getRowCount()+1);

			double x, y, z;
			x = Double.parseDouble(fx.getText());
			y = Double.parseDouble(fy.getText());
			z = Double.parseDouble(fz.getText());

			MutableVector3d fpos = Geometry2.vectorFromInput(x, y, z);
			
			MutablePoint3d fpli = Geometry2.pointFromInput(
					Double.parseDouble(ax.getText()), Double.parseDouble(ay.getText()),

					Double.parseDouble(az.getText()));

			double fdegAngles = Double.parseDouble(ad.getText());

			// The rotation is entered in degrees and stored in radians as a float, so 90 becomes
			// about 1.5708.
			float frotAng = (float) ((fdegAngles * Math.PI) / 180f);

			String ftex = (String) matEntries.getSelectedItem();
			double fdur = Double.parseDouble(at.getText());
			DurationUnit fdunits = (DurationUnit) units.getSelectedItem();

			double fnormDur = DurationUnit.normalize(fdur, fdunits);
			// The cast drops any fraction of the normalized duration, so 2.7 units are stored as
			// 2.
			long fnormDurL = (long) fnormDur;

			String fdesc = af.getText();

			Material2 fmat = CelestialBody.materialFor(ftex);

			// The entry goes into the catalog immediately; cancelling the window later does not
			// remove it.
			plan.addEntry(fphase, fpos, frotAng, fmat, fpli, fnormDurL, fdesc);

			// The row shows the raw x, y, z and the angle in degrees as typed, while the catalog
			// holds the converted vector, radians and truncated duration.
			Object[] rowObjs = { fphase, x, y, z, fdegAngles, ftex, Formatter2.formatDuration(fnormDurL),
					fdesc, };
			tableModel.addRow(rowObjs);

			// Clearing the form after a successful add readies it for the next entry; the unit
			// resets to seconds to match its initial choice.
			fx.setText("");
			fy.setText("");
			fz.setText("");
			ad.setText("");
			matEntries.setSelectedItem("");
			at.setText("");
			units.setSelectedItem(DurationUnit.SECONDS);
			af.setText("");
		});
		panel1.add(okButton, strings[74]);

		JSeparator separator = new JSeparator();
		panel1.add(separator, strings[68]);

		JSeparator separator_1 = new JSeparator();
		panel1.add(separator_1, strings[45]);

		JPanel Panel = new JPanel();
		JScrollPane scrollPane = new JScrollPane();

		Panel.setLayout(new MigLayout("", strings[25], strings[41]));
		Panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[70],  TitledBorder.CENTER, TitledBorder.TOP, null, null));

		Panel.add(scrollPane, strings[40]);

		this.contentPanel.add(Panel, strings[77]);

		Object[] columns = { strings[4], strings[64], strings[36],
				strings[79], strings[67], strings[80],
				strings[65], strings[2], };
		if (isReader) {
			ReadyNotifier.notifyReady("");
		}
		// Must run before the model is built so columnIndexes is ready when the table consults it.
		for (int v = 0; v < columns.length; v++) {
			this.columnIndexes.put(columns[v].toString(), v);
		}
		tableModel = new EntryTableModel(this, null, columns);

		if (plan.getEntries().size() > 0) {
			// Existing entries become rows in catalog order; their stored radians are turned back
			// to degrees, so 1.5708 shows as about 90.0.
			for (CelestialBody nt : plan.getEntries()) {
				MutableVector3d trp = Geometry2.vectorForTable(nt.getPosition().x, nt.getPosition().y, nt.getPosition().z);

				String nm = nt.getTextureName();

				double thn = nt.getRotation();
				double thds = thn * 180f / Math.PI;

				Object[] row = {nt.getPhase(), trp.x, trp.y, trp.z, thds, nm, Formatter2.formatDuration(nt.getDuration()), nt.getDescription(), };

				tableModel.addRow(row);
			}
		}

		table = new EntryTable(this, tableModel);
		scrollPane.setViewportView(table);
		table.addMouseListener(new RowClickListener(this));

		JPanel lowerBtnPanel = new JPanel();
		this.contentPanel.add(lowerBtnPanel, strings[49]);
		JButton saveBtn = new JButton(ctlg == null ? strings[78] : strings[89]);
		// Checks that capture ctlg use the constructor argument, not plan, so a window opened for
		// a new catalog keeps the new-catalog path even after plan is filled.
		saveBtn.addActionListener(event -> {
			boolean isRdr = PlanetTableFrame.isPending();

			// Saving an empty catalog asks for confirmation; only a No answer stops the save, so
			// closing the dialog lets it proceed.
			if (plan.getEntries().size() == 0) {

				StringBuilder tctMsgB = new StringBuilder(strings[62])
						.append(ctlg == null ? strings[53] : strings[85]);

				tctMsgB.append(strings[19]);

				int tctrs = JOptionPane.showConfirmDialog(this, tctMsgB.toString(),
						(ctlg == null ? strings[9] : strings[66]) + strings[59],

						JOptionPane.YES_NO_OPTION);

				if (tctrs == JOptionPane.NO_OPTION) {
					return;
				}
			}

			// The name is copied from its field only on save, so edits to it are lost on cancel.
			plan.setName(f.getText());

			plan.commit();
			// A new catalog is added to the project and also passed to updateCatalog unless
			// isPending reported true when save was pressed; an existing catalog is only updated.
			if (ctlg == null) {

				if (getPlans() != null) {
					p.addCatalog(plan);

					if (!isRdr) {
						project.updateCatalog(plan);
					}
				}
			} else {
				project.updateCatalog(plan);
			}

			setVisible(false);

		});
		lowerBtnPanel.setLayout(new MigLayout("", strings[42], strings[20]));
		lowerBtnPanel.add(saveBtn, strings[93]);

		JButton cancelButton = new JButton(strings[81]);
		// Cancel only hides the window; entries already added stay in the catalog.
		cancelButton.addActionListener(event -> setVisible(false));
		lowerBtnPanel.add(cancelButton, strings[83]);

		int iconSz = 32;
		String iconName = strings[43];
		String syncName = strings[37];

		// The long description built below is handed to the translator used by the toggle button.
		Translator trn = new Translator(null, buildDescription());

		JButton mrgeBtn = ButtonFactory.createButton(null, iconName, iconName,
				iconName, iconName, syncName,
				null, new ToggleAction(this, ""), trn, iconSz);

		mrgeBtn.setSelected(false);

		lowerBtnPanel.add(mrgeBtn, strings[15]);
	}

	/**
	 * Joins fixed pieces of the string table in order; the short description is inserted, between
	 * its two wrapping pieces, only when it is non-null.
	 */
	public String buildDescription() {
		String shortDescription = strings[34];

		String longDescription = strings[28];
		longDescription += strings[21];
		if (shortDescription != null) {
			longDescription += strings[24] + shortDescription + strings[13];
		}

		longDescription += strings[71];

		longDescription += strings[56];

		longDescription += strings[11];

		longDescription += strings[16];

		longDescription += strings[29];

		longDescription += strings[22];

		longDescription += strings[46];

		longDescription += strings[94];

		longDescription += strings[6];

		longDescription += strings[51];

		longDescription += strings[10];

		longDescription += strings[17];

		longDescription += strings[94];

		longDescription += strings[91];

		longDescription += strings[26];

		longDescription += strings[52];

		longDescription += strings[23];

		longDescription += strings[12];

		longDescription += strings[32];

		longDescription += strings[44];

		longDescription += strings[63];

		longDescription += strings[94];

		longDescription += strings[82];

		longDescription += strings[92];

		return longDescription;
	}

	@Override
	public boolean handleKeyEvent(KeyEvent e) {
		switch (e.getKeyCode()) {
		case KeyEvent.VK_CONTROL: {

			return (true);
		}
		default:
			break;
		}

		return (true);
	}

	@Override
	public void mouseClicked(MouseEvent e) {

	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {

	}

	/**
	 * Filled once by the static initializer and indexed throughout the class, so its length of 95
	 * bounds every index used, the highest being 94.
	 */
	private static final String[] strings;

	// Decodes the string table in two parts, each with its own key.
	static {
		String[] temp = new String[95];
		int tempIndex = 0;
		String dbc = "";
		int dbcl = dbc.length();
		int x = -1;
		char dbct = 18;
		int key = 70;
		boolean lastPart = false;
		if (dbcl == 0) {
			java.util.Arrays.fill(temp, "");
		} else
		for (;;) {
			// The pre-increment steps past the length character that precedes each segment; x
			// starts at -1 so the first segment begins at 0 with the initial length in dbct.
			String dbcn = dbc.substring(++x, x + dbct);
			char[] dpk = dbcn.toCharArray();
			int i = 0;
			do {
				// Each character is XORed with the part's key combined with one of seven constants
				// picked by its position modulo 7.
				dpk[i] = (char) (dpk[i] ^ (key ^ (i % 7 == 0 ? 12 : i % 7 == 1 ? 71
						: i % 7 == 2 ? 127 : i % 7 == 3 ? 2 : i % 7 == 4 ? 30
								: i % 7 == 5 ? 99 : 111)));
				i++;
			} while (i < dpk.length);
			// Each decoded segment fills the next slot in order, so segment order fixes every
			// index used elsewhere.
			temp[tempIndex++] = new String(dpk).intern();
			// The character after a segment gives the next segment's length; at the end of the
			// first part the loop restarts on the second part with its own length and key, and it
			// stops after that part.
			if ((x += dbct) < dbcl) {
				dbct = dbc.charAt(x);
				continue;
			}
			if (lastPart) {
				break;
			}
			dbc = "";
			dbcl = dbc.length();
			dbct = 25;
			x = -1;
			key = 113;
			lastPart = true;
		}

		strings = temp;
	}

}
