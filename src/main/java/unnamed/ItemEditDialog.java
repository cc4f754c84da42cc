/*
 * Shows an application-modal dialog that lists a ClickEvent's Marker items in an ItemTable, lets
 * the user add, remove and edit rows, and writes the changes back only when Save is pressed. The
 * constructor builds the MigLayout panels, fills the table from the store's items and options, and
 * registers the dialog with AppContext2 so that onDataChanged can refresh the table; dispose
 * unregisters it again. Table selection drives updateButtons, which enables Add and Remove from
 * the store's editable flag and the selected item's kind. save merges the table rows into the
 * store by position, trims surplus items, and disposes with saved set to true, while cancel,
 * Escape or closing the window disposes with saved left false.
 */
package unnamed;

import pipeline.NonNull;
import pipeline.Nullable2;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXTable;

/**
 * Editing UI for marker items. The user can add, remove and edit items and save them.
 * The dialog can also refresh its table when it is notified of a data change.
 */
public class ItemEditDialog extends JDialog implements DataListener, KeyHandler {
	
	private static final long serialVersionUID = 2627537664082565699L;
	
	private final JPanel mainPanel;
	private JPanel tablePanel;
	private JLabel titleLabel;
	private JButton addButton;
	private JButton removeButton;
	private JLabel rowCountLabel;

	//	Underlying session to edit
	private ClickEvent dataStore;
	
	//	Holds all the editable data in a swing component
	private ItemTable itemTable;

	//	We can close the dialog by pressing the escape key
	ActionListener escapeListener;
	private JButton saveButton;
	private JButton cancelButton;
	private JPanel buttonPanel;

	//	Did the user save the data? Let clients know
	private boolean saved;
	
	/**
	 * Indexed by fixed positions throughout the dialog, where the entries serve as MigLayout
	 * constraints, Messages keys, icon arguments, a font name and text prefixes.
	 */
	private static final String[] strings;

