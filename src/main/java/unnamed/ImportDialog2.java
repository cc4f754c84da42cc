/*
 * Builds a modal Swing dialog around the shared subscription table, with a read-only import path
 * row, include/exclude and text filter controls, a status line and a collapse toggle. Every filter
 * control calls applyFilter, which hands the filter texts and flags to SubscriptionTable,
 * refreshes row visibility and then rewrites the status counts, with the refreshing flag blocking
 * nested runs. loadFileInfo writes the static SubscriptionTable.reportOptions that updateStatus
 * later reads, so the constructor runs checkFile before updateStatus. The dialog registers itself
 * with the app as a listener on creation and unregisters in dispose; data-change events reapply
 * the filter.
 */
package unnamed;

import pipeline.NonNull;

import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class ImportDialog2 extends JDialog implements DataListener, KeyHandler {

	private static final long serialVersionUID = 2627537664082565699L;

	private JPanel pathPanel;
	private JPanel filterPanel;
	private JPanel detailsPanel;

	private JTextField pathField;
	private JLabel statusIcon;

	private JCheckBox excludeCheckBox;
	private JCheckBox includeCheckBox;

	private JCheckBox filterCheckBox;
	private JLabel statusLabel;
	private JTextField filterField;
	private JRadioButton exactMatchRadio;
	private JRadioButton partialMatchRadio;
	private JToggleButton collapseToggle;

	/**
	 * Shared context that supplies the owner frame, workspace, project and subscription table; the
	 * dialog is added to its listeners in the constructor and removed in dispose.
	 */
	@NonNull
	public final AppContext2 app;

	/**
	 * Re-entry guard: applyFilter returns at once while it is true, so table updates that raise
	 * further events cannot start a nested filter pass.
	 */
	boolean refreshing = false;

	/**
	 * Looked up again on every call, so each filter or path step sees whichever project the
	 * workspace holds at that moment.
	 */
	public AppModel getProject() {
		return app.getWorkspace().getProject();
	}

	public final SubscriptionTable getController() {
		return app.getSubscriptionTable();
	}

	/**
	 * The third super argument makes the dialog modal and owned by the app frame; everything built
	 * inside the try is logged on failure, and the dialog is still centred and returned.
	 */
	public ImportDialog2(@NonNull AppContext2 context) {
		super(context.getFrame(), Translator.get(strings[55], new Object[0]), true);

		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		app = Objects.requireNonNull(context);
		app.addListener(this);
		this.addWindowListener(new WindowCloseHandler(this));
		this.addComponentListener(new ComponentResizeHandler(this));

		try {

			addWindowListener(new WindowActivationHandler(this));

			// Escape key registration
			var escapeKey = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0);
			// Escape goes through applyAndClose, so closing by key also removes deleted entries
			// before disposal.
			this.rootPane.registerKeyboardAction(evt -> applyAndClose(), escapeKey,
					JComponent.WHEN_IN_FOCUSED_WINDOW);

			// Setup dialog properties
			this.setSize(883, 486);
			var mainPanel = new JPanel();
			var filterButtonExclusionGroup = new ButtonGroup();

			this.getContentPane().setLayout(new MigLayout(strings[20], strings[62], strings[10]));
			mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			this.getContentPane().add(mainPanel, strings[18]);
			mainPanel.setLayout(new MigLayout(strings[5], strings[10], strings[19]));

			pathPanel = new JPanel();
			mainPanel.add(pathPanel, strings[42]);
			pathPanel.setLayout(new MigLayout("", strings[53], strings[47]));

			statusIcon = new JLabel("");
			statusIcon.setIcon(IconLoader.load(strings[56], strings[48], 12));
			pathPanel.add(statusIcon, strings[25]);

			pathField = new JTextField();
			// The path can't be typed; it changes only through the dialog opened by the button
			// below and is shown again by loadFileInfo.
			pathField.setEnabled(false);
			pathField.setEditable(false);

			pathPanel.add(pathField, strings[45]);

			var pathDialogButton = new JButton("");
			pathDialogButton.addActionListener(e -> app.getWorkspace().getDialogs().getDialog(1).show());
			pathDialogButton.setIcon(IconLoader.load(strings[22], strings[9], 12));
			pathPanel.add(pathDialogButton, strings[1]);

			filterPanel = new JPanel();
			mainPanel.add(filterPanel, strings[49]);
			filterPanel.setLayout(new MigLayout(strings[5], strings[57], strings[27]));

			var filterRadioPanel = new JPanel();
			filterRadioPanel.setLayout(new MigLayout(strings[58], strings[41], strings[46]));
			filterRadioPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			filterPanel.add(filterRadioPanel, strings[7]);

			filterCheckBox = new JCheckBox(Messages.get(strings[26]));
			filterCheckBox.setToolTipText(Translator.get(strings[28], new Object[0]));
			filterRadioPanel.add(filterCheckBox, strings[40]);
			// The text field and both match radios follow the checkbox state, then the filter is
			// reapplied at once.
			filterCheckBox.addActionListener(e -> {
				this.filterField.setEnabled(filterCheckBox.isSelected());
				this.exactMatchRadio.setEnabled(filterCheckBox.isSelected());
				this.partialMatchRadio.setEnabled(filterCheckBox.isSelected());
				applyFilter();
			});
			filterField = new JTextField();
			filterField.setHorizontalAlignment(SwingConstants.LEFT);
			filterField.setEnabled(false);
			filterField.getDocument().addDocumentListener(new DocumentChangeListener(this));

			exactMatchRadio = new JRadioButton(Translator.get(strings[39], new Object[0]));
			exactMatchRadio.setToolTipText(Translator.get(strings[43], new Object[0]));
			exactMatchRadio.setSelected(true);
			exactMatchRadio.addActionListener(e -> applyFilter());
			filterButtonExclusionGroup.add(exactMatchRadio);
			filterRadioPanel.add(exactMatchRadio, strings[50]);

			partialMatchRadio = new JRadioButton(Messages.get(strings[52]));
			partialMatchRadio.setToolTipText(Translator.get(strings[16], new Object[0]));
			partialMatchRadio.addActionListener(e -> applyFilter());
			filterButtonExclusionGroup.add(partialMatchRadio);
			filterRadioPanel.add(partialMatchRadio, strings[30]);
			filterRadioPanel.add(filterField, strings[17]);

			excludeCheckBox = new JCheckBox(Messages.get(strings[0]));
			excludeCheckBox.setToolTipText(Translator.get(strings[59], new Object[0]));
			filterPanel.add(excludeCheckBox, strings[11]);
			excludeCheckBox.addActionListener(e -> applyFilter());
			excludeCheckBox.setSelected(false);

			includeCheckBox = new JCheckBox(Messages.get(strings[8]));
			includeCheckBox.setToolTipText(Translator.get(strings[6], new Object[0]));
			filterPanel.add(includeCheckBox, strings[31]);

			includeCheckBox.addActionListener(e -> applyFilter());
			includeCheckBox.setSelected(true);

			var tablePanel = new JPanel();
			tablePanel.setBounds(0, 115, 584, 326);
			mainPanel.add(tablePanel, strings[34]);
			tablePanel.setLayout(new MigLayout(strings[5], strings[10], strings[13]));

			var statusPanel = new JPanel();
			statusPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			tablePanel.add(statusPanel, strings[38]);
			statusPanel.setLayout(new MigLayout(strings[5], strings[33], strings[10]));

			var refreshIndexButton = new JButton("");
			refreshIndexButton.setIcon(IconLoader.load(strings[22], strings[44], 16));
			// Calls refreshAll(false) on the table controller.
			refreshIndexButton.addActionListener(e -> setAllSelected(false));
			refreshIndexButton.setToolTipText(strings[24]);
			statusPanel.add(refreshIndexButton, strings[21]);

			statusLabel = new JLabel(Messages.get(strings[14]));
			statusPanel.add(statusLabel, strings[32]);

			var detailsScrollPane = new JScrollPane();
			tablePanel.add(detailsScrollPane, strings[21]);

			// The scroll pane shows the controller's own table view, so column hiding and widths
			// set here change that shared view.
			var table = this.getController();
			var view = table.table;
			detailsScrollPane.setViewportView(view);
			table.hideColumn(ImportColumn.idColumn.index());
			table.hideColumn(ImportColumn.chargeColumn.index());
			table.hideColumn(ImportColumn.projectNameColumn.index());
			table.hideColumn(ImportColumn.projectIdColumn.index());
			table.hideColumn(ImportColumn.originUserColumn.index());
			table.hideColumn(ImportColumn.importedIdColumn.index());
			table.hideColumn(ImportColumn.filteredColumn.index());
			table.hideColumn(ImportColumn.ignoredColumn.index());

			view.getColumnModel().getColumn(ImportColumn.selectionColumn.index()).setMaxWidth(25);
			view.getColumnModel().getColumn(ImportColumn.stateColumn.index()).setPreferredWidth(90);
			view.getColumnModel().getColumn(ImportColumn.fileNameColumn.index()).setPreferredWidth(130);
			view.getColumnModel().getColumn(ImportColumn.nameColumn.index()).setPreferredWidth(130);
			view.getColumnModel().getColumn(ImportColumn.originColumn.index()).setPreferredWidth(100);
			view.getColumnModel().getColumn(ImportColumn.dateColumn.index()).setPreferredWidth(120);

			view.setAutoCreateRowSorter(true);

			var actionPanel = new JPanel();
			tablePanel.add(actionPanel, strings[36]);
			actionPanel.setLayout(new MigLayout(strings[5], strings[61], strings[10]));

			collapseToggle = new JToggleButton("");
			collapseToggle.setIcon(IconLoader.load(strings[22], strings[37], 16));
			collapseToggle.setSelectedIcon(IconLoader.load(strings[22], strings[12], 16));
			collapseToggle.setFocusPainted(false);
			collapseToggle.addActionListener(e -> toggleCollapsed());
			actionPanel.add(collapseToggle, strings[21]);

			// Brings the field and radios into line with the checkbox's start state, since its
			// action listener only runs on user clicks.
			filterField.setEnabled(this.filterCheckBox.isSelected());
			exactMatchRadio.setEnabled(this.filterCheckBox.isSelected());
			partialMatchRadio.setEnabled(this.filterCheckBox.isSelected());

			// checkFile must come first: it fills reportOptions, whose firstOption updateStatus
			// passes to countByState.
			checkFile();
			updateStatus();
			applyFilter();
		} catch (Exception e) {
			Log.logger.error(Log.format(e));
		}

		this.setLocationRelativeTo(context.getFrame());
	}

	@Override
	public void doLayout() {
		// The table is revalidated before the dialog lays out, so it is re-measured on every
		// dialog layout pass.
		getController().table.revalidate();
		super.doLayout();
	}

	/*
	 *
	 * 		ON DIALOG TO DISPLAY CHANGES
	 *
	 *
	 */

	private void toggleCollapsed() {
		// Collapsing hides the path, filter and optional details panels and shrinks the dialog by
		// the path height plus twice the filter height; expanding adds back that same amount.
		final Registry2[] cache = SubscriptionTable.getFilterCache();
		if (collapseToggle.isSelected()) {
			pathPanel.setVisible(false);
			filterPanel.setVisible(false);
			if (detailsPanel != null) {
				detailsPanel.setVisible(false);
			}
			setSize(getWidth(), getHeight()
					- (pathPanel.getHeight() + filterPanel.getHeight() + filterPanel.getHeight()));
			if (cache != null) {
			} else {
				return;
			}
		}
		pathPanel.setVisible(true);
		filterPanel.setVisible(true);
		if (detailsPanel != null) {
			detailsPanel.setVisible(true);
		}
		setSize(getWidth(), getHeight() + (pathPanel.getHeight() + filterPanel.getHeight() + filterPanel.getHeight()));
	}

	/**
	 * When both include and exclude are ticked the project filter text is replaced by an empty
	 * string; otherwise the project's filter text is used.
	 */
	final void applyFilter() {
		final Registry2[] cache = SubscriptionTable.getFilterCache();

		if (refreshing) {
			return;
		}
		refreshing = true;

		String filterText1 = "";
		String filterText2;
		if (this.excludeCheckBox.isSelected() && this.includeCheckBox.isSelected()) {

		} else {
			filterText1 = getProject().getFilterText();
		}

		// Together with the next line this locks whichever single box is ticked. Trace: exclude
		// off, include on gives include disabled and exclude enabled; ticking exclude enables
		// both; unticking include then disables exclude.
		this.includeCheckBox.setEnabled(this.excludeCheckBox.isSelected() || !this.includeCheckBox.isSelected());
		this.excludeCheckBox.setEnabled(!this.excludeCheckBox.isSelected() || this.includeCheckBox.isSelected());

		filterText2 = "";

		final SubscriptionTable controller = this.getController();
		// A non-empty filter text passes the exact-match choice as the third argument; with the
		// filter off or blank, the include box state is passed instead.
		if (this.filterCheckBox.isSelected() && !this.filterField.getText().isEmpty()) {
			filterText2 = this.filterField.getText();
			controller.applyFilter(filterText1, filterText2, this.exactMatchRadio.isSelected());
			if (cache != null) {
				controller.applyFilter(filterText1, filterText2, this.includeCheckBox.isSelected());
			}
		} else {
			controller.applyFilter(filterText1, filterText2, this.includeCheckBox.isSelected());
		}
		controller.updateRowVisibility();
		updateStatus();
		// Cleared only after updateStatus, so status updates made during this pass cannot trigger
		// another filter run.
		refreshing = false;
	}

	private void updateStatus() {
		final Registry2[] cache = SubscriptionTable.getFilterCache();
		final SubscriptionTable controller = this.getController();
		// Counts are read by EntryState index. Example: 3 new, 1 outdated, 0 deleted gives the
		// plural new text, the singular outdated text and no deleted text.
		int[] resultArray = controller.countByState(SubscriptionTable.reportOptions.firstOption);
		int numNew = resultArray[EntryState.NEW.getIndex()];
		int numOutdated = resultArray[EntryState.OUTDATED.getIndex()];
		int numDeleted = resultArray[EntryState.DELETED.getIndex()];

		// With no new, outdated or deleted entries a fixed message is shown and, when the filter
		// cache is null, the method stops there.
		if (numNew + numOutdated + numDeleted == 0) {
			this.statusLabel.setText(Messages.get(strings[54]));
			if (cache != null) {
			} else {
				return;
			}
		}
		String tNew = "";
		String tOutdated = "";
		String tDeleted = "";

		if (numNew > 0) {
			if (numNew > 1) {
				tNew = numNew + Messages.get(strings[51]);
			} else {
				tNew = numNew + Messages.get(strings[15]);
			}
		}
		if (numOutdated > 0) {
			if (numOutdated > 1) {
				tOutdated = numOutdated + Messages.get(strings[60]);
			} else {
				tOutdated = numOutdated + Messages.get(strings[4]);
			}
		}
		if (numDeleted > 0) {
			if (numDeleted > 1) {
				tDeleted = numDeleted + Messages.get(strings[2]);
			} else {
				tDeleted = numDeleted + Messages.get(strings[35]);
			}
		}

		tNew = tNew + tOutdated + tDeleted;
		// Drops the last two characters of the joined pieces before the text is shown.
		tNew = tNew.substring(0, tNew.length() - 2);
		this.statusLabel.setText(tNew);
	}

	private void setAllSelected(boolean value) {
		this.getController().refreshAll(value);
	}

	/** Loads the import file information if the project's import file exists, otherwise logs a warning. */
	final void checkFile() {
		// refreshing is raised for the whole check so nothing started while the path loads can run
		// applyFilter; both exits lower it again.
		final Registry2[] cache = SubscriptionTable.getFilterCache();
		refreshing = true;
		if (getProject().getImportPath().toFile().exists()) {
			loadFileInfo();
			if (cache != null) {
			} else {
				refreshing = false;
				return;
			}
		}

		// Reached when the import path does not exist; the warning includes the path.
		Log.logger.warn(strings[29] + getProject().getImportPath());
		refreshing = false;
	}

	private void loadFileInfo() {
		var p = getProject().getImportPath();
		// Writes into the static reportOptions shared with SubscriptionTable, so the path and both
		// options affect every user of that table, not just this dialog.
		SubscriptionTable.reportOptions.path = p;
		this.pathField.setText(p.toString());
		this.pathField.setToolTipText(p.toString());
		Log.logger.info(strings[23] + getProject().getImportPath());

		SubscriptionTable.reportOptions.firstOption = true;
		// Stores the inverse of the exclude box as the second option.
		SubscriptionTable.reportOptions.secondOption = !this.excludeCheckBox.isSelected();

	}

	public void applyAndClose() {
		// Deleted entries are removed from the table before disposal, so they are gone once the
		// dialog closes.
		this.getController().removeDeleted();
		this.dispose();
	}

	public CompletableFuture<Boolean> submitAsync() {
		// Logs at error level, then returns the table's updateAll future unchanged.
		Log.logger.error(strings[3]);
		return app.getSubscriptionTable().updateAll();
	}

	/*
	 *
	 * 		ON DISPOSE
	 *
	 *
	 */

	@Override
	public void dispose() {
		// Unregistering before super.dispose keeps the app from sending onDataChanged to a
		// disposed dialog.
		app.removeListener(this);
		super.dispose();
	}

	@Override
	public void onDataChanged(ChangeEvent3 event) {

		// Filter and status are recomputed before the controller's model is cleared.
		applyFilter();
		getController().clearModel();

	}

	@Deprecated
	public void processItems(List<Instance> itemsList) {
		// Renders every item of the list in order with ItemRenderer.
		final Registry2[] cache = SubscriptionTable.getFilterCache();
		Iterator<Instance> iterator = itemsList.iterator();
		if (cache != null) {
			ItemRenderer.render(this, iterator.next(), getProject(), app);
		}
		while (iterator.hasNext()) {
			ItemRenderer.render(this, iterator.next(), getProject(), app);
		}
	}

	/**
	 * Because the dialog is modal, setVisible blocks the caller until it is closed.
	 */
	public static void showDialog(AppContext2 context) {
		var dialog = new ImportDialog2(context);
		dialog.setVisible(true);
	}

	@Override
	public boolean handleKeyEvent(KeyEvent e) {

		// Returns true for every event and does nothing else.
		return true;
	}

	private static final String[] strings;

	// Decodes the packed string table: each segment is preceded by its length and xor-masked.
	static {
		// Holds 63 slots filled with "" first, so no slot is ever null.
		String[] decoded = new String[63];
		java.util.Arrays.fill(decoded, "");
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		int segmentLength = '-';
		int position = -1;
		int key = 4;
		boolean lastPart = false;
		// The loop runs only while the packed text has length; the length of each later segment is
		// read from the character just before it.
		while (packedLength > 0) {
			position++;
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 31;
					break;
				case 1:
					mask = 68;
					break;
				case 2:
					mask = 76;
					break;
				case 3:
					mask = 49;
					break;
				case 4:
					mask = 39;
					break;
				case 5:
					mask = 22;
					break;
				default:
					mask = 61;
					break;
				}
				// Each character is XORed with the current key combined with one of seven masks,
				// chosen by the character's position modulo seven.
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += segmentLength) < packedLength) {
				segmentLength = packed.charAt(position);
				continue;
			}
			if (lastPart) {
				break;
			}
			// After the first packed text is used up, a second pass starts with a new key;
			// lastPart makes the loop end once that pass finishes.
			packed = "";
			packedLength = "".length();
			segmentLength = 2;
			position = -1;
			key = 32;
			lastPart = true;
		}
		strings = decoded;
	}

}
