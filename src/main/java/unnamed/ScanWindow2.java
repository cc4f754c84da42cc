/*
 * Builds and runs a Swing window that gathers files into a result table, checks licence counts and
 * converts each row with a limited number of background workers. Files come in by drag-and-drop or
 * a folder choice and go through scanFile into the table model. Each option change renumbers the
 * rows and checks them again for invalid or duplicate entries, and that check decides whether the
 * start button is enabled. processAll starts up to the spinner's count of ConversionWorker tasks,
 * and each completion in onRowDone starts the next pending row until runningWorkers drops to zero.
 * These callbacks share currentIndex, processedCount, runningWorkers and outputPath, and every UI
 * string comes from a table built in the static initialiser.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.embed.swing.JFXPanel;
import javafx.stage.DirectoryChooser;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class ScanWindow2 {

    /**
     * Only gates an extra, disabled button added in buildUi.
     */
    private boolean devMode = false;
    /**
     * Feature name used for rows of primary file types in the licence checks; assigned from the
     * string table in the static initialiser.
     */
    private static final String primaryKey ;
    /**
     * Feature name used for rows of secondary file types; checkFeature compares against this exact
     * reference to pick the error wording.
     */
    private static final String secondaryKey ;
    /**
     * Pixel size for every button icon; setRunState uses this plus 6 for rollover icons, e.g. 38.
     */
    private static final int iconSize = 32;

    static ConfigStore appState;

    private JFrame frame;
    SettingsDialog2 settingsPanel = null;
    /**
     * Upper bound of the thread spinner; on an 8-core machine the spinner allows 1 to 8.
     */
    private int threadCount =  Runtime.getRuntime().availableProcessors ();
    /**
     * Default worker count before a run starts; processAll overwrites it with the spinner value.
     */
    private int maxThreads = 4;
    private FileTableModel2 resultTable;
    private ProgressPanel progressBar;
    private JTextField outputField;
    private JLabel statusLabel;

    private JToggleButton startButton;
    /**
     * Set only when the constructor receives no fixed output path; when false the output field,
     * browse button and output resets are all locked.
     */
    private File lastFile = null;
    private Path outputPath = null;
    private boolean outputEditable = true;
    private JButton browseButton;

    // index of the last row handed to a worker
    private int currentIndex = 0 ;

    private JTextField suffixField;
    private JButton removeButton;
    private JCheckBox checkFirst;
    private JCheckBox checkSecond;
    private JCheckBox checkThird;
    private JCheckBox checkFourth;
    private JSpinner indexOffset;
    private JLabel timeLabel;
    private long startTime;
    private JButton clearButton;
    private JButton duplicatesButton;
    private JSpinner threadSpinner;
    /**
     * Rows finished in the current run; onRowDone divides it by the row count to get the progress
     * percent.
     */
    private long processedCount = 0;
    /**
     * Number of workers still chaining rows; processAll sets it to the number started and
     * onRowDone decrements it when a worker finds no next row.
     */
    private int runningWorkers = 0;
    private JCheckBox useOutputTreeCheck;
    private static final AppModel session;
    private JCheckBox checkFifth;
    private JCheckBox checkSixth;
    private static final String[] strings;


    static {
        // String table indexed by position throughout the class; every slot starts as an empty
        // string, so an index past the filled entries still yields text rather than null.
        String[] tmp = new String[147];
        int i = 0;
        // two encoded blocks, each with its own first segment length and key
        String[] blocks = {"", ""};
        int[] firstLengths = {21, 30};
        int[] keys = {49, 86};
        int[] mask = {87, 22, 16, 108, 29, 10, 59};
        java.util.Arrays.fill(tmp, "");
        // For each segment, character n is XORed with the block key XOR mask[n % 7], and the
        // result is interned and stored in the next free slot of tmp.
        for (int block = 0; block < blocks.length; block++) {
            String encoded = blocks[block];
            int segmentLength = firstLengths[block];
            int pos = -1;
            // An empty block is skipped entirely, so its entries stay empty strings.
            if (!encoded.isEmpty()) while (true) {
                pos++;
                char[] chars = encoded.substring(pos, pos + segmentLength).toCharArray();
                for (int n = 0; n < chars.length; n++) {
                    chars[n] = (char) (chars[n] ^ (keys[block] ^ mask[n % 7]));
                }
                tmp[i++] = new String(chars).intern();
                // pos now points at the length character for the next segment; the pos++ at the
                // top of the loop steps past it before the substring is taken.
                pos += segmentLength;
                if (pos >= encoded.length()) {
                    break;
                }
                segmentLength = encoded.charAt(pos);
            }
        }
        strings = tmp;
        // The key constants can only be read after the table is filled, which is why they are
        // assigned here and not at their declarations.
        primaryKey = strings[99];
        secondaryKey = strings[83];
        appState = new ConfigStore();
        session = AppModel.getInstance();
    }



    /**
     * Launch the application.
     */
    public static void main(String[] args) {

        System.out.println (strings[74]);
        // Creating a JFXPanel starts the JavaFX runtime, which the JavaFX DirectoryChooser used in
        // chooseDirectory needs.
        new JFXPanel();
        EventQueue.invokeLater(() -> {
            try {
                // Logging is set up first so that failures in the steps below can be written to
                // the log.
                Path logPath = Paths.get(System.getProperty(strings[53]), strings[47]);
                Log.configure(logPath, strings[75]);

                Messages.init();

                session.register(ScanWindow2.class);
                // Without a licence for this feature the app shows a warning and exits with status
                // 0 before any window is built.
                if (!LicenceService.isLicensed(session, Feature.MSCREATOR_SCAN)) {
                    JOptionPane.showMessageDialog(null, strings[6],
                            strings[146], JOptionPane.WARNING_MESSAGE);
                    System.exit(0);
                }

                Map<?, ?> argMap = ArgParser.parse(args);
                Path outputPath = null;
                // A folder given on the command line becomes a fixed output path, which makes the
                // output field and browse button read-only.
                if (argMap.containsKey(ArgParser.FOLDER_OUTPUT_PATH)) {
                    outputPath = Paths.get((String) argMap.get(ArgParser.FOLDER_OUTPUT_PATH));
                }

                ScanWindow2 window = new ScanWindow2(outputPath);
                BufferedImage img = IconLoader.loadImage(strings[94]);
                if (img != null) window.frame.setIconImage(img);

                window.frame.setVisible(true);
                BusyState.setBusy(false);
            } catch (Throwable e) {
                System.err.println(strings[38] + e);
                Log.logger.debug(Log.stackTrace(e));
            }
        });

    }

    /**
     * Create the application.
     */
    public ScanWindow2(Path outputPath) {

        this.outputPath = outputPath;
        // Editing is allowed only when no output path was supplied.
        this.outputEditable = outputPath == null;
        buildUi();
    }

    public ScanWindow2() {
        this(null);
    }

    private void buildUi() {
        try {
            // If the look-and-feel cannot be set, the failure is only logged and the default one
            // stays.
            UIManager.setLookAndFeel(strings[25]);
        } catch (Exception e) {
            Log.logger.debug(Log.stackTrace(e));
        }

        frame = new JFrame();
        // The settings dialog is created once and reused; its getSettings result is read whenever
        // a scan or conversion starts.
        settingsPanel = new SettingsDialog2(frame);

        try {
            frame.setTitle(getWindowTitle());
            frame.setBounds(100, 100, 874, 607);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.getContentPane().setLayout(new MigLayout("", strings[126],
                    strings[110]));


            // The cell positions come from the MigLayout constraint strings; the panels are added
            // in this order but placed by those constraints.
            frame.getContentPane().add(createButtonPanel(), strings[130]);
            frame.getContentPane().add(createTablePanel(), strings[62]);
            frame.getContentPane().add(createTopPanel(), strings[114]);

            if (devMode) {
                JButton btnLiteKeys = new JButton(strings[41]);
                btnLiteKeys.setEnabled(false);
                btnLiteKeys.addActionListener(e -> {

                });
                frame.getContentPane().add(btnLiteKeys, strings[98]);
            }

            JButton btnSettings = new JButton(strings[64]);
            btnSettings.setEnabled(true);
            // This button opens the key list dialog with the session keys, not settingsPanel;
            // settingsPanel is opened by a button in createButtonPanel.
            btnSettings.addActionListener(e -> openSettings());
            frame.getContentPane().add(btnSettings, strings[118]);
            frame.getContentPane().add(createStatusPanel(), strings[30]);

            // Dropped files go to scanFiles, which adds them to the table and then starts the
            // ConversionTask pass.
            new DropHandler(frame.getContentPane(), this::scanFiles);

        } catch (Exception ex) {
            Log.logger.error(strings[143], Log.stackTrace(ex));
        }
    }

    private void openSettings() {
        // The dialog is disposed on close, so each click creates a new one with the current keys.
        ItemListDialog d = new ItemListDialog(frame, session.getKeys(), new String[] {strings[28], strings[124]});
        d.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        d.setVisible(true);
    }

    private JPanel createStatusPanel() {
        JPanel statusPanel = new JPanel();
        statusPanel.setLayout(new MigLayout(strings[67], strings[65], strings[88]));
        statusLabel = new JLabel(strings[32]);

        statusPanel.add(statusLabel, strings[127]);
        String goIcon = strings[121];
        startButton = new JToggleButton();
        PanelUtil.styleButton(strings[15], goIcon, iconSize, strings[22], startButton);
        statusPanel.add(startButton, strings[8]);
        startButton.setFont(new Font(strings[109], Font.BOLD, 11));
        startButton.addActionListener(e -> processAll());
        // Stays disabled until collectRows or setRunState finds rows with no invalid entries.
        startButton.setEnabled(false);

        progressBar = new ProgressPanel(false);
        // Starts the progress bar with an empty label at 0.
        progressBar.configure(true, false, false, "", 0);
        statusPanel.add(progressBar, strings[106]);

        timeLabel = new JLabel(strings[123]);
        timeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        // Hidden until processAll starts a run.
        timeLabel.setVisible(false);
        statusPanel.add(timeLabel, strings[90]);

        return statusPanel;
    }


    private JPanel createTopPanel() {
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new MigLayout(strings[67], strings[136], strings[141]));

        suffixField = new JTextField();
        suffixField.setText("");
        topPanel.add(suffixField, strings[69]);
        suffixField.setColumns(10);

        topPanel.add(createOptionsPanel(), strings[108]);

        JLabel lblNewLabel = new JLabel(strings[80]);
        lblNewLabel.setHorizontalAlignment(SwingConstants.LEFT);
        topPanel.add(lblNewLabel, strings[4]);

        indexOffset = new JSpinner();
        // Allowed range is 1 to 1000, default 1; it sets the number given to the first row, and
        // any change renumbers every row.
        indexOffset.setModel(new SpinnerNumberModel(1,1, 1000, 1));
        indexOffset.addChangeListener(e->onOptionChanged(indexOffset));
        topPanel.add(indexOffset, strings[23]);

        addThreadSpinner(topPanel);

        JLabel lblSubfolder = new JLabel(strings[57]);
        topPanel.add(lblSubfolder, strings[104]);

        useOutputTreeCheck = new JCheckBox(strings[117]);
        topPanel.add(useOutputTreeCheck, strings[34]);

        outputField = new JTextField();
        topPanel.add(outputField, strings[17]);
        outputField.setColumns(10);

        if (outputPath != null) {
            outputField.setText(outputPath.toString());
        }
        // With a fixed output path the field shows it but cannot be edited.
        outputField.setEnabled(outputEditable);

        JLabel lblOutput = new JLabel(strings[113]);
        lblOutput.setHorizontalAlignment(SwingConstants.LEFT);
        topPanel.add(lblOutput, strings[18]);

        browseButton = new JButton(strings[120]);
        browseButton.setEnabled(outputEditable);
        if (outputEditable) {
            browseButton.addActionListener(e -> {

                // If the chooser is cancelled, chooseOutputPath returns the path already in the
                // field, so the text stays the same.
                var path = chooseOutputPath();
                outputField.setText(path == null ? "" : path.toString());
            });
        }
        topPanel.add(browseButton, strings[11]);

        return topPanel;
    }

    private void addThreadSpinner(JPanel topPanel) {
        JPanel threadPanel = new JPanel();
        topPanel.add(threadPanel, strings[63]);
        threadPanel.setLayout(new MigLayout(strings[67], strings[45], strings[88]));

        JLabel lblThreads = new JLabel(strings[61]);
        threadPanel.add(lblThreads, strings[2]);

        threadSpinner = new JSpinner();
        // Default is the smaller of maxThreads and the core count; with 2 cores it starts at 2,
        // with 16 at 4, and never exceeds the core count.
        threadSpinner.setModel(new SpinnerNumberModel(Math.min(maxThreads, threadCount), 1, threadCount, 1));
        threadPanel.add(threadSpinner, strings[19]);
    }

    private JPanel createOptionsPanel() {
        JPanel optionPanel = new JPanel();

        optionPanel.setBorder(new TitledBorder(UIManager.getBorder(strings[52]), strings[27], TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
        optionPanel.setLayout(new MigLayout(strings[67], strings[93], strings[10]));

        // checkFirst starts selected; onOptionChanged forces it on and disables it whenever
        // checkSecond, checkThird and checkFourth are all cleared.
        checkFirst = new JCheckBox(strings[13]);
        checkFirst.addActionListener(e -> onOptionChanged(checkFirst));
        checkFirst.setSelected(true);
        optionPanel.add(checkFirst, strings[101]);

        checkSecond = new JCheckBox(strings[14]);
        checkSecond.addActionListener(e -> onOptionChanged(checkSecond));
        optionPanel.add(checkSecond, strings[137]);

        checkThird  = new JCheckBox(strings[56]);
        checkThird .addActionListener(e -> onOptionChanged(checkThird));
        optionPanel.add(checkThird , strings[79]);

        checkFourth = new JCheckBox(strings[142]);
        checkFourth.addActionListener(e -> onOptionChanged(checkFourth));
        optionPanel.add(checkFourth, strings[59]);

        checkFifth  = new JCheckBox(strings[102]);
        checkFifth.setSelected(true);
        checkFifth .addActionListener(e -> onOptionChanged(checkFifth));
        optionPanel.add(checkFifth , strings[107]);

        checkSixth = new JCheckBox(strings[0]);
        checkSixth.setSelected(true);
        checkSixth.addActionListener(e -> onOptionChanged(checkSixth));
        optionPanel.add(checkSixth, strings[36]);

        return optionPanel;
    }

    private JPanel createTablePanel() {
        JPanel tablePanel = new JPanel();
        tablePanel.setLayout(new MigLayout(strings[67], strings[138], strings[122]));
        resultTable = new FileTableModel2();
        // Reacts only once a selection gesture has settled, so dragging a selection does not
        // update the button on every step.
        resultTable.getTable().getSelectionModel().addListSelectionListener(event -> {
            if (!event.getValueIsAdjusting()) {
                updateRemoveButton(resultTable.getTable());
            }
        });
        JScrollPane scrollPane = new JScrollPane(resultTable.getTable());
        scrollPane.setViewportView(resultTable.getTable());

        // These four columns are hidden from view; copySelectedRows still reads their values from
        // the row objects.
        resultTable.hideColumn(Column.FILEPATH.index());
        resultTable.hideColumn(Column.FILEEXT.index());
        resultTable.hideColumn(Column.ID.index());
        resultTable.hideColumn(Column.STATE.index());


        resultTable.getTable().getColumnModel().getColumn(Column.FILETYPE.index()).setPreferredWidth(40);
        resultTable.getTable().getColumnModel().getColumn(Column.FILETYPE.index()).setMaxWidth(40);

        resultTable.getTable().getColumnModel().getColumn(Column.FILENAME.index()).setPreferredWidth(100);
        resultTable.getTable().getColumnModel().getColumn(Column.FILENAME.index()).setMaxWidth(400);

        resultTable.getTable().getColumnModel().getColumn(Column.STATUS.index()).setPreferredWidth(150);
        resultTable.getTable().getColumnModel().getColumn(Column.STATUS.index()).setMaxWidth(400);
       resultTable.getTable().getColumnModel().getColumn(Column.COMMENT.index()).setPreferredWidth(150);


        tablePanel.add(scrollPane, strings[37]);

        JPopupMenu popupMenu = new JPopupMenu();
        // The popup is attached to both the scroll pane and the table, so it can be opened from
        // the table or from the empty area around it.
        attachPopup (scrollPane, popupMenu);
        attachPopup (resultTable.getTable(), popupMenu);
        popupMenu.add(new JLabel(strings[16]));

        popupMenu.addSeparator();

        JMenuItem mntmCopySelected = new JMenuItem(strings[9]);
        popupMenu.add(mntmCopySelected);
        mntmCopySelected.addActionListener(e -> copySelectedRows(false));

        JMenuItem mntmCopySelectedWith = new JMenuItem(strings[68]);
        popupMenu.add(mntmCopySelectedWith);
        mntmCopySelectedWith.addActionListener(e -> copySelectedRows (true));

        return tablePanel;
    }

    private JPanel createButtonPanel() {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new MigLayout(strings[135], strings[112], strings[87]));

        JButton addFolderButton = new JButton();
        PanelUtil.styleButton("", strings[33], iconSize, strings[145], addFolderButton);
        addFolderButton.setEnabled(false);
        addFolderButton.addActionListener(e -> {
            // Opens the chooser at the directory named by a system property and scans the chosen
            // folder with a fixed pattern.
            Path targetPath = chooseDirectory(Paths.get(System.getProperty(strings[20])));
            if (targetPath != null) {
                scanFolder(targetPath, strings[140]);
            }
        });
        buttonPanel.add(addFolderButton, strings[78]);

        JButton addTemplateButton = new JButton();
        PanelUtil.styleButton("", strings[29], iconSize, strings[7], addTemplateButton);
        addTemplateButton.setEnabled(false);
        buttonPanel.add(addTemplateButton, strings[50]);

        removeButton = new JButton();
        PanelUtil.styleButton("", strings[3], iconSize, strings[5], removeButton);
        removeButton.addActionListener(e -> removeSelectedRows());
        removeButton.setEnabled(false);
        buttonPanel.add(removeButton, strings[1]);


        JButton loadErrorsButton = new JButton();
        PanelUtil.styleButton("", strings[44], iconSize, strings[100], loadErrorsButton);
        loadErrorsButton.addActionListener(e -> {
            // Opens the shared settings dialog, whose values later scans and conversions read.
            settingsPanel.setVisible(true);
        });
        buttonPanel.add(loadErrorsButton, strings[128]);

        duplicatesButton = new JButton();
        PanelUtil.styleButton("", strings[42], iconSize, strings[103], duplicatesButton);
        // Runs the same invalid-row and duplicate check that option changes trigger, selecting any
        // duplicate-position rows.
        duplicatesButton.addActionListener(e -> refreshSelection());
        buttonPanel.add(duplicatesButton, strings[116]);


        clearButton = new JButton();
        PanelUtil.styleButton("", strings[82], iconSize, strings[132], clearButton);
        clearButton.addActionListener(e -> {
            // Clearing also drops an editable output path, so the next scan sets it again from the
            // first file's folder.
            resultTable.clear();
            resetOutputPath();
            if (startButton != null) {
                startButton.setEnabled(false);
            }
        });

        buttonPanel.add(clearButton, strings[139]);

        return buttonPanel;
    }

    private String getWindowTitle() {
        return strings[89];
    }

    private void resetOutputPath() {
        // A fixed command-line output path is never reset.
        if (outputEditable) {
            outputPath = null;
        }
    }

    private void updateRemoveButton(JTable tbl) {
        // Enables removal only with a selection; the tooltip includes the count when more than one
        // row is selected.
        int count = tbl.getSelectedRows().length;
        removeButton.setEnabled(false);
        if (count>0){
            removeButton.setEnabled(true);
            if (count >1) {
                removeButton.setToolTipText(strings[111]+count+strings[12]);
            } else {
                removeButton.setToolTipText(strings[133]);
            }
        } else {
            removeButton.setToolTipText(strings[31]);

        }
    }

    /**
     * JTable returns selected indices in ascending order and each removal shifts later rows up by
     * one, so the number already removed is subtracted; selecting rows 2, 5 and 7 removes index 2,
     * then 4, then 5.
     */
    private void removeSelectedRows() {
        removeButton.setEnabled(false);
        int[] selectedRows = resultTable.getTable().getSelectedRows();
        if (resultTable.getTable().getSelectedRows().length > 0) {

            int i = 0;
            for (int selectedRow : selectedRows) {
                selectedRow -= i++;
                resultTable.removeRow(selectedRow);
            }
        }

        // An empty table drops an editable output path and disables start.
        if (resultTable.getTable().getRowCount() == 0) {
            resetOutputPath();
            startButton.setEnabled(false);
        }

    }

    /**
     * With includeHeader, writes a header line and then each selected row as tab-separated fields;
     * without it, writes only each row's id. Each line ends with the same separator string.
     */
    private void copySelectedRows(boolean includeHeader) {
        int[] selectedRows = resultTable.getTable().getSelectedRows();
        if (resultTable.getTable().getSelectedRows().length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            if (includeHeader) {
                stringBuilder.append(strings[134] + strings[60]);
            }

            for (int row : selectedRows) {
                ConfigLoader info = resultTable.getRow(row);
                String infoLine = includeHeader ? info.getPath() + "\t" + info.getFileName() + "\t" + info.getId()
                        + "\t" + info.getFileExt() + "\t" + info.getFileType() + "\t"
                        + info.getStatus() + "\t" + info.getComment() + "\t" + info.getState() : String.valueOf(info.getId());

                stringBuilder.append(infoLine + strings[92]);
            }

            StringSelection stringSelection = new StringSelection(stringBuilder.toString());
            // Replaces the system clipboard contents; with no selection nothing is copied.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stringSelection, null);
        }
    }

    /**
     * The source argument is not read; every option change runs the same steps.
     */
    private void onOptionChanged (Object source) {
      // At least one of these three options must be on for checkFirst to be optional; otherwise
      // checkFirst is forced on and locked.
      if (checkSecond.isSelected() || checkThird.isSelected() || checkFourth.isSelected()) {
          checkFirst.setEnabled(true);
      } else {
          checkFirst.setSelected(true);
          checkFirst.setEnabled(false);
      }
        refreshRows();
    }

    /**
     * Renumbers rows from the offset spinner, so with offset 5 the rows get 5, 6, 7 and so on, and
     * re-applies every option flag to each row.
     */
    private void refreshRows() {
        int startIndex = (Integer) indexOffset.getValue();
        for (int i=0; i < resultTable.getRowCount(); i++) {
            ConfigLoader row = resultTable.getRow(i);
            row.update(startIndex + i, checkSecond.isSelected(), checkThird.isSelected(),
                    checkFirst.isSelected(), checkFourth.isSelected(), checkFifth.isSelected(), checkSixth.isSelected());
        }
        refreshSelection();
        resultTable.getTable().repaint();
    }

    /**
     * collectRows must run first, because it sets the start button from the invalid check before
     * selectDuplicates changes the selection.
     */
    private void refreshSelection() {
        collectRows();
        selectDuplicates();
     }

    /**
     * Passing true disables the output field, browse button, clear and duplicates buttons for a
     * run; false enables them again. The output controls are left alone when the path is fixed.
     */
    private void setControlsEnabled(boolean enabled) {
        if (outputEditable) {
            outputField.setEnabled(!enabled);
            outputField.setEditable(!enabled);
            browseButton.setEnabled(!enabled);
        }

        clearButton.setEnabled(!enabled);
        duplicatesButton.setEnabled(!enabled);
    }

    private void scanFolder(Path sourcePath, String patternFilter) {
        try {
            Path path = sourcePath.toAbsolutePath();
            // A filter that does not start with the expected prefix gets one added before it
            // reaches the FileCollector.
            if (!patternFilter.startsWith(strings[105]))
                patternFilter = strings[51]+patternFilter;

            FileCollector fv = new FileCollector(patternFilter);
            Files.walkFileTree(path, fv);
            // finish must run after the walk and before fv.paths is read.
            fv.finish();

            // outputPath is set from the field before scanning, so it is not null and scanFile
            // does not replace it with the scanned folder.
            outputPath = Paths.get(outputField.getText());
            // New rows are numbered after the existing ones; with offset 1 and 3 rows already
            // listed, the first new row gets 4 and each file moves the counter by the rows it
            // added.
            int index = (int) indexOffset.getValue() + resultTable.getRowCount();
            int counter = 0;
            for (String filePath:fv.paths) {
                File file = new File(filePath);
                counter+=scanFile (file, index + counter);
            }
            // Runs the table-wide ConversionTask even when nothing was added.
            startProcessing();
        } catch (IOException e) {
            Log.logger.debug(Log.stackTrace(e));
        }
    }

    private void scanFiles(File[] files) {
        // Uses the same numbering as scanFolder: offset plus current row count, moved on by each
        // file's row count.
        int index = (int) indexOffset.getValue() + resultTable.getRowCount();
        int counter = 0;
        for (File file:files) {
            counter+=scanFile (file, index + counter);
        }
        startProcessing();
    }

    /**
     * Returns how many rows the file added, so callers can number the next file's rows right after
     * this one's.
     */
    private int scanFile(File file, int rowIndex) {
        ScanCounter sc = new ScanCounter(rowIndex);
        List<ConfigLoader> results = ConfigLoader.scan(file, sc, settingsPanel.getSettings(), resultTable,
                checkSecond.isSelected(), checkThird.isSelected(), checkFirst.isSelected(),
                checkFourth.isSelected(), checkFifth.isSelected(), checkSixth.isSelected());
        // A file that yields no rows adds nothing and does not touch the output path.
        if (PathChecks.isEmpty (results)) {
            return 0;
        }
        Path thisOutput = file.toPath().getParent().toAbsolutePath();
        // The first file that yields rows while no output path is set chooses its parent folder as
        // the output and shows it in the field.
        if (outputPath == null) {
            outputPath = thisOutput;
            outputField.setText(outputPath.toString());
        }


        for (ConfigLoader result : results) {
            resultTable.addRow(result);
        }
        return results.size();
    }


    /**
     * Start is enabled only when findInvalid reports no rows and the table is not empty.
     */
    private void collectRows() {
        List<ConfigLoader> rows = new ArrayList<>();
        for (int i = 0; i < resultTable.getRowCount(); i++) {
            rows.add (resultTable.getRow(i));
        }

        List<ConfigLoader> duplicates = ConfigLoader.findInvalid(rows, null );
        startButton.setEnabled (PathChecks.isEmpty (duplicates) && (resultTable.getRowCount() > 0));
    }

    private void selectDuplicates() {
        List<ConfigLoader> rows = new ArrayList<>();
        for (int i = 0; i < resultTable.getRowCount(); i++) {
            rows.add (resultTable.getRow(i));
        }

        List<ConfigLoader> dups = ConfigLoader.findDuplicates(rows, null );
        // If there are no duplicates the current selection is left as it is.
        if (PathChecks.isEmpty (dups)) {
            return;
        }

        resultTable.getTable().clearSelection();

        for (int i = 0; i < resultTable.getRowCount(); i++) {
              // Only rows whose status code equals DUPLICATEPOSITION are selected after the
              // selection is cleared.
              if (resultTable.getRow(i).getStatus() == ItemStatus.DUPLICATEPOSITION.code()) {
                resultTable.getTable().addRowSelectionInterval(i, i);
            }
        }

    }


    private Path chooseDirectory(Path existingPath)  {
        Path selectedPath = null;

        DirectoryChooser directoryChooser = new DirectoryChooser();
        directoryChooser.setTitle(Translator.translate(strings[84], new Object[0]));

        // The chooser opens at the given path only if it exists; otherwise it uses its default
        // location.
        if (existingPath != null && existingPath.toFile().exists() ) {
            directoryChooser.setInitialDirectory(existingPath.toFile());
        }

        FileDialogs chooser = new FileDialogs(directoryChooser);
        File selectedDirectory = chooser.showDialog();

        if (selectedDirectory != null ) {
            // If the chosen directory does not exist but its parent does, the parent is returned;
            // if neither exists, or the dialog is cancelled, the result is null.
            if (selectedDirectory.exists()) {
                selectedPath = selectedDirectory.toPath();
            } else if (selectedDirectory.getParentFile().exists()) {
                selectedPath = selectedDirectory.getParentFile().toPath();
            }
        }
        return selectedPath;
    }

    private Path chooseOutputPath() {
        // This also overwrites the shared outputPath with the field's current text before the
        // dialog opens.
        outputPath = Paths.get(outputField.getText());
        Path outputDirectory = outputPath;
        Path path = chooseDirectory(outputDirectory);
        if (path != null) {
            outputDirectory = path.toAbsolutePath();
        }
        // A cancelled chooser returns the field's path unchanged; a chosen one is returned as an
        // absolute path.
        return outputDirectory;
    }


    /**
     * Runs one ConversionTask over the whole table with a wait cursor; onProcessingDone restores
     * the cursor and the start button.
     */
    private void startProcessing () {

        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        startButton.setEnabled(false);
        startButton.setText(strings[91]);

        // The progress bar is both passed in and registered as a listener for the task's property
        // changes.
        ConversionTask task = new ConversionTask(settingsPanel.getSettings(), resultTable, progressBar);
        task.addPropertyChangeListener(progressBar);

        task.setOnDone(this::onProcessingDone);
        task.execute();
    }

    /**
     * After the table pass, start is re-enabled only if rows exist, and the invalid and duplicate
     * checks run again on the refreshed rows.
     */
    private void onProcessingDone() {
        System.out.println(strings[39]);
        resultTable.refresh();
        progressBar.setProgress (0);

        setRunState(true);
        refreshSelection();
        statusLabel.setText(strings[70] + resultTable.getRowCount());
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    private void processAll() {
        // A missing licence key, or too low a feature count, stops the run before any control is
        // changed.
        if (!checkPrerequisites()) {
            return ;
        }
        setControlsEnabled(true);
        timeLabel.setVisible(true);
        startTime = System.currentTimeMillis();

        outputPath = Paths.get( outputField.getText() );
        String path = new File(this.getClass().getProtectionDomain().getCodeSource().getLocation().getPath()).getAbsolutePath();
        path = path.replace(strings[85], " ");
        path = path.substring(0, path.lastIndexOf(File.separator));

        setRunState (false);
        processedCount = 0;
        progressBar.setProgress (0);

        // Set to -1 so that the first row handed out is index 0.
        currentIndex = -1;

        maxThreads = (Integer) threadSpinner.getValue();
        Log.logger.info(strings[96], maxThreads);

        // Starts up to maxThreads workers on rows 0, 1, 2 and so on, stopping early when getRow
        // gives null; with 4 threads and 10 rows it starts rows 0 to 3, leaving currentIndex at 3.
        for (int i =1; i <=maxThreads; i++) {
            ConfigLoader info = resultTable.getRow(currentIndex + 1);
            if (info != null) {
                currentIndex++;
                statusLabel.setText(strings[66] + (currentIndex + 1) + strings[81] + resultTable.getRowCount());
                Path outPath = resolveTarget(outputPath, info);
                ConversionWorker task = new ConversionWorker(settingsPanel.getSettings(),info, info.getProgressListener(),false, outPath, suffixField.getText());
                // only for the first task
                if (i ==1) {
                    try {
                        ConfigLoader.prepareOutput(outPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                task.addPropertyChangeListener(info.getProgressListener());
                // Each worker chains through onRowDone, which picks up the next row, so the number
                // of running workers stays the same until rows run out.
                task.setOnDone (() -> onRowDone (info));
                task.execute();
                BusyState.setBusy(false);
            }
        }
        // Equals the number of workers actually started, e.g. 2 when the table has only 2 rows.
        runningWorkers = currentIndex + 1;
    }

    /**
     * A DISTRIB key skips the count checks; otherwise the number of secondary-type rows and then
     * primary-type rows must each fit within their feature's licensed count.
     */
    private boolean checkPrerequisites() {
        var keys = session.getKeys();
        if (keys == null) {
            return false;
        }

        if (keys.getEdfType() == EdfType.DISTRIB) {
            return true;
        }

        int msnFileCount = resultTable.countOfType(FileType.secondaryTypes());
        if (msnFileCount > 0) {
            if (!checkFeature(keys, secondaryKey, msnFileCount)) {
                return false;
            }
        }

        int mscFileCount = resultTable.countOfType(FileType.primaryTypes());
        if (mscFileCount > 0) {
            if (!checkFeature(keys, primaryKey, mscFileCount)) {
                return false;
            }
        }

        return true;
    }

    private boolean checkFeature(ObfuscationKeys keys, String feature, int count) {
        // A missing feature and a count below the number of rows are both refused; with 5
        // secondary rows and a count of 3, this returns false.
        LicenseFeature licenseFeature = keys.getFeature(feature);

        if (licenseFeature == null) {
            // The reference comparison is true only when the secondaryKey constant itself was
            // passed, as checkPrerequisites does.
            showError(strings[46], feature == secondaryKey);
            return false;
        }

        if (licenseFeature.getCount() < count) {
            showError(strings[125], feature == secondaryKey);
            return false;
        }
        return true;

    }

    private void showError(String key, boolean forMSNF) {
        System.err.println(key);

        StringBuilder sb = new StringBuilder();

        String title = "";
        // The key is matched by reference against interned table entries; a key that matches
        // neither branch shows an empty message and title.
        if (key == strings[26]) {
            sb.append(strings[21]);
            sb.append(forMSNF ? strings[115] : strings[49]);
            title =  strings[55];

        } else if (key == strings[35]) {

            sb.append(strings[71]);
            sb.append(forMSNF ? strings[77] : strings[86]);
            title = strings[131];
        }

        JOptionPane.showMessageDialog(this.frame, sb.toString(), title, JOptionPane.ERROR_MESSAGE);

    }


    private Path resolveTarget(Path outPath, ConfigLoader info) {
        // With the tree option on, the row's path loses its filesystem prefix and is placed under
        // outputPath, so the source folder layout is mirrored; this uses the outputPath field, not
        // the outPath argument.
        if (useOutputTreeCheck.isSelected()) {
            Path pth = info.getPath();
            String dn = pth.toString();
            String pr = FilenameUtils.getPrefix(dn);
            dn = dn.substring(pr.length());
            outPath = outputPath.resolve(dn);
        }
        Log.logger.info(strings[95], info.getFileName(), outPath);


        // A missing target folder is created; if that fails it is only logged, and the path is
        // still returned.
        if (!outPath.toFile().exists() &&
                (! outPath.toFile ().mkdirs ())) {
            Log.logger.error(strings[73], outPath);
        }
        return outPath;
    }

    /**
     * Runs as each worker finishes: it updates progress, then either hands this worker's slot to
     * the next row or, when none is pending, retires the slot.
     */
    private void onRowDone(ConfigLoader info) {
        processedCount++;
        // log an error if the licence count is insufficient
        if (info.getState() == 1) {
            var keys = session.getKeys();
            if (FileType.isPrimary(info.getFileExt())) {

                if (!keys.hasCount(primaryKey,1)) {
                    Log.logger.error(strings[43], primaryKey);
                }
            } else if (FileType.isSecondary(info.getFileExt())) {
                if (!keys.hasCount(secondaryKey,1)) {
                    Log.logger.error(strings[24], secondaryKey);
                }

            }
        }

        // Percent of rows done in this run; 3 of 12 rows gives 25.
        int progress = (int)((100f * processedCount) / resultTable.getRowCount());
        progressBar.setProgress (progress);
        Log.logger.info(strings[40],  info.getFileName());

        BusyState.setBusy (false);
        resultTable.refresh();
        // Moves on to the next row after the last one handed out; processAll left this at the last
        // row it started.
        currentIndex++;
        var nextInfo = resultTable.getRow(currentIndex);
        // Only a row still in state -1 is started; any other state ends this worker's chain.
        if (nextInfo != null && nextInfo.getState() == -1) {
            statusLabel.setText(strings[119] + (currentIndex + 1) + strings[129] + resultTable.getRowCount());
            Path outPath = resolveTarget(outputPath, nextInfo);
            ConversionWorker task = new ConversionWorker(settingsPanel.getSettings(),nextInfo, nextInfo.getProgressListener(),
                    false, outPath, suffixField.getText());
            task.addPropertyChangeListener(nextInfo.getProgressListener());
            task.setOnDone (() -> onRowDone (nextInfo));
            task.execute();
            resultTable.refresh();
        } else if (--runningWorkers == 0) {
            Log.logger.info(strings[144]);

            setControlsEnabled(false);
            setRunState(true);

            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            statusLabel.setText(strings[97] + resultTable.getRowCount() + strings[58]);
            resultTable.refresh();
        }
    }


    private static void attachPopup (Component component, final JPopupMenu popupMenu)
    {
        component.addMouseListener(new PopupMouseListener(popupMenu));
    }

    /**
     * Runnable mode enables start only when rows exist and clears the toggle's pressed state; the
     * label, icon and a 6-pixel larger rollover icon switch with the mode.
     */
    private void setRunState(boolean isRunnable) {
        if (startButton == null) return;
        // Guards calls made before the table model exists.
        int rowCount = resultTable != null? resultTable.getRowCount() : 0;
        startButton.setEnabled(isRunnable && rowCount > 0);
        startButton.setSelected(false);

        String text = isRunnable ? strings[48]: strings[72];
        startButton.setText(text);
        String goIcon =  isRunnable ? strings[54]: strings[76];
        startButton.setIcon(IconLoader.loadIcon(goIcon, iconSize));
        startButton.setRolloverIcon(IconLoader.loadIcon(goIcon, iconSize + 6));
    }

}
