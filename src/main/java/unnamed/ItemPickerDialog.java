/*
 * A modal Swing dialog that lists the items of an Instance in a table, preselects the row matching
 * the instance's current selection and writes the chosen row back when confirmed. The constructor
 * builds the nested MigLayout panels, fills the table and registers the dialog with AppContext2.
 * The overridden dispose removes that registration on every close path. A caller shows the dialog,
 * which blocks until it is disposed, then reads isConfirmed to learn whether OK was pressed.
 */
package unnamed;

import pipeline.NonNull;
import pipeline.Nullable2;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javafx.util.Pair;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

import net.miginfocom.swing.MigLayout;

public class ItemPickerDialog extends JDialog implements DataListener, KeyHandler {

	private static final long serialVersionUID = 1L;
	private final JPanel contentPanel = new JPanel();
	private JPanel tablePanel;
	private JLabel headerLabel;
	private JLabel footerLabel;
	private ItemTable itemTable;
	private JPanel buttonPanel;
	private JButton cancelButton;
	private JButton okButton;
	private Instance itemSource; 
	/**
	 * Shared by the Escape key binding on the root pane, so Escape and the Cancel button end the
	 * same way.
	 */
	ActionListener cancelListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			cancel();
		}
	};
	/**
	 * Set to true only in confirm. Closing through the window frame goes to dispose, not cancel,
	 * and leaves it false.
	 */
	private boolean confirmed = false;
	private static final String[] STRINGS;

	// Decodes the packed string table: two packed parts, each a run of
	// length-prefixed chunks XOR-ed with a per-part key and a 7-step mask.
	static {
		String[] decoded = new String[27];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int chunkLength = 13;
		int key = 48;
		boolean lastPart = false;
		int offset = -1;
		if (packedLength == 0) {
			java.util.Arrays.fill(decoded, "");
		} else
		while (true) {
			// The pre-increment skips the length character that sits before each chunk. For the
			// first chunk it moves the offset from -1 to 0.
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 106;
						break;
					case 1:
						mask = 123;
						break;
					case 2:
						mask = 10;
						break;
					case 3:
						mask = 71;
						break;
					case 4:
						mask = 43;
						break;
					case 5:
						mask = 41;
						break;
					default:
						mask = 99;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < packedLength) {
				// The character right after a finished chunk holds the next chunk's length. When
				// the offset runs past the end, the second part is loaded once with its own key
				// and first length, and after that the loop stops.
				chunkLength = packed.charAt(offset);
			} else if (!lastPart) {
				packed = "";
				packedLength = packed.length();
				chunkLength = 39;
				key = 5;
				offset = -1;
				lastPart = true;
			} else {
				break;
			}
		}
		STRINGS = decoded;
	}
	
	/**
	 * Create the dialog.
	 */
	public ItemPickerDialog(@NonNull Instance source, @Nullable2 Window parentWindow) {
		// APPLICATION_MODAL makes setVisible(true) block the caller until dispose runs, so
		// isConfirmed is read only after the dialog closes.
		super(parentWindow, Dialog.ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle(Messages.getString(STRINGS[25]));
		try {
			this.itemSource = source;

			KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

			rootPane.registerKeyboardAction(cancelListener, esc, JComponent.WHEN_IN_FOCUSED_WINDOW);
			
			setSize(666, 418);
			getContentPane().setLayout(new MigLayout(STRINGS[20], STRINGS[23], STRINGS[22]));
			contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			getContentPane().add(contentPanel, STRINGS[11]);
			contentPanel.setLayout(new MigLayout(STRINGS[9], STRINGS[1], STRINGS[18]));
			{
				headerLabel = new JLabel(Messages.getString(STRINGS[26]));
				headerLabel.setFont(new Font(STRINGS[19], Font.BOLD, 12));
				contentPanel.add(headerLabel, STRINGS[16]);
			}
			{
				tablePanel = new JPanel();
				tablePanel.setBounds(0, 115, 584, 326);
				contentPanel.add(tablePanel, STRINGS[7]);
				tablePanel.setLayout(new MigLayout(STRINGS[9], STRINGS[22], STRINGS[17]));
				JScrollPane scrollPane = new JScrollPane();
				tablePanel.add(scrollPane, STRINGS[3]);
				itemTable = new ItemTable();
				scrollPane.setViewportView(itemTable.getTable());
			}
			
			footerLabel = new JLabel(STRINGS[14]);
			contentPanel.add(footerLabel, STRINGS[10]);
			
			itemTable.getTable().getSelectionModel().addListSelectionListener(selectionListener());

			TableColumnModel column = itemTable.getTable().getColumnModel();

			column.getColumn(TableColumns.activeColumn.getIndex()).setPreferredWidth(30);
			column.getColumn(TableColumns.inDataSysColumn.getIndex()).setPreferredWidth(30);
			column.getColumn(TableColumns.itemNameColumn.getIndex()).setPreferredWidth(100);
			column.getColumn(TableColumns.nameColumn.getIndex()).setPreferredWidth(100);
			column.getColumn(TableColumns.commentColumn.getIndex()).setPreferredWidth(100);
			itemTable.getTable().setAutoCreateRowSorter(true);
			
			this.setLocationRelativeTo(parentWindow);
			
			// Looked up before the loop so each row can be checked against it as it is added.
			Pair sourceItem = this.itemSource.getSelectedItem();
			
			// Stays at -1 when nothing matches, when the source has no selection or when the list
			// is empty. That value goes unchanged to selectRow.
			int rowNum = -1;
			
			List items = this.itemSource.getItems();
			if (!PathChecks.isEmpty(items)) {
				for (int index = 0; index < items.size(); index++) {
					Pair dataPair = (Pair) items.get(index);
					
					itemTable.addRow(dataPair);
					
					if (sourceItem != null) {
						// Keys and values are compared with == (reference identity), not equals.
						// An equal but separate object does not match. If several rows match, the
						// last one wins.
						if (dataPair.getKey() == sourceItem.getKey()) {
							if (dataPair.getValue() == sourceItem.getValue()) {
								rowNum = index;
							}
						}
					}
				}
			}
			itemTable.selectRow(rowNum);
			{
				buttonPanel = new JPanel();
				contentPanel.add(buttonPanel, STRINGS[15]);
				buttonPanel.setLayout(new MigLayout(STRINGS[9], STRINGS[21], STRINGS[22]));
				{
					cancelButton = new JButton(Messages.getString(STRINGS[8]));
					cancelButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							cancel();
						}
					});
					cancelButton.setIcon(IconLoader.getIcon(STRINGS[2], STRINGS[5], 16));
					buttonPanel.add(cancelButton, STRINGS[13]);
				}
				{
					okButton = new JButton(Messages.getString(STRINGS[6]));
					okButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							confirm();
						}
					});
					okButton.setIcon(IconLoader.getIcon(STRINGS[24], STRINGS[4], 16));
					buttonPanel.add(okButton, STRINGS[0]);
				}
			}
			
			// Registered last, so onDataChanged is only wired up once the table exists. dispose
			// undoes this.
			AppContext2.getInstance().register(this);
		} catch (Exception e) {
			// Any failure during setup is logged and swallowed. The dialog is still returned, with
			// whatever parts were built before the exception.
			Log.logger.error(STRINGS[12], e.getMessage());
		}
	}

	private ListSelectionListener selectionListener() {	
		return new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent event) {
				// Skips the intermediate events fired while a selection is still being dragged, so
				// onRowSelected runs once per settled change.
				if (!event.getValueIsAdjusting()) {
					onRowSelected();
				}
			}
		};
	}

	protected void onRowSelected() {
		itemTable.getTable().getSelectedRow();
	}

	/**
	 * Closes the dialog without applying a selection.
	 */
	public void cancel() {
		confirmed = false;		
		dispose();
	}
	public void confirm() {
		// Passes the table's current selection to the source before the session refresh, so the
		// refresh sees the new value.
		itemSource.setSelectedItem(itemTable.getSelectedItem());
		Session2.getInstance().refresh();	   
		// Set before dispose so that the blocked caller reads true once setVisible returns.
		confirmed = true;
		this.dispose();
	}

	public boolean isConfirmed() {
		return confirmed;
	}

	@Override
	public void onDataChanged(ChangeEvent3 event) {
		// Called through the AppContext2 registration when shared data changes, so the table is
		// redrawn while the dialog is open.
		itemTable.refresh();
	}

	@Override
	public boolean handleKeyEvent(KeyEvent event) {
		return true;
	}
	@Override
	public void dispose() {
		// Unregistering here instead of in cancel or confirm covers every close path, including
		// Escape and the window close button.
		AppContext2.getInstance().unregister(this);
		super.dispose();
	}
}
