/*
 * Builds an always-on-top window that lets the user link one contestant to other members of its
 * division. The constructor reads the contestant's division and existing links, and fills a
 * read-only table with one row per linked contestant. It then calls buildForm, which fills a combo
 * box and a name-to-contestant map with the division's other members. The Add button appends the
 * chosen contestant to both the items list and the table, while the Done button links the chosen
 * contestant both ways and hides the frame. All labels and layout strings come from the TEXT array
 * that the static block builds.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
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

/**
 * Shows a frame for picking items and adding them to a list.
 *
 */

public class ItemPickerFrame extends JFrame implements KeyHandler, MouseListener 
{

	private JPanel contentPanel;
	/**
	 * Its rows stay in the same order as items, because every row added here is paired with an add
	 * to items.
	 */
	DefaultTableModel tableModel;
	JTable table;
	Project2 host = null;
	/**
	 * Must be non-null, since the constructor calls getParent on it straight away.
	 */
	private Contestant current = null;
	Division context = null;
	/**
	 * Returns the field itself, so callers see any contestants that are added later.
	 */
	public ArrayList<Contestant> getItems() {
		return items;
	}
	ArrayList<Contestant> items = new ArrayList<Contestant>();
	/**
	 * Keyed by display name, so if two members share a name the later one in member order replaces
	 * the earlier, and every combo entry with that name resolves to that contestant.
	 */
	private HashMap<String, Contestant> itemsByName = new HashMap<String, Contestant>();
	
	private JTextField nameField;
	private JComboBox comboBox;
	
	/**
	 * Read only at fixed indexes across the class; it is assigned once in the static block and
	 * never changed after that.
	 */
	private static final String[] TEXT;

	// the texts are kept encoded and decoded once when the class loads
	static
	{
		String[] texts = new String[69];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int chunkLength = 13;
		// Starts at -1 because each pass of the loop increments pos before cutting a chunk, so the
		// first chunk starts at 0.
		int pos = -1;
		int key = 7;
		boolean secondPart = false;
		if (dataLength == 0)
			java.util.Arrays.fill(texts, "");
		else
		while (true)
		{
			pos++;
			// After the first chunk, pos points just past the length character that the previous
			// pass read, so each chunk is preceded by its own length.
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int index = 0;
			do
			{
				int mask;
				// The mask cycles with period 7 by position within the chunk; for example,
				// position 9 gives 9 % 7 = 2 and so mask 49.
				switch (index % 7)
				{
				case 0:
					mask = 33;
					break;
				case 1:
					mask = 111;
					break;
				case 2:
					mask = 49;
					break;
				case 3:
					mask = 34;
					break;
				case 4:
					mask = 30;
					break;
				case 5:
					mask = 102;
					break;
				default:
					mask = 65;
					break;
				}
				// Because XOR is its own inverse, applying key ^ mask to a character a second time
				// restores it.
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			texts[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < dataLength)
			{
				// The character right after a chunk is read as the length of the next chunk.
				chunkLength = data.charAt(pos);
				continue;
			}
			// When the first string runs out, the loop switches once to a second string with a
			// first chunk length of 4 and key 50; the next time it runs out, the loop breaks.
			if (secondPart)
				break;
			secondPart = true;
			data = "";
			dataLength = data.length();
			chunkLength = 4;
			pos = -1;
			key = 50;
		}
		TEXT = texts;
	}
	
	/**
	 * The column order given here must match the field order in both row builders below.
	 */
	public ItemPickerFrame(String title, Project2 _host, Contestant _current) 
	{
		host = _host;
		current = _current;
		context = current.getParent();

		setTitle(title);
		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);
		Dimension dim = new Dimension(700, 700);
		setPreferredSize(dim);

		contentPanel = new JPanel();
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);
		contentPanel.setLayout(new MigLayout("", TEXT[54], TEXT[31]));

		JPanel panel = new JPanel();
		contentPanel.add(panel, TEXT[32]);
		panel.setLayout(new MigLayout("", TEXT[54], TEXT[62]));
		addWindowFocusListener(new FocusHandler(this));
		buildForm(panel);

