/*
 * Builds a Swing window that lists input files as table rows, gives each row an output name, marks
 * rows whose names or positions clash, and converts the rows one at a time into an output folder.
 * Files enter through addFiles or scanFolder, which both call addFile per file and then run a
 * ConversionTask. updateItems rebuilds every row's name from the option controls whenever an
 * option changes, and then calls checkDuplicates, which sets whether the start button is enabled.
 * Pressing start runs startProcessing, whose worker calls processNext when it finishes, and
 * processNext chains a worker for the following row until it takes no next row. Many branches
 * depend on the static mode, read through getMode or its inverted form getModeFlag.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileSystemView;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class MainWindow3 {
	private boolean debugMode = false;
	JFrame frame;
	private SettingsDialog2 settingsDialog = null;

	/**
	 * Wraps the JTable that holds one item per row; the row index is the same one used by getItem,
	 * removeItem and the selection model.
	 */
	FileTableModel2 table;
	private ProgressPanel progress;
	private JTextField outputPathField;
	private JLabel statusLabel;
	private IconToggleButton startButton;
	private File sourceFolder = null;
	/**
	 * A null value means no output folder is fixed yet, so the next accepted file in addFile sets
	 * it from that file's parent folder; the clear button and removing the last row reset it to
	 * null.
	 */
	private Path outputFolder = null;
	private JButton browseButton;
	private ConversionWorker worker;
    /**
     * Row of the item being converted; startProcessing resets it to 0 and processNext advances it.
     */
    private int currentIndex = 0;
    private ConfigLoader currentItem;
	private IconButton removeButton;
	private JCheckBox optionFlagCheckBox;
	private JCheckBox optionPtxCheckBox;
	private JCheckBox optionPanoCheckBox;
	private JCheckBox optionE57CheckBox;
	private JSpinner startNumberSpinner;
	private JLabel loadingLabel;
	private IconButton clearButton;
	private JButton checkDuplicatesButton;
    static Border emptyBorder;
	private JCheckBox reverseCheckBox;
	private JTextField suffixField;
	private JRadioButton ascendingRadio;
	private JRadioButton descendingRadio;

	/**
	 * Shared by every instance; the static initializer sets it to 0 through setMode.
	 */
	private static int mode;

	private static final String[] strings;

	public static void main(String[] args) {
		EventQueue.invokeLater(new MainLauncher());
	}

	public MainWindow3() {
		try {
			// Any failure to set the look and feel is logged at debug level, and the window is
			// still built with the default one.
			UIManager.setLookAndFeel(strings[13]);
		} catch (Exception e) {
			Log.logger.debug(Log.getStackTrace(e));
		}
		frame = new JFrame();
		frame.setTitle(strings[80]);
		frame.setBounds(100, 100, 874, 607);
		frame.setDefaultCloseOperation(
				JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().setLayout(new MigLayout(
				"", strings[113], strings[14]));

		JPanel menuPanel = new JPanel();
		frame.getContentPane().add(menuPanel, strings[91]);
		menuPanel.setLayout(new MigLayout(
				strings[60], strings[93], strings[102]));

		JPanel menuButtonPanel = new JPanel();
		frame.getContentPane().add(menuButtonPanel, strings[88]);
		menuButtonPanel.setLayout(new MigLayout(
				strings[31], strings[49], strings[15]));

		IconButton fuckingUselessButton = new IconButton("", strings[16], 32, strings[19]);
		fuckingUselessButton.setEnabled(false);
		fuckingUselessButton.addActionListener(arg0 -> {
			// Opens the folder chooser at the folder named by a system property, then scans the
			// chosen folder with a fixed pattern; cancelling the chooser gives null, so nothing is
			// scanned.
			Path folder = chooseFolder(Paths.get(System.getProperty(strings[104])));
			if (folder != null) {
				scanFolder(folder, strings[112]);
			}
		});
		menuButtonPanel.add(fuckingUselessButton, strings[65]);

		IconButton imagesButton = new IconButton("", strings[105], 32, strings[30]);
		imagesButton.setEnabled(false);
		menuButtonPanel.add(imagesButton, strings[67]);

		removeButton = new IconButton("", strings[72], 32, strings[32]);
		removeButton.addActionListener(arg0 -> {
			removeSelectedRows();
		});
		removeButton.setEnabled(false);
		menuButtonPanel.add(removeButton, strings[25]);

		IconButton settingsButton = new IconButton("", strings[106], 32, strings[38]);
		// settingsDialog is assigned at the end of the constructor; the lambda reads the field
		// when clicked, so it sees the dialog that was built by then.
		settingsButton.addActionListener(e -> settingsDialog.setVisible(true));
		menuButtonPanel.add(settingsButton, strings[71]);

		clearButton = new IconButton("", strings[27], 32, strings[99]);
		clearButton.addActionListener(e -> {
			// Resetting outputFolder lets the next file added pick the output folder again from
			// its own parent folder.
			table.clear();
			outputFolder = null;					
		});

		checkDuplicatesButton = new IconButton("", strings[75], 32, strings[37]);
		checkDuplicatesButton.addActionListener(e -> {
			checkDuplicates();				
		});
		menuButtonPanel.add(checkDuplicatesButton, strings[89]);
		menuButtonPanel.add(clearButton, strings[64]);

		JPanel middlePanel = new JPanel();
		middlePanel.setLayout(new MigLayout(
				strings[31], strings[74],
				strings[111]));

		JPanel tablePanel = new JPanel();
		frame.getContentPane().add(tablePanel, strings[0]);
		tablePanel.setLayout(new MigLayout(
				strings[31], strings[81], strings[56]));
		
		this.table = new FileTableModel2();

		table.getTable().getSelectionModel().addListSelectionListener(new TableSelectionListener(this));			
		JScrollPane scrollPane = new JScrollPane(table.getTable());
		scrollPane.setViewportView(table.getTable());

		// These four columns stay in the model for the items but are hidden from the user.
		table.hideColumn(Column.FILEPATH.getIndex());
		table.hideColumn(Column.FILEEXT.getIndex());
		table.hideColumn(Column.ID.getIndex());
		table.hideColumn(Column.STATE.getIndex());

		table.getTable().getColumnModel().getColumn(Column.FILETYPE.getIndex()).setPreferredWidth(40);
		table.getTable().getColumnModel().getColumn(Column.FILETYPE.getIndex()).setMaxWidth(40);

		table.getTable().getColumnModel().getColumn(Column.FILENAME.getIndex()).setPreferredWidth(100);
		table.getTable().getColumnModel().getColumn(Column.FILENAME.getIndex()).setMaxWidth(400);
		
		table.getTable().getColumnModel().getColumn(Column.STATUS.getIndex()).setPreferredWidth(150);
		table.getTable().getColumnModel().getColumn(Column.STATUS.getIndex()).setMaxWidth(400);
		
		table.getTable().getColumnModel().getColumn(Column.COMMENT.getIndex()).setPreferredWidth(150);
		
		tablePanel.add(scrollPane, strings[61]);
		if (debugMode) {
			JButton btnNewButton = new JButton(strings[34]);
			btnNewButton.setEnabled(false);
			btnNewButton.addActionListener(arg0 -> {
			});
			frame.getContentPane().add(btnNewButton, strings[11]);
		}
		
		JPanel optionPanel = new JPanel();
		optionPanel.setBorder(new TitledBorder(UIManager.getBorder(strings[20]), strings[50], TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		
		middlePanel.add(optionPanel, strings[107]);
		optionPanel.setLayout(new MigLayout(strings[31], strings[10], strings[86]));
		
		optionFlagCheckBox = new JCheckBox(strings[24]);
		optionFlagCheckBox.addActionListener(arg0 -> {
			updateOptions();
		});
		optionPanel.add(optionFlagCheckBox, strings[45]);

		optionPtxCheckBox = new JCheckBox(strings[68]);
		optionPtxCheckBox.addActionListener(arg0 -> {
			updateOptions();
		});
		// PTX output is selected by default, so the flag checkbox begins enabled, since
		// updateOptions forces it only when all three outputs are off.
		optionPtxCheckBox.setSelected(true);
		optionPanel.add(optionPtxCheckBox, strings[18]);

		optionPanoCheckBox = new JCheckBox(strings[28]);
		optionPanoCheckBox.addActionListener(arg0 -> {
			updateOptions();
		});
		optionPanel.add(optionPanoCheckBox, strings[48]);
		
		this.optionE57CheckBox = new JCheckBox(strings[115]);
		optionE57CheckBox.addActionListener(arg0 -> {
			updateOptions();
		});
		optionPanel.add(optionE57CheckBox, strings[41]);
		
		startNumberSpinner = new JSpinner();
		optionPanel.add(startNumberSpinner, strings[103]);
		// The start number runs from 1 to 1000 in steps of 1; updateItems and addFile add it to
		// the row index to form each item's index.
		startNumberSpinner.setModel(new SpinnerNumberModel(1, 1, 1000, 1));				
		startNumberSpinner.addChangeListener(new SpinnerChangeListener(this));
		
		reverseCheckBox = new JCheckBox(strings[35]);
		reverseCheckBox.addActionListener(e -> {
			updateOptions();
		});
		optionPanel.add(reverseCheckBox, strings[94]);
		
		ascendingRadio = new JRadioButton(strings[92]);
		ascendingRadio.addActionListener(e -> {
			updateOptions();
		});
		// Ascending is the default; with reverse checked, ascending gives option -1 and descending
		// gives 1 when names are built.
		ascendingRadio.setSelected(true);
		optionPanel.add(ascendingRadio, strings[57]);

		descendingRadio = new JRadioButton(strings[39]);
		descendingRadio.addActionListener(arg0 -> {
			updateOptions();
		});
		optionPanel.add(descendingRadio, strings[110]);
		
		suffixField = new JTextField();
		suffixField.addKeyListener(new TextKeyListener(this));
		suffixField.setHorizontalAlignment(SwingConstants.RIGHT);
		suffixField.setText(strings[117]);
		optionPanel.add(suffixField, strings[2]);
		suffixField.setColumns(10);
	
		middlePanel.add(new JLabel(strings[52]), strings[6]);
		frame.getContentPane().add(middlePanel, strings[21]);

		outputPathField = new JTextField();
		middlePanel.add(outputPathField, strings[109]);
		outputPathField.setColumns(10);
		
		browseButton = new JButton(strings[54]);
		browseButton.addActionListener(arg0 -> {
			Path outputPath = chooseOutputPath();
			// chooseOutputPath falls back to the path already in the text field, so a cancelled
			// chooser still resolves the fixed child name under that path.
			outputPathField.setText(outputPath == null ? "" : outputPath.resolve(strings[3]).toString());
		});
		middlePanel.add(browseButton, strings[76]);

		JPanel lowerPanel = new JPanel();
		frame.getContentPane().add(lowerPanel, strings[42]);
		lowerPanel.setLayout(new MigLayout(strings[31], strings[90], strings[82]));								
		
		statusLabel = new JLabel(strings[53]);
		lowerPanel.add(statusLabel, strings[95]);
	
		startButton = new IconToggleButton(strings[9], strings[22], 32, strings[100]);
		startButton.setText(strings[55]);
		lowerPanel.add(startButton, strings[73]);
		startButton.setFont(new Font(strings[17], Font.BOLD, 11));				
		startButton.addActionListener(arg0 -> {
			// Deselecting the toggle cancels the running worker; while getModeFlag is non-zero
			// (mode 0) the handler stops there, otherwise it goes on to start processing again.
			int var = getModeFlag();
			if (!startButton.isSelected()) {
				stopProcessing();
				if (var != 0) {return;}
			}
			startProcessing();
		});
		
		new DropHandler(frame.getContentPane(), new DropListener(this));

		progress = new ProgressPanel(false);
		progress.configure(true, false, false, "", 0);

		lowerPanel.add(this.progress, strings[62]);
		
		loadingLabel = new JLabel(strings[69]);
		loadingLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		loadingLabel.setVisible(false);
		lowerPanel.add(loadingLabel, strings[26]);
		
		// Created last, so getSettings in addFile and startConversion can only be reached once the
		// constructor has finished.
		settingsDialog = new SettingsDialog2(frame);
	}

	/**
	 * This method is a table listener.
	 * @param table the {@link JTable}
	 */
	public void updateRemoveButton(JTable table) {
		// Always disables the button first, then enables it only when at least one row is
		// selected. With mode 0, getModeFlag is 109, so three selected rows give the count tooltip
		// built around 3 and an early return. With a non-zero mode no return is taken, so each
		// later setToolTipText overwrites the previous one.
		int len = table.getSelectedRows().length;
		int var = getModeFlag();
		removeButton.setEnabled(false);
		if (len > 0) {
			removeButton.setEnabled(true);
			if (len > 1) {
				removeButton.setToolTipText(new StringBuilder(strings[66]).append(len).append(strings[114]).toString());
				if (var != 0) {
					return;
				}
			}
			removeButton.setToolTipText(strings[43]);
			if (var != 0) {
				return;
			}
		}
		removeButton.setToolTipText(strings[83]);
	}

	/**
	 * This method is a listener.
	 */
	public void removeSelectedRows() {
		int var = getModeFlag();
		removeButton.setEnabled(false);
		// getSelectedRows gives ascending indices; each removal shifts the later rows up by one,
		// so offset is subtracted. For example, rows {2, 5, 7} remove model rows 2, 4 and 5 in
		// turn.
		int[] selectedRows = table.getTable().getSelectedRows();
		int offset = 0;
		if (table.getTable().getSelectedRows().length > 0) {
			for (int row : selectedRows) {
				table.removeItem(row - offset++);
			}
		}
		// Once the table is empty, outputFolder is cleared so the next file added sets it again.
		if (table.getTable().getRowCount() == 0) {	
			outputFolder = null;
		}

	}
	
	/**
	 * This method is a listener.
	 */
	public void updateOptions() {
		int val = MainWindow3.getMode();

		// With no output format checked, the flag option is forced on and locked so each name
		// still gets the flag part; with a non-zero mode the checkbox stays clickable.
		if (!optionPtxCheckBox.isSelected()
				&& !optionPanoCheckBox.isSelected() 
				&& !optionE57CheckBox.isSelected()) {
			optionFlagCheckBox.setSelected(true);
			optionFlagCheckBox.setEnabled(false);
			if (val != 0) {
				optionFlagCheckBox.setEnabled(true);
			}	
		} else {
			optionFlagCheckBox.setEnabled(true);
		}

		updateItems();
	}

	/**
	 * This method is called when new options (flag/export) are selected.
	 */
	public void updateItems() {		
		int var = getModeFlag();
		// The spinner model holds Integer values, so this cast matches its type.
		int start = (Integer)startNumberSpinner.getValue();
		
		// with a non-zero mode the first row is handled before the bound check
		for (int i = 0; (var == 0 && i == 0) || i < table.getItemCount(); i++) {
			OutputItem item = (OutputItem) table.getItem(i);
			// Each row's index is its position offset by the start number; for example, start 5
			// and row 2 give index 7.
			int index = start + i;
			int option = 0;
			// option is 0 without reverse, -1 for ascending and 1 for descending, and is passed to
			// buildOutputName.
			if (reverseCheckBox.isSelected()) {
				option = ascendingRadio.isSelected() ? -1 : 1; 
			}
			String outputName = item.buildOutputName(
					index,
					optionFlagCheckBox.isSelected(),
					optionPtxCheckBox.isSelected(),
					optionPanoCheckBox.isSelected(),
					optionE57CheckBox.isSelected(),
					option,
					suffixField.getText()
					);
			item.setIndex(index);
			item.setOutputName(outputName);
		}
		// Names change here, so clash marks and the start button state are recomputed before the
		// table repaints.
		checkDuplicates();
		table.refresh();
	}

	private void checkDuplicates() {			
		// Names are checked first because only that step enables or disables the start button; the
		// position step only changes statuses and the row selection.
		markDuplicateNames();
		markDuplicatePositions();		
	}

	/**
	 * Enables or disables items in the output part of the UI, Called when conversion starts/stops).
	 * @param var true while a conversion is running
	 */
	public void setInputsEnabled(boolean var) {
		// The parameter is true while a conversion runs, so every control listed here gets the
		// inverse value.
		outputPathField.setEnabled(!var);
		outputPathField.setEditable(!var);
		browseButton.setEnabled(!var);
		clearButton.setEnabled(!var);
		checkDuplicatesButton.setEnabled(!var);
	}
	
	private void scanFolder(Path dir, String pattern) {
		int var = getMode();
		try {
			dir = dir.toAbsolutePath();
			// Adds the fixed prefix to the pattern unless it already starts with the other marker
			// string, and then passes it to FileCollector.
			if (!pattern.startsWith(strings[87])) {
				pattern = new StringBuilder(strings[12]).append(pattern).toString();
			}
			FileCollector fileCollector = new FileCollector(pattern);
			Files.walkFileTree(dir, fileCollector);
			fileCollector.finish();
			// The output folder is taken from the text field before any file is added, so addFile
			// sees a non-null folder and does not derive one.
			this.outputFolder = Paths.get(outputPathField.getText());
			// Numbering continues after the rows already present: a spinner value of 1 with 4 rows
			// makes the first new item number 5.
			int startNr = (int) ((Integer)startNumberSpinner.getValue()) + table.getItemCount();
			int offset = 0;
			Iterator<?> files = fileCollector.files.iterator();
			// with a non-zero mode the first file is taken before checking for one
			for (boolean first = var != 0; first || files.hasNext(); first = false) {
				String file = (String) files.next();
				// addFile returns how many rows it added, so one file with three scan positions
				// moves the next start number on by three.
				offset += addFile(new File(file), startNr + offset);
			}
			startConversion();
		} catch (IOException e) {
			// A failure while walking the tree is only logged; files collected before the failure
			// are not added, and startConversion is skipped.
			Log.logger.debug(Log.getStackTrace(e));
		}
	}

	/**
	 * Add Files.
	 * @param filePaths the filepaths.
	 */
	public void addFiles(File[] filePaths) {
		// As in scanFolder, new rows are numbered after the existing ones, starting from the
		// spinner value.
		int startNr = (int) ((Integer)startNumberSpinner.getValue()) + table.getItemCount();			
		int offset = 0;
		int var = getModeFlag();
		// with a non-zero mode the first file is taken before the bound check
		for (int i = 0; (var == 0 && i == 0) || i < filePaths.length; i++) {
			offset += addFile(filePaths[i], startNr + offset);
		}
		// Runs a ConversionTask over the whole table once all files have been added.
		startConversion();
	}

	private int addFile(File file, int startindex) {
		int fileCount = 0;
		int var = getMode();
		int path = var;
		if (file.exists()) {
			// The base name and extension are both taken from the file name only; the extension
			// decides the type by a case-insensitive match.
			String newName = FilenameUtils.getBaseName(file.getName());
			String ext = FilenameUtils.getExtension(file.getName());	
			FileType ft = FileType.UNDEFINED;

			if (ext.equalsIgnoreCase(strings[98])) ft = FileType.PTX;	
			if (ext.equalsIgnoreCase(strings[108])) ft = FileType.PANO;
			if (ext.equalsIgnoreCase(strings[84])) ft = FileType.E57RGBBW;
			
			// Unrecognized extensions add no rows and return 0. Files of the other two recognized
			// types set the output folder but add no rows, since rows are built only for E57RGBBW.
			if (ft != FileType.UNDEFINED) {				
				Path basefolder = file.toPath().getParent().toAbsolutePath();	
				boolean compare = true;
				// The first accepted file fixes the output folder as a fixed child of its parent
				// folder. With mode 0, compare becomes false here, so the sync below is skipped
				// for that file.
				if (outputFolder == null) {
					outputFolder = basefolder.resolve(strings[47]);
					outputPathField.setText(outputFolder.toString());
					compare = path != 0;
				}
				// Rewrites the field when its text no longer matches outputFolder, ignoring case.
				if (compare && !outputPathField.getText().equalsIgnoreCase(outputFolder.toString())) {
					outputPathField.setText(outputFolder.toString());
				}
				
				if (ft == FileType.E57RGBBW) {
					boolean settings = settingsDialog.getSettings().e57Option;
					// Each scan position of the loaded file becomes one row, with the settings'
					// e57Option passed both to the loader and to each item.
					Iterator<?> positions = PointCloudLoader.load(file, settings).getScanPositions().iterator();
					// with a non-zero mode the first scan is taken before checking for one
					for (boolean first = path != 0; first || positions.hasNext(); first = false) {
						ScanPosition pos = (ScanPosition) positions.next();
						// Rows of one file get consecutive indices from startindex, because
						// fileCount grows by one per position.
						int index = startindex + fileCount;

						OutputItem item = new OutputItem(table, file, pos.getName(), newName, index, settings);
						
						int option = 0;
						if (reverseCheckBox.isSelected()) {
							option = ascendingRadio.isSelected() ? -1 : 1; 
						}
						// newName is overwritten with the name just built, so each later position
						// of the same file is constructed with the previous item's output name,
						// not the file's base name.
						newName = item.buildOutputName(
								index,
								optionFlagCheckBox.isSelected(),
								optionPtxCheckBox.isSelected(),
								optionPanoCheckBox.isSelected(),
								optionE57CheckBox.isSelected(),
								option,
								suffixField.getText()
								);
						item.setIndex(index);
						item.setOutputName(newName);
						table.addItem(item);
						fileCount += 1;
					}
				}
			}
		}
		// Counts the rows added for this file; callers add it to their running offset.
		return fileCount;
	}

	private void markDuplicateNames() {
		
		int var = getMode();
		int totalDuplicateCount = 0;
		ConfigLoader item;
		// with a non-zero mode the first row is handled before the bound check
		for (int row = 0; (var != 0 && row == 0) || row < table.getItemCount(); row++) {
			item = table.getItem(row);
			// findDuplicate searches the output name column for a match other than item itself and
			// returns null when there is none.
			ConfigLoader dup = table.findDuplicate(item.getOutputName(), Column.OUTPUTNAME.getIndex(), item);
			boolean duplicate = dup != null;
			// A row that no longer clashes is set back to READY, so marks from earlier runs are
			// cleared as names change.
			if (dup == null && item.getStatus() == ItemStatus.DUPLICATENAME.getValue()) {
				item.setStatus(ItemStatus.READY.getValue());
				duplicate = var != 0;
			}
			// Both rows of a pair are marked; each counts once when its own row is visited, so two
			// equal names give a count of 2.
			if (duplicate) {
				totalDuplicateCount += 1;
				if (item.getStatus() != ItemStatus.DUPLICATENAME.getValue()) {
					item.setStatus(ItemStatus.DUPLICATENAME.getValue());
				}
				
				if (dup.getStatus() != ItemStatus.DUPLICATENAME.getValue()) {
					dup.setStatus(ItemStatus.DUPLICATENAME.getValue());
				}
			}
		}
		
		// Any name clash disables the start button; with mode 0 the method returns here, otherwise
		// the next line enables it again.
		if (totalDuplicateCount > 0) {
			startButton.setEnabled(false);
			if (var == 0) {
				return;
			}
		}
		startButton.setEnabled(true);
	}
	
	private void markDuplicatePositions() {
		int var = getMode();
		int totalDuplicateCount = 0;
		ConfigLoader item = null;
		
		// with a non-zero mode the first row is handled before the bound check
		for (int row = 0; (var != 0 && row == 0) || row < table.getItemCount(); row++) {
			// The first pass clears every old position mark, so the second pass starts from rows
			// that are not marked.
			item = table.getItem(row);
			if (item.getStatus() == ItemStatus.DUPLICATEPOSITION.getValue()) {
				item.setStatus(ItemStatus.READY.getValue());
			}
		}

		for (int row = 0; row < table.getItemCount(); row++) {
			item = table.getItem(row);
			String comment = item.getPosition();			
			// Rows whose position equals this fixed string are never compared.
			if (comment.equals(strings[70])) continue; 
			// Only the match is marked, not the row being checked; for rows A then B with the same
			// position, A marks B, and B is then skipped, so A keeps its status.
			if (item.getStatus() == ItemStatus.DUPLICATEPOSITION.getValue()) continue;
			ConfigLoader dup = table.findDuplicate(
					comment,
					Column.POSITION.getIndex(),
					item);
			if (dup != null) {
				totalDuplicateCount += 1;
				if (dup.getStatus() != ItemStatus.DUPLICATEPOSITION.getValue()) {
					dup.setStatus(ItemStatus.DUPLICATEPOSITION.getValue());
				}
			}
		}

		int offset= 0;

		if (totalDuplicateCount > 0) {
			// Replaces the user's selection with exactly the rows marked as duplicate positions,
			// so they stand out in the table.
			table.getTable().clearSelection();
			for (offset = 0; (var != 0 && offset == 0) || offset < table.getItemCount(); offset++) {
				if (table.getItem(offset).getStatus() == ItemStatus.DUPLICATEPOSITION.getValue()) {
					table.getTable().addRowSelectionInterval(offset, offset);
				}
			}
		}			
	}

	private Path chooseFolder(Path dir) {
		File currentDir = dir.toFile();
		FileChooserDialog2 fc = new FileChooserDialog2();


		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setCurrentDirectory(currentDir);
		fc.setDialogTitle(Messages.getString(strings[36]));
		fc.setApproveButtonText(strings[59]);
		File selectedDir = null;
		switch (fc.showOpenDialog(frame)) {
		case JFileChooser.APPROVE_OPTION:
			if (fc.getSelectedFile() != null) {
				// An approved choice that does not exist is replaced by its parent folder; a
				// cancelled dialog leaves selectedDir null, and null is returned.
				if (fc.getSelectedFile().exists()) {
					selectedDir = fc.getSelectedFile();
				} else {
					selectedDir = new File(fc.getSelectedFile().getParent());
				}
			}
			break;
		default:
			break;
		}
		fc.removeAll();
		fc.setVisible(false);
		return selectedDir == null ? null : selectedDir.toPath();
	}
	
	private static File[] showFileChooser(File dir, String label, String exts) {
		File[] files = null;
		JFileChooser fileChooser = new JFileChooser(dir);
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		
		// Runs a named action from the chooser's action map before it is shown, to change the
		// chooser's initial state.
		Action details = fileChooser.getActionMap().get(strings[77]);
		details.actionPerformed(null);

		fileChooser.setMultiSelectionEnabled(true);
		fileChooser.setFileFilter(new FileNameFilter(label, exts));

		// Returns the selected files, or null when the dialog is cancelled.
		if (fileChooser.showOpenDialog(fileChooser) == JFileChooser.APPROVE_OPTION) {
			files = fileChooser.getSelectedFiles();							
		}
		return files;
	}	

	private File[] chooseFiles() {
		if (sourceFolder == null) {
			// With no source folder yet, starts at the first entry inside the first root of the
			// platform's file system view.
			sourceFolder = FileSystemView.getFileSystemView().getRoots()[0].listFiles()[0];
		}
		return showFileChooser(sourceFolder, strings[4], strings[116]);
	}

	private Path chooseOutputPath() {
		Path selectedDir;

		// Updates outputFolder from the field as a side effect, so a typed path becomes both the
		// chooser's starting point and the fallback result.
		outputFolder = Paths.get(outputPathField.getText());
		selectedDir = outputFolder;		
		Path newOutputPath = chooseFolder(outputFolder);
		
		if (newOutputPath != null) {
			selectedDir = newOutputPath.toAbsolutePath();
		}

		return selectedDir;
	}

	private void startConversion() {
		this.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		startButton.setEnabled(false);
		startButton.setText(strings[5]);

		// The task works on the shared table and reports to the progress panel, which also listens
		// for its property changes; when it is done, onConversionDone restores the cursor and the
		// start button.
		final ConversionTask task = new ConversionTask(settingsDialog.getSettings(), table, progress);
		task.addPropertyChangeListener(progress);
		PropertyMap t = new PropertyMap();
		task.setOnDone(() -> {
			onConversionDone(t);
		});
		task.execute();
	}

	private void onConversionDone(PropertyMap arg) {
		System.out.println(strings[51]);
		table.refresh();
		// Duplicates are checked again after the task; since setEnabled(true) comes after this
		// call, the start button ends up enabled even when name clashes remain.
		checkDuplicates();
		// The status text is a fixed prefix followed by the row count.
		String statuslabel = new StringBuilder(strings[7]).append(table.getItemCount()).toString();
		statusLabel.setText(statuslabel);		
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		startButton.setEnabled(true);
		startButton.setText(strings[101]);
	}

	private void startProcessing() {
		setInputsEnabled(true);
		this.loadingLabel.setVisible(true);
		
		this.outputFolder = Paths.get(outputPathField.getText());

		// The log file is placed beside the running code location: the path has one string
		// replaced by a space, is cut at its last separator, and a fixed file name is resolved
		// there.
		File jar = new File(getClass().getProtectionDomain().getCodeSource().getLocation().getPath());
		int var = getMode();
		String logpath = jar.getAbsolutePath().replace(strings[46], " ");
		Path loggerPath =Paths.get(logpath.substring(0, logpath.lastIndexOf(File.separator))).resolve(strings[40]);
		
		int path = var;
		Log.initLogFile(loggerPath);


		startButton.setEnabled(false);
		startButton.setText(strings[44]);
		URL startIcon = getClass().getClassLoader().getResource(strings[78]);
		startButton.setIcon(Painter.loadIcon(startIcon, 32));
		startButton.setRolloverIcon(Painter.loadIcon(startIcon, 38));

		currentIndex = 0;
		progress.setProgress(currentIndex);
		// The first row is fetched before the output folder is checked, so the status shows "1" of
		// the row count.
		currentItem = table.getItem(currentIndex);
		String numlabel = new StringBuilder(strings[79]).append(currentIndex + 1).append(strings[1]).append(table.getItemCount()).toString();
		statusLabel.setText(numlabel);

		boolean success = true;

		// mkdirs is attempted only for a missing folder; when it fails and mode is 0, the method
		// returns without starting a worker.
		if (!outputFolder.toFile().exists()) {			
			success = outputFolder.toFile().mkdirs();
		}		
		if (!success) {
			String msg = new StringBuilder(strings[85]).append(outputFolder.toString()).toString();
			statusLabel.setText(msg);
			if (path == 0) {
				return;
			}
		}

		// Each worker reports to its own item's progress listener; when done it calls processNext,
		// which starts the worker for the next row.
		worker = new ConversionWorker(currentItem, currentItem.getProgressListener(), outputFolder);			
		worker.addPropertyChangeListener(currentItem.getProgressListener());
		worker.writeLog(new StringBuilder(strings[97]).append(currentItem.getSource().toString()).append(strings[23]).append(outputFolder).toString(), outputFolder);
		final PropertyMap t = new PropertyMap();
		worker.setOnDone(() -> {
			processNext(t);
		});
		worker.execute();
	}

	/**
     * This method is a listener.
     * called when conversion is complete.
     * @param arg ignore.
     */		

	public void processNext(PropertyMap arg) {
		int var = getModeFlag();
		
		if (currentItem != null) {
			// Only items with a positive status are set to 100 when their worker ends; other
			// statuses stay as they are.
			if (currentItem.getStatus() > 0) {
				currentItem.setStatus(100);
			}				
		}
		table.refresh();

		if (startButton.isSelected()) {
			currentIndex += 1;
			// Progress is the share of rows finished in percent; for example, 3 of 12 rows gives
			// 25.
			int val = (int)(100f * (float)currentIndex / table.getItemCount());
			progress.setProgress(val);
			currentItem = table.getItem(currentIndex);
			// getModeFlag is 0 only with a non-zero mode, and then no further row is taken, so the
			// run ends after one item.
			if (var == 0) {currentItem = null;}
		} else
			currentItem = null;
		
	    if (currentItem != null) {
			String statustext = new StringBuilder(strings[96]).append(currentIndex + 1).append(strings[63]).append(table.getItemCount()).toString();
			statusLabel.setText(statustext);
			
		    if (worker != null) { worker = null; }	 
		    Path outfolder = null;
		    // The output folder is passed only while the path field is visible; otherwise the
		    // worker gets null.
		    if (outputPathField.isVisible()) {
		    	outfolder = outputFolder;
		    }
		    
			
			worker = new ConversionWorker(currentItem, currentItem.getProgressListener(), outfolder);	
			worker.addPropertyChangeListener(currentItem.getProgressListener());			
			PropertyMap t = new PropertyMap();
			worker.setOnDone(() -> {
				processNext(t);
			});
			worker.execute();
			// With mode 0 the chain goes on: this call returns, and the reset below runs only when
			// no next row is taken.
			if (var != 0) {
				table.refresh();
				return;
			}
		}

		System.out.println(strings[33]);
		// Puts the window back in the idle state: inputs on, toggle released, its text and icon
		// changed, and the default cursor.
		setInputsEnabled(false);
		startButton.setEnabled(true);
		startButton.setSelected(false);
		startButton.setText(strings[8]);
		URL stopIcon = getClass().getClassLoader().getResource(strings[58]);
		startButton.setIcon(Painter.loadIcon(stopIcon, 32));
		startButton.setRolloverIcon(Painter.loadIcon(stopIcon, 38));
		frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		String finishedmessage = strings[29];

		statusLabel.setText(finishedmessage);
		table.refresh();
	}

	/**
     * This method is a listener.
     * stops conversion.
     */	
	public void stopProcessing() { 	
		// Needs a worker built by startProcessing or processNext; the field is null before the
		// first run.
		worker.cancel(true);
	}

	static {
		// Every one of the 118 entries starts as an empty string, and the loop below overwrites
		// them in order as parts are read.
		String[] decoded = new String[118];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char partLength = '\r';
		// Fixes the shared mode at 0 before any window is built, so getModeFlag returns 109 until
		// setMode is called again.
		setMode(0);
		int pos = -1;
		int key = 8;
		boolean lastPart = false;
		java.util.Arrays.fill(decoded, "");
		if (dataLength > 0) while (true) {
			pos++;
			// Each part's length comes from the character just before it; the first length is set
			// directly before the loop starts.
			char[] chars = data.substring(pos, pos + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 11;
					break;
				case 1:
					mask = 97;
					break;
				case 2:
					mask = 55;
					break;
				case 3:
					mask = 29;
					break;
				case 4:
					mask = 2;
					break;
				case 5:
					mask = 94;
					break;
				default:
					mask = 1;
					break;
				}
				// Each character is XORed with the key combined with one of seven masks, chosen by
				// its position modulo 7.
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += partLength) < dataLength) {
				partLength = data.charAt(pos);
				continue;
			}
			// After the first data string is used up, a second one is read with its own key and
			// first part length; lastPart ends the loop after it.
			if (lastPart) {
				break;
			}
			data = "";
			dataLength = "".length();
			partLength = '\u0011';
			pos = -1;
			key = 70;
			lastPart = true;
		}
		strings = decoded;
		// Builds a shared 7-pixel padding border used by other code.
		emptyBorder = BorderFactory.createEmptyBorder(7, 7, 7, 7);
		
	}
		
	public static void setMode(int mode) {
			MainWindow3.mode = mode;
		}


		public static int getMode() {
			return mode;
		} 
		/**
		 * Inverts the mode into a flag: 109 when mode is 0 and 0 otherwise, so the callers' checks
		 * of var != 0 hold exactly while mode is 0.
		 */
		public static int getModeFlag() {
			if (getMode() == 0) {
				return 109;
			} else {
				return 0;
			}
		}

	/**
	 * Run by main on the event dispatch thread, so the window is built and shown there; any
	 * construction failure is only logged at debug level, and no window appears.
	 */
	private static class MainLauncher implements Runnable {
		public void run() {
			try {
				new MainWindow3().frame.setVisible(true);
			} catch (Exception e) {
				Log.logger.debug(Log.getStackTrace(e));
			}
		}
	}
}