	//	Decodes the string table used by this dialog
	static {
		final String[] decoded = new String[35];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int chunkLength = 6;
		int pos = -1;
		int key = 16;
		boolean secondBlock = false;
		if (dataLength == 0) {
			java.util.Arrays.fill(decoded, "");
		} else
		while (true) {
			pos++;
			final char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			for (int k = 0; k < chars.length; k++) {
				final int mask;
				switch (k % 7) {
				case 0:
					mask = 98;
					break;
				case 1:
					mask = 59;
					break;
				case 2:
					mask = 54;
					break;
				case 3:
					mask = 40;
					break;
				case 4:
					mask = 94;
					break;
				case 5:
					mask = 94;
					break;
				default:
					mask = 104;
					break;
				}
				chars[k] = (char) (chars[k] ^ (key ^ mask));
			}
			decoded[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < dataLength) {
				chunkLength = data.charAt(pos);
			} else if (!secondBlock) {
				data = "";
				dataLength = data.length();
				chunkLength = 12;
				pos = -1;
				key = 67;
				secondBlock = true;
			} else {
				break;
			}
		}
		strings = decoded;
	}

/**
 * Meant to be read after a modal setVisible(true) returns: it is true only if save() ran to the
 * end, and false after cancel, Escape or closing the window.
 */
public boolean isSaved() {
		return saved;
	}

public static void main(String [] args) {
	
	{	
		// Launch the application.
		EventQueue.invokeLater(new Launcher());
	}
	
}

private static class Launcher implements Runnable {
	@Override
	public void run() {
		// AppContext2 is created before the dialog, because the dialog constructor registers
		// itself through AppContext2.getInstance().
		new AppContext2();
		new ItemEditDialog(new ClickEvent(), null).setVisible(true);
	}
}

public ItemEditDialog(@NonNull final ClickEvent dataSource, @Nullable2 final Window parentFrame) {
	
	// APPLICATION_MODAL makes setVisible(true) block its caller until the dialog is disposed.
	super(parentFrame, ModalityType.APPLICATION_MODAL);
	mainPanel = new JPanel();
	escapeListener = event -> 
	{	
		cancel();
	};

	saved = false;

	{	
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		setTitle(Messages.getString(ItemEditDialog.strings[6]));
		
		try {
			this.dataStore = dataSource;
			final KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
			// Registered on the root pane for the whole focused window, so Escape reaches cancel()
			// without focus having to be on a particular button.
			rootPane.registerKeyboardAction(escapeListener, stroke,
					JComponent.WHEN_IN_FOCUSED_WINDOW);

			setSize(666, 418);
			getContentPane().setLayout(
					new MigLayout(
							ItemEditDialog.strings[12],
							ItemEditDialog.strings[0],
							ItemEditDialog.strings[26]));

			{
				mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
				getContentPane().add(mainPanel, ItemEditDialog.strings[30]);
				mainPanel
						.setLayout(new MigLayout(
								ItemEditDialog.strings[20],
								ItemEditDialog.strings[7],
								ItemEditDialog.strings[8]));

				{
					titleLabel = new JLabel(Messages.getString(ItemEditDialog.strings[2]));
					titleLabel.setFont(new Font(ItemEditDialog.strings[17], Font.BOLD,
							12));
					mainPanel.add(titleLabel, ItemEditDialog.strings[25]);

					removeButton = new JButton(Messages.getString(ItemEditDialog.strings[18]));
					removeButton.addActionListener(e -> {
						
						// The selected view row is converted to a model index because the row
						// sorter can reorder rows; that same index is used both to query the
						// store's enable state and to remove the row from the model, so only rows
						// whose store entry is ENABLED are removed.
						final int index = itemTable.getTable().convertRowIndexToModel(itemTable.getTable().getSelectedRow());
						final EnableState state = dataStore.getEnableState(index);
						if (state == EnableState.ENABLED) {
							itemTable.getTableModel().removeRow(index);
						}
	
						updateRowCount();
					});
					removeButton.setIcon(IconLoader.load(
							ItemEditDialog.strings[21],
							ItemEditDialog.strings[32], 24));
					mainPanel.add(removeButton, ItemEditDialog.strings[22]);

					addButton = new JButton(" " + Messages.getString(ItemEditDialog.strings[24]));
					addButton.setIcon(IconLoader.load(ItemEditDialog.strings[9],
							ItemEditDialog.strings[4], 16));
					addButton.addActionListener(e -> {
						
						final Marker newItem = new Marker();
						itemTable.addItem(newItem);
	
						updateRowCount();
	
						final JXTable table = itemTable.getTable();
						// The new item is appended at the end of the model, but with sorting on it
						// may appear elsewhere in the view; for example, with 10 model rows the
						// new one is model row 9, yet a sort by name can show it at view row 0.
						final int row = table.convertRowIndexToView(table.getModel().getRowCount() - 1);
						final int column = table
								.convertColumnIndexToView(StringTable.nameColumn.getIndex());

						itemTable.getTable().setRowSelectionInterval(row, row);
						// Starts editing the new row's name cell straight away, so the user can
						// type the name.
						selectCell(table, row, column);
					});

					mainPanel.add(addButton, ItemEditDialog.strings[5]);
				}

				{
					tablePanel = new JPanel();
					tablePanel.setBounds(0, 115, 584, 326);
					mainPanel.add(tablePanel, ItemEditDialog.strings[3]);
					tablePanel.setLayout(new MigLayout(
							ItemEditDialog.strings[20],
							ItemEditDialog.strings[26],
							ItemEditDialog.strings[33]));

					final JScrollPane scrollPane = new JScrollPane();
					tablePanel.add(scrollPane, ItemEditDialog.strings[28]);
					// The table is built over the same store whose items are added below, and its
					// rows are what save() later compares against the store.
					itemTable = new ItemTable(dataStore);
					scrollPane.setViewportView(itemTable.getTable());
					rowCountLabel = new JLabel(ItemEditDialog.strings[29]);
					mainPanel.add(rowCountLabel, ItemEditDialog.strings[23]);
					// Button states follow the selection from here on, through updateButtons.
					itemTable.getTable().getSelectionModel().addListSelectionListener(createSelectionListener());

					//	Some columns are not editable
					itemTable.setColumnReadOnly(StringTable.idColumn.getIndex());
					itemTable.setColumnReadOnly(StringTable.editModeColumn.getIndex());

					//	Custom column widths
					final TableColumnModel columnModel = itemTable.getTable().getColumnModel();
					// Widths are looked up by the model column index of each StringTable column,
					// before any user reordering.
					columnModel.getColumn(StringTable.activeColumn.getIndex()).setPreferredWidth(30);
					columnModel.getColumn(StringTable.publicColumn.getIndex()).setPreferredWidth(30);
					columnModel.getColumn(StringTable.idColumn.getIndex()).setPreferredWidth(20);
					columnModel.getColumn(StringTable.nameColumn.getIndex()).setPreferredWidth(100);
					columnModel.getColumn(StringTable.XColumn.getIndex()).setPreferredWidth(50);
					columnModel.getColumn(StringTable.YColumn.getIndex()).setPreferredWidth(50);
					columnModel.getColumn(StringTable.ZColumn.getIndex()).setPreferredWidth(50);
					columnModel.getColumn(StringTable.inDataSysColumn.getIndex()).setPreferredWidth(30);
					columnModel.getColumn(StringTable.commentColumn.getIndex()).setPreferredWidth(100);

					//	Can sort markers on each column
					itemTable.getTable().setAutoCreateRowSorter(true);
				}
			}

			setLocationRelativeTo(parentFrame);
			final List<Marker> items = dataSource.getItems();
			for (final Marker item : items) {
				itemTable.addItem(item);
			}

			itemTable.setOptions(dataSource.getOptions());
			// Remove starts disabled and is only enabled by updateButtons once a removable row is
			// selected.
			removeButton.setEnabled(false);

			buttonPanel = new JPanel();
			mainPanel.add(buttonPanel, ItemEditDialog.strings[1]);
			buttonPanel.setLayout(new MigLayout(
					ItemEditDialog.strings[20],
					ItemEditDialog.strings[27],
					ItemEditDialog.strings[26]));

			cancelButton = new JButton(Messages.getString(ItemEditDialog.strings[16]));
			cancelButton.addActionListener(e -> {
				
				cancel();

			});
			cancelButton.setIcon(IconLoader.load(ItemEditDialog.strings[9],
					ItemEditDialog.strings[11], 16));
			buttonPanel.add(cancelButton, ItemEditDialog.strings[13]);

			saveButton = new JButton(Messages.getString(ItemEditDialog.strings[19]));
			saveButton.addActionListener(e -> {
				
				save();

			});
			saveButton.setIcon(IconLoader.load(ItemEditDialog.strings[9],
					ItemEditDialog.strings[10], 16));
			buttonPanel.add(saveButton, ItemEditDialog.strings[34]);
			// Registered last, after itemTable exists, because onDataChanged uses itemTable and
			// would fail if it were called before the table was assigned.
			AppContext2.getInstance().addListener(this);
		} catch (final Exception ex) {
			AppLog.LOGGER.error(ItemEditDialog.strings[14], ex.getMessage());
		}
	}
}
private ListSelectionListener createSelectionListener() {
	return e -> {
		// Ignores the intermediate events fired while the selection is still being dragged, so the
		// buttons are updated once per final selection.
		if (!e.getValueIsAdjusting()) {
			updateButtons();
		}
	};
}

private void selectCell(final JXTable table, final int row,
		final int column) {
	// Scrolls first, so that the cell being edited is visible, then selects it and opens its
	// editor.
	table.scrollRectToVisible(new Rectangle(table.getCellRect(row, column, true)));
	table.changeSelection(row, column, false, false);
	table.editCellAt(row, column);

	final Component editor = table.getEditorComponent();
	if (editor instanceof JTextField) {
		editor.requestFocusInWindow();
		final JTextField textField = (JTextField) editor;

		// Prefills a one-based default name, so view row 4 becomes the prefix followed by 5;
		// selectAll lets the user's first keystroke replace it.
		textField.setText(ItemEditDialog.strings[15] + (row + 1));
		textField.selectAll();
	}
}

protected void updateButtons() {
	final int row = itemTable.getTable().getSelectedRow();
	// A row of -1 means nothing is selected, which gives a null item and keeps Remove disabled.
	final Marker markerItem = row < 0 ? null : itemTable.getItemModel().getItem(itemTable.getTable().convertRowIndexToModel(row));
	// Remove needs a selected item, an editable store and an item the user defined, so built-in
	// markers can never be removed here.
	final boolean itemIsRemoveable = markerItem != null && dataStore.isEditable()
			&& markerItem.isUserDefined();

	addButton.setEnabled(dataStore.isEditable());
	removeButton.setEnabled(itemIsRemoveable);
}

public void cancel() {
	saved = false;
	dispose();
}

public void save() {
	
	final List<Marker> newItems = itemTable.getItems();
	// Table rows are matched to the store by position: for indices below the old count the
	// existing item is updated in place, and the rest are appended as copies.
	final int nPreviousItems = dataStore.getItemCount();
	final int nItems = newItems.size();
	int userItems = 0;
	for (int i = 0; i < nItems; i++) {
		final Marker newItem = newItems.get(i);

		if (i < nPreviousItems) {
			final Marker oldItem = dataStore.getItem(i);
			if (oldItem.isUserDefined()) {
				// A user-defined item takes every field from the edited row, while any other item
				// only takes the selected flag.
				oldItem.copyFrom(newItem);
			} else {
				oldItem.setSelected(newItem.getSelected());
			}

			dataStore.setItem(i, oldItem);
		} else {
			dataStore.addItem(newItem.copy());
		}

		if (newItem.getKind() == MarkerKind.USER_DEFINED) {
			userItems++;
		}
	}
	// Removes surplus items from the end; for example, 5 stored items and 3 table rows means index
	// 3 is removed twice.
	while (dataStore.getItemCount() > nItems) {
		dataStore.removeItem(nItems);
	}
	// The count comes from the kinds of the new rows, not of the old store items.
	dataStore.setUserDefinedCount(userItems);

	dataStore.setOptions(itemTable.getOptions(), true);

	// The dirty flag is cleared only after items and options are written, and then the session is
	// told to update.
	dataStore.setDirty(false);
	Session2.getInstance().update();

	saved = true;
	dispose();
}

@Override
public void onDataChanged(ChangeEvent3 args) {
	// Called through the AppContext2 registration whenever the shared data changes while the
	// dialog is open.
	itemTable.refresh();
}

private void updateRowCount() {
	// Uses the view's row count, which is refreshed after each add and each remove attempt.
	rowCountLabel.setText(ItemEditDialog.strings[31] + itemTable.getTable().getRowCount());
}

@Override
public boolean handleKeyEvent(KeyEvent e) {
	// Reports every key event as handled.
	return true;
}
@Override
public void dispose() {
	// Unregisters before disposing, so a closed dialog no longer receives onDataChanged.
	AppContext2.getInstance().removeListener(this);
	super.dispose();
}

}
