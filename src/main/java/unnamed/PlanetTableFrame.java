package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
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

public class PlanetTableFrame extends JFrame implements KeyHandler, MouseListener{

	private JPanel contentPanel;
	private JTextField searchField;
	private JTable table;
	private Project2 project = null;
	private Catalog catalog = null;
	private DefaultTableModel tableModel;
	private HashMap<String, ItemEntry> itemsByName = new HashMap<>();
	private HashMap<String, Catalog> catalogsByName = new HashMap<>();
	private static boolean ready;
	

	/**
	 * Launch the application.
	 */
	public static void main(final String[] args) {
		EventQueue.invokeLater(new WindowLauncher());
	}

	private static class WindowLauncher implements Runnable {
		@Override
		public void run() {
			Project2 project = new Project2(new AppContext2());
			Catalog catalog = project.newCatalog();
			project.addCatalog(catalog);
			PlanetTableFrame frame = new PlanetTableFrame(project, catalog);
			frame.pack();
			frame.setVisible(true);
		}
	}

	
	public Project2 getProject(){
		return project;
	}
	
	public void setProject(Project2 p) {
		this.project = p;
	}
	
	public HashMap<String, ItemEntry> getItemsByName(){
		return this.itemsByName;
	}
	
	public HashMap<String, Catalog> getCatalogsByName(){
		return this.catalogsByName;
	}
	
	public List<Division> getEntries(){
		return this.project.getDivisions();
	}
	
	/**
	 * Create the frame.
	 */
	public PlanetTableFrame(final Project2 project, final Catalog catalog) {
		setTitle(PlanetTableFrame.labels[12]);
		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);
		this.contentPanel = new JPanel();
		this.contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(this.contentPanel);
		this.contentPanel.setLayout(new MigLayout("", PlanetTableFrame.labels[18], PlanetTableFrame.labels[17]));
		addWindowFocusListener(new FocusHandler3(this, project));
		{
			final JPanel panel = new JPanel();
			this.contentPanel.add(panel, PlanetTableFrame.labels[20]);
			panel.setLayout(new MigLayout("", PlanetTableFrame.labels[6], PlanetTableFrame.labels[21]));
		{
			this. project = project;
			this.catalog = catalog;
			final JLabel label = new JLabel(catalog.getName());
			panel.add(label, PlanetTableFrame.labels[4]);
		}
		}
		{
			final JScrollPane scrollPane = new JScrollPane();
			this.contentPanel.add(scrollPane, PlanetTableFrame.labels[1]);
			{
				this.contentPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), "", TitledBorder.CENTER, TitledBorder.TOP, null, null));
			}
			final Object[] headers = new Object[] {PlanetTableFrame.labels[5], PlanetTableFrame.labels[14], PlanetTableFrame.labels[13], PlanetTableFrame.labels[9], PlanetTableFrame.labels[16], PlanetTableFrame.labels[15], PlanetTableFrame.labels[10], PlanetTableFrame.labels[2]};
			
			tableModel = new ObjectTableModel(this, null, headers);
			
			table = new ObjectTable(this, tableModel);

			
			final Iterator iterator = catalog.getBodies().iterator();
			// when ready, the first entry is read if there is one
			boolean takeNext = isReady() && iterator.hasNext();
			while (takeNext || iterator.hasNext()) {
				final CelestialBody planet = (CelestialBody) iterator.next();

				final int id = planet.getId();
				final double p_x = planet.getPosition().x;
				final double p_y = planet.getPosition().y;
				final double p_z = planet.getPosition().z;
				final double railAngle = planet.getRailAngle()*180/Math.PI;
				final String description = planet.getDescription();
				final long duration = planet.getDuration();
				final String parentId = planet.getParentId();
				final String converted = Formatter2.format(duration);
				final Object[] entry = new Object[] { id, p_x, p_y, p_z, railAngle, description, converted, parentId };
				tableModel.addRow(entry);
				takeNext = false;
				}
			scrollPane.setViewportView(table);
			table.addMouseListener(new ClickHandler2(this));
		}
		{
			final JPanel panel = new JPanel();
			this.contentPanel.add(panel, PlanetTableFrame.labels[0]);
			
			final JButton btnNewButton = new JButton(PlanetTableFrame.labels[7]);
			btnNewButton.addActionListener(event -> setVisible(false));
			panel.setLayout(new MigLayout("", PlanetTableFrame.labels[11], PlanetTableFrame.labels[8]));
			panel.add(btnNewButton, PlanetTableFrame.labels[19]);
			{
				final JButton cancelButton = new JButton(PlanetTableFrame.labels[22]);
				cancelButton.addActionListener(event -> setVisible(false));
				panel.add(cancelButton, PlanetTableFrame.labels[3]);
			}
		}
	}

	@Override
	public boolean handleKeyEvent(final KeyEvent e) {
		switch (e.getKeyCode()) {
		case KeyEvent.VK_CONTROL:
			return true;
		}

		return true;
	}

	@Override
	public void mouseClicked(final MouseEvent e) {

	}

	@Override
	public void mouseEntered(final MouseEvent e) {

	}

	@Override
	public void mouseExited(final MouseEvent e) {

	}

	@Override
	public void mousePressed(final MouseEvent e) {

	}

	@Override
	public void mouseReleased(final MouseEvent e) {

	}
	
	public static void setReady(boolean ready) {
		PlanetTableFrame.ready = ready;
	}
	
	public static boolean isReady() {
		return ready;
	}
	
	public static boolean isPending() {
		boolean notReady = !isReady();
		for(;!notReady;) {
		return false;
		}
		return true;
	}
	
	private static final String[] labels;

	
	static {
		final String[] names = new String[23];
		int nameIndex = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = '\u001b';
		int position = -1;
		setReady(false);
		if (dataLength == 0) {
			java.util.Arrays.fill(names, "");
			labels = names;
		} else
		decode: while (true) {
			int key = 96;
			position++;
			String chunk = data.substring(position, position + chunkLength);
			int pass = -1;
			while (true) {
				final char[] chars = chunk.toCharArray();
				int index = 0;
				do {
					final int mask;
					switch (index % 7) {
					case 0:
						mask = 9;
						break;
					case 1:
						mask = 43;
						break;
					case 2:
						mask = 97;
						break;
					case 3:
						mask = 4;
						break;
					case 4:
						mask = 110;
						break;
					case 5:
						mask = 28;
						break;
					default:
						mask = 22;
						break;
					}
					chars[index] = (char) (chars[index] ^ (key ^ mask));
					index++;
				} while (index < chars.length);
				final String value = new String(chars).intern();
				switch (pass) {
				case 0:
					names[nameIndex++] = value;
					if ((position += chunkLength) < dataLength) {
						chunkLength = data.charAt(position);
						break;
					}
					labels = names;
					break decode;
				default:
					names[nameIndex++] = value;
					if ((position += chunkLength) < dataLength) {
						chunkLength = data.charAt(position);
						continue decode;
					}
					data = "";
					dataLength = "".length();
					chunkLength = '\u0002';
					position = -1;
					break;
				}
				key = 75;
				position++;
				chunk = data.substring(position, position + chunkLength);
				pass = 0;
			}
		}
	}
}