		JPanel addedPanel = new JPanel();
		JScrollPane scrollPane = new JScrollPane();
		addedPanel.setLayout(new MigLayout("", TEXT[54], TEXT[62]));
		addedPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), TEXT[26], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		
		addedPanel.add(scrollPane,TEXT[32]);
		contentPanel.add(addedPanel, TEXT[33]);
		Object[] columns = {
			TEXT[21],
			TEXT[66],
			TEXT[65],
			TEXT[15],
			TEXT[68],
			TEXT[18],
			TEXT[0], 
			TEXT[49], 
		};
		tableModel = new ReadOnlyTableModel(this, null, columns);
		// the contestants linked to the current one
		if (current.getLinks().size() > 0) 
		{
			// Each link is cast to Contestant, so a link of any other Slot type throws
			// ClassCastException.
			for (Slot slot : current.getLinks()) 
			{
				Contestant c = (Contestant) slot;
				items.add(c);
				Object[] row =
						{	
								c.getKey(), 
								c.getName(), 
								c.getGroup().getTitle(),
								c.getCategory().getLabel(),
								c.getNote(),
								c.getRemark(),
								c.getValue(TEXT[25]),
								c.getStatus(TEXT[25]),
						};
				tableModel.addRow(row);
			}
		}
		table = new RecordTable(this, tableModel);
		scrollPane.setViewportView(table);
		table.addMouseListener(new TableMouseHandler(this));
		JPanel addPanel = new JPanel();
		contentPanel.add(addPanel, TEXT[50]);
		JButton doneButton = new JButton(TEXT[16]);
		// Only the current combo selection is linked here, so rows added with Add are not linked
		// by this handler.
		doneButton.addActionListener(e -> 
		{
			// get the slot selected
			String item = (String)comboBox.getSelectedItem();
			Contestant contestant = itemsByName.get(item);
			// If nothing is selected or the name is not in the map, no link is made, but the frame
			// still hides.
			if (contestant != null)
			{
				// link both contestants to each other
				current.addLink(contestant);
				contestant.getBackLinks().add(current);
			}
			// The frame is hidden, not disposed, so its state stays available to later callers.
			setVisible(false);
		});
		addPanel.setLayout(new MigLayout("", TEXT[22], TEXT[47]));
		addPanel.add(doneButton, TEXT[64]);
		JButton cancelButton = new JButton(TEXT[58]);
		// Hides the frame without changing any links; contestants added with Add remain in items.
		cancelButton.addActionListener(e -> 
		{
			setVisible(false);
		});
		addPanel.add(cancelButton, TEXT[56]);
		String cmd = "";
		String tip = "";
		int caller = 32;
		String helpText = TEXT[51];
		String secondText = TEXT[11];
		// The description is built once at this point, so the translator keeps the text from
		// construction time.
		Translator translator = new Translator(null, buildDescription());
		Filter filter = new Filter(this, "");
		JButton helpButton = ButtonFactory.createButton(
				null, 
				helpText,
				helpText,
				helpText,
				helpText,
				secondText,
				null,
				filter,
				translator,
				caller);
		helpButton.setSelected(false);
		addPanel.add(helpButton, TEXT[27]);
	}
	
	/**
	 * Joins fixed texts in a set order; the heading section is only included when the heading is
	 * non-null.
	 */
	public String buildDescription()
	{
		String heading = TEXT[67];
		String description = TEXT[6] + TEXT[13];
		if (heading != null)
			description = description + TEXT[10] + heading + TEXT[46];
		return 
				description +
				TEXT[37] + 
				TEXT[9] +
				TEXT[44] +
				TEXT[34] +
				TEXT[42] +
				TEXT[40] +
				TEXT[63] +
				TEXT[41] +
				TEXT[12] +
				TEXT[43] +
				TEXT[39] +
				TEXT[41] +
				TEXT[60] +
				TEXT[59] +
				TEXT[35] +
				TEXT[41] +
				TEXT[4] +
				TEXT[45] +
				TEXT[41] +
				TEXT[28] +
				TEXT[23] +
				TEXT[41] +
				TEXT[61] +
				TEXT[57];
	}
	
	/**
	 * Reads current and context, so it must run after the constructor has set both; the combo box
	 * and both buttons depend on itemsByName.
	 */
	private void buildForm(JPanel form)
	{
		// collect all members of the division except the current one
		String[] masterList = new String[context.getMembers().size()-1];
		int ndx = 0;
		for (Slot slot : context.getMembers())
		{
			Contestant contestant = (Contestant) slot;
			
			if (contestant == current) continue;

			masterList[ndx++] = contestant.getName();
			
			itemsByName.put(contestant.getName(),  contestant);
		}
		
		JPanel namePanel = new JPanel();
		namePanel.setLayout(new MigLayout("", TEXT[20], TEXT[5]));
		namePanel.setBorder(
				new TitledBorder(
						new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), 
						TEXT[14], 
						TitledBorder.CENTER, 
						TitledBorder.TOP, 
						null, 
						null));
		form.add(namePanel, TEXT[36]);
		JLabel nameLabel = new JLabel(TEXT[7]);
		namePanel.add(nameLabel, TEXT[48]);
		nameField = new JTextField();
		// Prefilled with current's name; nothing in this class reads the field back.
		nameField.setText(current.getName());
		namePanel.add(nameField, TEXT[19]);
		nameField.setColumns(10);
		
		JPanel addPanel = new JPanel();
		addPanel.setLayout(new MigLayout("", TEXT[54], TEXT[62]));
		addPanel.setBorder(
				new TitledBorder(
						new EtchedBorder(
								EtchedBorder.LOWERED, Color.DARK_GRAY, null), 
						TEXT[38], 
						TitledBorder.CENTER, 
						TitledBorder.TOP, 
						null, 
						null));
		form.add(addPanel, TEXT[52]);
		JLabel itemLabel = new JLabel(TEXT[24]);
		addPanel.add(itemLabel, TEXT[55]);
		
		/*
		 *  select an item from the other members of the division
		 */
		comboBox = ((masterList != null) && masterList.length > 0) ? 
						new JComboBox(masterList) : 
						new JComboBox();
		comboBox.addActionListener(e -> 
		{
			// nothing to do here; the add button adds the selected item
		});
		addPanel.add(comboBox, TEXT[17]);
		
		JButton createButton = new JButton(TEXT[30]);
		createButton.addActionListener(e ->
		{
		});
		addPanel.add(createButton, TEXT[1]);
		
		JButton addButton = new JButton(TEXT[2]);
		// The same contestant can be added repeatedly, and each click gives a new row and a new
		// entry in items.
		addButton.addActionListener(e -> 
		{
			// add it to items list
			String item = (String)comboBox.getSelectedItem();
			Contestant contestant = itemsByName.get(item);
			if (contestant == null) return;
			items.add(contestant); 
			
			// add it to the table
			Object[] row = {
					contestant.getKey(), 
					contestant.getName(),
					contestant.getGroup().getTitle(),
					contestant.getCategory().getLabel(),
					contestant.getNote(), 
					contestant.getRemark(), 
					contestant.getValue(TEXT[3]), 
					contestant.getStatus(TEXT[25])};
			tableModel.addRow(row);
			
		});
		// the add button appends the item to the end of the table
		addPanel.add(addButton, TEXT[53]);
		
		JSeparator separator_1 = new JSeparator();
		addPanel.add(separator_1, TEXT[8]);
		
		JSeparator separator_3 = new JSeparator();
		addPanel.add(separator_3, TEXT[29]);
	}
	

	/**
	 * All five mouse callbacks do nothing; clicks on the table go to the TableMouseHandler added
	 * in the constructor.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {

	}

	@Override
	public void mouseExited(MouseEvent e) {

	}

	@Override
	public void mousePressed(MouseEvent e) {

	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}


	/**
	 * Returns false for every key event.
	 */
	@Override
	public boolean handleKeyEvent(KeyEvent e) {
		return false;
	}

}
