/*
 * Builds and runs a Swing window that copies a scanned set of Document2 items from a chosen source
 * directory to an output directory, after checking that the output drive has room. A source path
 * typed, dropped or browsed goes to validateSource, which starts a ScanWorker and, if no output
 * has been set yet, proposes one and calls validateOutput. validateOutput reads the usable space
 * of the output path's root, and checkSpace compares it with an estimate built from fileCount and
 * totalBytes. The start button runs startCopy off the event thread, and startCopy hands the
 * worker's results to copyFiles one item at a time. All UI texts, fonts and layout constraints
 * come from the static strings table, which the static initializer fills before main runs.
 */
package unnamed;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import geometry2.Vector2;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntConsumer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

public class CopyWizard extends JFrame {
    private static final long serialVersionUID = 1L;
    /**
     * Holds the one window that main creates; dialogs and file choosers use it as their parent.
     */
    private static CopyWizard mainWindow;
    
    /**
     * Replaced on every successful validateSource; the start button reads its results, so starting
     * a copy needs a source to have been validated first.
     */
    private ScanWorker worker = null;
    
    private static JButton browseInputButton;
    private static JButton startButton;
    private static JButton exitButton;
    private Context outputProgress;
    private Context secondaryProgress;
    
    private static JTextField sourcePathField;
    private static FileChooser fileChooser;
    private static String lastSourceDir = "";
    
    private static JLabel progressLabel;
    
    private static JPanel outputPanel;
    
    static JLabel statusLabel;
    
    private JScrollPane logScrollPane;
    private LogTextArea logArea;
    private JPanel logPanel;
    
    /**
     * Sized to the number of available processors when the class loads.
     */
    private static final ExecutorService executor = Executors
	    .newFixedThreadPool(Runtime.getRuntime().availableProcessors());
    private JPanel inputPanel;
    private JLabel freeSpaceLabel;
    private JLabel sizeLabel;
    private JSpinner limitSpinner;
    private JLabel limitLabel;
    private JRadioButton firstModeRadio;
    private JRadioButton secondModeRadio;
    private final ButtonGroup modeGroup = new ButtonGroup();
    private JTextField outputPathField;
    private JLabel outputLabel;
    private JLabel freeSpaceValueLabel;
    private JButton browseOutputButton;
    private JPanel checkPanel;
    private Context sourceProgress;
    OptionLabel option1;
    private OptionLabel option2;
    OptionLabel option3;
    OptionLabel option4;
    OptionLabel option5;
    OptionLabel option6;
    OptionLabel option7;
    private JLabel requiredSpaceValueLabel;
    private JPanel modePanel;
    private final ButtonGroup radioGroup = new ButtonGroup();
    /**
     * Set by validateSource and drives both the start button and the enabled state of the output
     * panel.
     */
    private boolean sourceValid = false;
    private boolean outputValid = false;
    /**
     * Usable bytes on the output root, refreshed by validateOutput and read by checkSpace.
     */
    private long freeSpaceBytes = 0;
    private long requiredSpaceBytes = 0;
    /**
     * Bytes estimated per scanned file; checkSpace uses fileCount times this as a lower bound for
     * the space needed.
     */
    private float expansionFactor = 1.5f;
    /**
     * Multiplier on totalBytes for the copied data and for one archive format in checkSpace.
     */
    private float compressionFactor = 28f;
    /**
     * Multiplier on totalBytes for the other archive format.
     */
    private float overheadFactor = 1f;
    
    /**
     * Inputs to checkSpace; nothing in this class assigns them beyond these initial zeros.
     */
    int fileCount = 0;
    long totalBytes = 0;
    
    /**
     * While false, each validated source also rewrites the output path to a proposed location.
     */
    private boolean outputChecked = false;
    
    /**
     * True only while startCopy runs; confirmExit asks before quitting when it is set.
     */
    boolean copying = false;

    private JSpinner delaySpinner;
    private JLabel delayLabel;
    private JCheckBox delayCheckBox;
    private JCheckBox limitCheckBox;
    private JPanel settingsPanel;
    /**
     * Filled once by the static initializer; indexes into it give every label text, font name and
     * MigLayout constraint used here.
     */
    private static final String[] strings;
    /**
     * Thresholds for zero padding in formatDecimal, indexed by the number of remaining fraction
     * digits.
     */
    private static final int[] POWERS_OF_TEN;
    private JCheckBox skipErrorsCheckBox;
    private JPanel extraPanel;
    JCheckBox copyDataCheckBox;
    JCheckBox advancedCheckBox;
    JCheckBox archiveCheckBox;
    private JCheckBox checksumCheckBox;
    private JRadioButton altModeRadio;
    private JRadioButton defaultModeRadio;
    private final ButtonGroup radioGroup2 = new ButtonGroup();
    private JComboBox archiveTypeCombo;
    JPanel archivePanel;

    /**
     * The construction order matters: widgets must exist before updateControls and setPanelEnabled
     * touch them, and pack runs before the extras panel is added.
     */
    public CopyWizard() {
	addWindowListener(new MainWindowListener(this));
	setIconImage(Toolkit
		.getDefaultToolkit()
		.getImage(
			CopyWizard.class
				.getResource(strings[28])));
	setTitle(strings[103]);
	setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
	getContentPane().setLayout(
		new MigLayout("", strings[105], strings[58]));

	inputPanel = new JPanel();
	final String groupTitle = strings[61];
	final TitledBorder border = new TitledBorder(new EtchedBorder(
		EtchedBorder.LOWERED, null, null), groupTitle, TitledBorder.LEADING,
		TitledBorder.TOP, null, new Color(0, 0, 0));
	border.setTitleFont(border.getTitleFont().deriveFont(Font.BOLD | Font.ITALIC));
	inputPanel.setBorder(border);
	getContentPane().add(inputPanel, strings[5]);
	inputPanel.setLayout(new MigLayout("", strings[115], strings[74]));
	
	// Dropping files anywhere on the input panel shows a blue drop border and uses only the first
	// dropped file as the source.
	new FileDropHandler(inputPanel, ComponentUtil.createDropBorder(Color.BLUE, groupTitle),
		true, files -> {
	    setSourceFromFiles(files);
	} );
	
	final JLabel sourceLabel = new JLabel(strings[145]);
	inputPanel.add(sourceLabel, strings[46]);
	
	// Hidden at the end of construction; ScanWorker is given it for scan progress.
	sourceProgress = new Context();
	inputPanel.add(sourceProgress, strings[134]);
	
	statusLabel = new JLabel(strings[128]);
	inputPanel.add(statusLabel, strings[150]);
	statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
	
	sourcePathField = new JTextField();
	inputPanel.add(sourcePathField, strings[104]);
	sourcePathField.setFont(new Font(strings[15], Font.PLAIN, 10));
	sourcePathField.addKeyListener(new KeyReleaseUpdateListener(this));
	sourcePathField.setColumns(10);
	new FileDropHandler(sourcePathField,
		files -> {
	    setSourceFromFiles(files);
	});
	
	browseInputButton = new JButton(strings[157]);
	inputPanel.add(browseInputButton, strings[41]);
	browseInputButton.addActionListener(event -> {
	    chooseSource();
	});
	
	firstModeRadio = new JRadioButton(strings[52]);
	firstModeRadio.setSelected(true);
	modeGroup.add(firstModeRadio);
	inputPanel.add(firstModeRadio, strings[6]);
	firstModeRadio.addActionListener(event -> {
	    updateControls(firstModeRadio);
	});
	
	checkPanel = new JPanel();
	checkPanel.setBorder(new LineBorder(Color.LIGHT_GRAY));
	inputPanel.add(checkPanel, strings[3]);
	
	option1 = new OptionLabel(strings[35]);
	checkPanel.add(option1, strings[45]);
	
	option2 = new OptionLabel(strings[70]);
	checkPanel.add(option2, strings[94]);
	
	option3 = new OptionLabel(strings[67]);
	checkPanel.add(option3, strings[121]);
	
	option4 = new OptionLabel(strings[64]);
	checkPanel.add(option4, strings[98]);
	
	option5 = new OptionLabel(strings[113]);
	checkPanel.add(option5, strings[158]);
	
	option6 = new OptionLabel(strings[95]);
	checkPanel.add(option6, strings[151]);
	
	option7 = new OptionLabel(strings[152]);
	checkPanel.add(option7, strings[25]);
	checkPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
	
	outputPanel = new JPanel();
	final JLabel outputTitle = new JLabel(strings[92]);
	outputTitle.setOpaque(true);
	outputTitle.setFont(outputTitle.getFont().deriveFont(Font.BOLD | Font.ITALIC));
	final TitledLabelBorder outputBorder = new TitledLabelBorder(outputTitle,
		outputPanel, BorderFactory.createEtchedBorder());
	outputPanel.setBorder(outputBorder);
	
	new FileDropHandler(outputPanel, ComponentUtil.createDropBorder(Color.BLUE, outputTitle.getText()),
		true, files -> {
	    setOutputFromFiles(files);
	});

	
	getContentPane().add(outputPanel, strings[68]);
	outputPanel.setLayout(new MigLayout("", strings[34], strings[84]));
	
	outputLabel = new JLabel(strings[72]);
	outputPanel.add(outputLabel, strings[122]);
	
	outputPathField = new JTextField();
	outputPathField.setFont(new Font(strings[15], Font.PLAIN, 10));
	outputPathField.setColumns(10);
	outputPathField.addKeyListener(new KeyReleaseSyncListener(this));
	outputPanel.add(outputPathField, strings[78]);
	
	browseOutputButton = new JButton(strings[91]);
	browseOutputButton.addActionListener(event -> {
	    chooseOutput();
	});
	outputPanel.add(browseOutputButton, strings[16]);
	
	settingsPanel = new JPanel();
	outputPanel.add(settingsPanel, strings[29]);
	settingsPanel.setLayout(new MigLayout("", strings[147],
		strings[87]));
	
	limitCheckBox = new JCheckBox(strings[18]);
	limitCheckBox.addActionListener(event -> {
	    updateControls(limitCheckBox);
	});
	
	settingsPanel.add(limitCheckBox, strings[111]);
	limitCheckBox.setSelected(true);
	
	limitSpinner = new JSpinner();
	limitSpinner.setFont(new Font(strings[15], Font.BOLD, 11));
	settingsPanel.add(limitSpinner, strings[97]);
	// Starts at 40 with a minimum of 0, no maximum and steps of 10; copyFiles later squares the
	// chosen value, so 40 becomes 1600.
	limitSpinner.setModel(new SpinnerNumberModel(new Integer(40),
		new Integer(0), null, new Integer(10)));
	limitSpinner.setMinimumSize(new Dimension(50, 20));
	
	limitLabel = new JLabel("");
	limitLabel.setFont(new Font(strings[15], Font.BOLD, 11));
	settingsPanel.add(limitLabel, strings[79]);
	
	delayCheckBox = new JCheckBox(strings[133]);
	delayCheckBox.setEnabled(false);
	delayCheckBox.addActionListener(event -> {
	    updateControls(delayCheckBox);
	});
	
	
	settingsPanel.add(delayCheckBox, strings[85]);
	
	delaySpinner = new JSpinner();
	delaySpinner.setFont(new Font(strings[15], Font.BOLD, 11));
	delaySpinner.setEnabled(false);
	settingsPanel.add(delaySpinner, strings[137]);
	// Starts at 3 and ranges from 1 to 50; startCopy divides the value by 1000, so 3 becomes
	// 0.003.
	delaySpinner.setModel(new SpinnerNumberModel(3, 1, 50, 1));
	delaySpinner.setMinimumSize(new Dimension(50, 20));
	
	delayLabel = new JLabel(strings[44]);
	delayLabel.setFont(new Font(strings[15], Font.BOLD, 11));
	settingsPanel.add(delayLabel, strings[159]);
	
	logPanel = new JPanel();
	getContentPane().add(logPanel, strings[136]);
	logPanel.setLayout(new MigLayout(strings[7], strings[65], strings[38]));
	
	logArea = new LogTextArea();
	logArea.setFont(new Font(strings[90], Font.PLAIN, 11));
	logArea.setLineWrap(true);
	logScrollPane = new JScrollPane(logArea);
	logPanel.add(logScrollPane, strings[140]);
	
	final JPanel bottomPanel = new JPanel();
	getContentPane().add(bottomPanel, strings[88]);
	bottomPanel.setLayout(new MigLayout(strings[108],
		strings[148], strings[126]));
	
	final JPanel progressInfoPanel = new JPanel();
	bottomPanel.add(progressInfoPanel, strings[109]);
	progressInfoPanel.setLayout(new MigLayout("", strings[40], strings[80]));
	
	progressLabel = new JLabel("");
	progressInfoPanel.add(progressLabel, strings[2]);
	
	sizeLabel = new JLabel(strings[9]);
	progressInfoPanel.add(sizeLabel, strings[101]);
	
	secondaryProgress = new Context();
	progressInfoPanel.add(secondaryProgress, strings[17]);
	
	freeSpaceLabel = new JLabel(strings[127]);
	progressInfoPanel.add(freeSpaceLabel, strings[57]);
	
	outputProgress = new Context();
	progressInfoPanel.add(outputProgress, strings[155]);
	
	exitButton = new JButton(strings[138]);
	exitButton.addActionListener(event -> {
	    confirmExit();
	});
	
	startButton = new JButton(strings[124]);
	startButton.setEnabled(false);
	startButton.addActionListener(event -> {
	    // runAsync keeps the long copy off the event thread so the window stays responsive; the
	    // button is only enabled after validateSource has created the worker whose results are
	    // copied.
	    CompletableFuture.runAsync(() -> startCopy(worker.getResults()));
	});
	
	bottomPanel.add(startButton, strings[32]);
	startButton.setEnabled(false);
	bottomPanel.add(exitButton, strings[81]);
	
	modePanel = new JPanel();
	outputPanel.add(modePanel, strings[144]);
	modePanel.setLayout(new MigLayout(strings[108], strings[135],
		strings[71]));
	
	freeSpaceValueLabel = new JLabel(strings[117]);
	modePanel.add(freeSpaceValueLabel, strings[94]);
	
	requiredSpaceValueLabel = new JLabel(strings[13]);
	modePanel.add(requiredSpaceValueLabel, strings[153]);
	
	sourceProgress.setVisible(false);
	
	// Called before secondModeRadio exists, so updateFont receives null for it here, which its
	// null check allows.
	updateControls(firstModeRadio);
	
	defaultModeRadio = new JRadioButton(strings[19]);
	defaultModeRadio.setSelected(true);
	radioGroup2.add(defaultModeRadio);
	inputPanel.add(defaultModeRadio, strings[123]);
	
	secondModeRadio = new JRadioButton(strings[139]);
	secondModeRadio.setEnabled(false);
	secondModeRadio.setSelected(true);
	modeGroup.add(secondModeRadio);
	inputPanel.add(secondModeRadio, strings[12]);
	
	altModeRadio = new JRadioButton(strings[99]);
	radioGroup2.add(altModeRadio);
	inputPanel.add(altModeRadio, strings[50]);
	secondModeRadio.addActionListener(event -> {
	    updateControls(secondModeRadio);
	});
	
	// pack and setMinimumSize fix the minimum window size from the components added so far; the
	// extras panel added below is not counted in it.
	pack();
	setMinimumSize(getSize());
	setLocationRelativeTo(null);

	// The output section stays disabled until a source path validates.
	setPanelEnabled(outputPanel, false);
	
	extraPanel = new JPanel();
	outputPanel.add(extraPanel, strings[146]);
	extraPanel.setLayout(new MigLayout("", strings[143],
		strings[80]));
	
	copyDataCheckBox = new JCheckBox(strings[106]);
	copyDataCheckBox.addActionListener(new CopyDataListener(this));
	copyDataCheckBox.setSelected(true);
	extraPanel.add(copyDataCheckBox, strings[111]);
	
	advancedCheckBox = new JCheckBox(strings[33]);
	advancedCheckBox.addActionListener(new AdvancedListener(this));
	extraPanel.add(advancedCheckBox, strings[102]);
	
	archivePanel = new JPanel();
	extraPanel.add(archivePanel, strings[141]);
	archivePanel.setLayout(new MigLayout(strings[108], strings[37], strings[55]));
	
	archiveCheckBox = new JCheckBox(strings[42]);
	archivePanel.add(archiveCheckBox, strings[59]);
	
	checksumCheckBox = new JCheckBox(strings[76]);
	
	archivePanel.add(checksumCheckBox, strings[101]);
	
	archiveTypeCombo = new JComboBox<>();
	archivePanel.add(archiveTypeCombo, strings[63]);
	archiveTypeCombo.addActionListener(new ArchiveTypeListener(this));
	archiveTypeCombo.setModel(new DefaultComboBoxModel<>(
		new String[] { strings[118], strings[149] }));
	archiveTypeCombo.setSelectedIndex(0);
	archiveTypeCombo.setMaximumRowCount(2);
	archiveTypeCombo.setEditable(false);
	
	archiveCheckBox.addActionListener(new ArchiveListener(this));
	
	skipErrorsCheckBox = new JCheckBox(strings[39]);
	extraPanel.add(skipErrorsCheckBox, strings[114]);
	
	// The archive options are visible only when the advanced box is ticked, which it is not at
	// start.
	ComponentUtil.setVisibleRecursively(archivePanel, advancedCheckBox.isSelected());
	
	revalidate();
	setVisible(true);
    }
	
 	/**
 	 * Exits straight away when no copy is running; during a copy it exits only if the user answers
 	 * yes. The process always ends with status 2.
 	 */
 	public void confirmExit() {
	    int ret = JOptionPane.YES_OPTION;
	    if (copying)
	    	ret = JOptionPane.showConfirmDialog(mainWindow,
	    		strings[62], strings[20],
	    		JOptionPane.YES_NO_OPTION);
	    
	    if (ret == JOptionPane.YES_OPTION) {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		System.exit(2);
	    }
	}

    /**
     * Theme properties are set before the look and feel is installed so that the theme applies to
     * it; a failure there is only logged and the window still opens with the default look.
     */
    public static void main(String[] args) {
	Properties props = new Properties();
	props.put(strings[14], "");
	props.put(strings[43], strings[22]);
	props.put(strings[116], strings[129]);
	props.put(strings[73], strings[129]);
	props.put(strings[26], strings[110]);
	
	props.put(strings[0], strings[69]);
	props.put(strings[23], strings[89]);

	try {
	    AluminiumLookAndFeel.setTheme(props);
	    
	     UIManager.setLookAndFeel(strings[53]);
	    
	} catch (Exception ex) {
	    Log.logger.debug(Log.stackTrace(ex));
	}
	Log.info(strings[27]);
	mainWindow = new CopyWizard();
	mainWindow.setVisible(true);
	
	// The browse handlers use this static chooser, so they rely on main having reached this line.
	fileChooser = new FileChooser();
    }

	/**
	 * Refreshes every toggle regardless of which one fired; the argument is never read, so
	 * setPanelEnabled can pass null. Spinner and label visibility always follow their check boxes.
	 */
	private void updateControls(AbstractButton button) {
	    updateFont(firstModeRadio);
	    updateFont(secondModeRadio);
	    
	    updateFont(delayCheckBox);
	    delaySpinner.setVisible(delayCheckBox.isSelected());
	    delayLabel.setVisible(delayCheckBox.isSelected());

	    updateFont(limitCheckBox);
	    limitSpinner.setVisible(limitCheckBox.isSelected());
	    limitLabel.setVisible(limitCheckBox.isSelected());
	}
	
	/**
	 * Selected buttons get Colors2.selectedFont, which is kept only when Buffers.getFlags returns
	 * null; unselected buttons get Colors2.normalFont. A null button is ignored.
	 */
	private void updateFont(AbstractButton button) {
		int[] flags = Buffers.getFlags();
		if (button != null) {
		    if (button.isSelected()) {
			button.setFont(Colors2.selectedFont);
			if (flags == null)
			    return;
		    }
		    button.setFont(Colors2.normalFont);
		}
	}
	
	/**
	 * A source is valid when the path exists and toRealPath can resolve it to a path with a root;
	 * an IOException there is logged and leaves the source invalid. On success a new ScanWorker
	 * scans the directory.
	 */
	final boolean validateSource() {
	    sourceValid = false;
	    String path = sourcePathField.getText();
	    File f = new File(path);
	    if (f.exists()) {
		Path root = null;
		try {
		    root = Paths.get(path).toRealPath().getRoot();
		} catch (IOException ex) {
		    Log.logger.debug(Log.stackTrace(ex));
		}
		if (root != null) {
		    System.out.println(root);
		    sourceValid = true;
		    
		    if (worker != null) {
			worker = null;
		    }
		    worker = new ScanWorker(this, f, statusLabel, sourceProgress);
		    
		    worker.scan(f);

		    // Proposes the output as a fixed name inside the source's parent directory and checks
		    // it at once, so space figures appear without the user picking an output.
		    if (!outputChecked) {
			String outputPath = f.getParent().toString()
				+ File.separator + strings[31];
			outputPathField.setText(outputPath);
			validateOutput();
		    }
		}
	    }
	    startButton.setEnabled(sourceValid);
	    setPanelEnabled(outputPanel, sourceValid);
	    return sourceValid;
	}
	
	/**
	 * A path ending with the data file name is checked through its parent directory. A relative
	 * path has no root, so no space is read and the output stays invalid.
	 */
	final boolean validateOutput() {
	    outputValid = false;
	    final String path = outputPathField.getText();
	    final String dataFile = strings[24];
	    File f = new File(path);

	    if (path.endsWith(dataFile))
		f = new File(f.getParent());

	    if (f.exists()) {
		Path outputRoot = null;
		outputRoot = f.toPath().getRoot();

		if (outputRoot != null) {
		    // Free space is taken at the root of the path, so every directory on the same drive
		    // reports the same figure.
		    freeSpaceBytes = outputRoot.toFile().getUsableSpace();
		    System.out.println(outputRoot);
		    outputValid = checkSpace();
		}
	    }
	    startButton.setEnabled(sourceValid);
	    setPanelEnabled(outputPanel, sourceValid);
	    return sourceValid;
	}
	
	/**
	 * Two integer divisions truncate before the final float division: 3,758,096,384 bytes gives
	 * 3,670,016, then 3,584, then 3.5; 1,500,000 bytes gives 1,464, then 1, then about 0.00098.
	 */
	private float toGb(long valueBytes) {
	    return valueBytes / 1024 / 1024 / 1024.0f;
	}
	
	/**
	 * The estimate is the larger of a per-file figure and a per-byte figure. With fileCount 1,000,
	 * totalBytes 1,000,000, copy data ticked and archive off: 1,000 × 1.5 = 1,500 and 1,000,000 ×
	 * 28 = 28,000,000, so 28,000,000 bytes are required.
	 */
	final boolean checkSpace() {
	    long estimatedSize = (long)(fileCount * (expansionFactor ));
	    int[] flags = Buffers.getFlags();
	    
	    long baseSize = 0;
	    
	    if (copyDataCheckBox.isSelected()) {
		baseSize = (long)(totalBytes * (compressionFactor));
	    }
	    // One archive format named in the table adds another totalBytes × compressionFactor; any
	    // other format adds totalBytes × overheadFactor.
	    if (archiveCheckBox.isSelected()) {
		String formatType = archiveTypeCombo.getSelectedItem().toString();
		if (formatType.equalsIgnoreCase(strings[60])) {
		    baseSize += (long)(totalBytes * (compressionFactor ));
		    if (flags != null)
			baseSize += (long)(totalBytes * overheadFactor);
		} else {
		    baseSize += (long)(totalBytes * overheadFactor );
		}
	    }
	    
	    requiredSpaceBytes = Math.max(estimatedSize, baseSize);

	    float freeSpaceGb = toGb(freeSpaceBytes);
	    freeSpaceValueLabel.setText(strings[125] + String.format(strings[30], freeSpaceGb) + strings[82]);
	    float requiredSpaceGb = toGb(requiredSpaceBytes);
	    requiredSpaceValueLabel.setText(strings[132] + String.format(strings[4], requiredSpaceGb) + strings[156]);

	    // Allows 0.1 % over the free space before flagging it: with 100,000,000 bytes free, up to
	    // 100,100,000 bytes still pass. When the check fails, both labels turn red and the method
	    // returns false.
	    if (requiredSpaceBytes > freeSpaceBytes * 1.001) {
		freeSpaceValueLabel.setForeground(Color.RED);
		freeSpaceValueLabel.setFont(new Font(strings[96], Font.BOLD, 12));
		requiredSpaceValueLabel.setForeground(Color.RED);
		requiredSpaceValueLabel.setFont(new Font(strings[15], Font.BOLD, 12));
		return false;
	    } else {
		freeSpaceValueLabel.setForeground(Colors2.textColor);
		freeSpaceValueLabel.setFont(new Font(strings[15], Font.BOLD, 12));
		requiredSpaceValueLabel.setForeground(Colors2.textColor);
		requiredSpaceValueLabel.setFont(new Font(strings[15], Font.BOLD, 12));
	    }
	    return true;
        }
	
	/**
	 * Only the first of several files is used; an empty array or a path that no longer exists
	 * changes nothing.
	 */
	private void setSourceFromFiles(File[] files) {
	    if (files.length > 0) {
		File f = files[0];
		if (f.exists()) {
		    String path = f.getAbsolutePath();
		    sourcePathField.setText(path);
		    validateSource();
		}
	    }
	}
	
	/**
	 * As with the source, only the first file counts, and a non-existent path leaves the field
	 * untouched.
	 */
	private void setOutputFromFiles(File[] files) {
	    File f = files[0];
	    if (f != null) {
		if (f.exists()) {
		    String path = f.getAbsolutePath();
		    outputPathField.setText(path);
		    validateOutput();
		}
	    }
	}
	
	/**
	 * Opens the chooser in the current source directory when that one is valid and remembers it in
	 * lastSourceDir. If the chosen entry does not exist, its parent directory is used instead.
	 */
	private void chooseSource() {
	    if (sourceValid) {
		lastSourceDir = sourcePathField.getText();
		File f = new File(lastSourceDir);
		
		fileChooser.setCurrentDirectory(f);
	    }
	    /*	For directories only  */
	    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	    
	    fileChooser.setDialogTitle(strings[120]);
	    int result = JFileChooser.CANCEL_OPTION;
	    
	    result = fileChooser.showOpenDialog(mainWindow);

	    // Focus goes back to the main window after the modal dialog closes.
	    mainWindow.requestFocus();
	    switch (result) {
	    case JFileChooser.APPROVE_OPTION:
		if (fileChooser.getSelectedFile() != null) {
		    File f = null;
		    if (fileChooser.getSelectedFile().exists()) {
			f = fileChooser.getSelectedFile();
		    } else {
			f = new File(fileChooser.getSelectedFile().getParent());
		    }
		    sourcePathField.setText(f.getAbsolutePath());
		    validateSource();
		}
		break;
	    default:
		break;
	    }
	}
	
	/**
	 * Starts the chooser in the parent of the current output path when that output is valid, so
	 * the current output folder is shown as an entry.
	 */
	private void chooseOutput() {
	    if (outputValid) {
		outputPathField.getText();
		File f = new File(outputPathField.getText());
		
		File parent = new File(f.getParent());
		
		fileChooser.setCurrentDirectory(parent);
	    }
	    /*	For directories only  */
	    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	    
	    fileChooser.setDialogTitle(strings[10]);
	    int result = JFileChooser.CANCEL_OPTION;
	    
	    result = fileChooser.showOpenDialog(mainWindow);

	    mainWindow.requestFocus();
	    switch (result) {
	    case JFileChooser.APPROVE_OPTION:
		if (fileChooser.getSelectedFile() != null) {
		    File f = null;
		    if (fileChooser.getSelectedFile().exists()) {
			f = fileChooser.getSelectedFile();
		    } else {
			f = new File(fileChooser.getSelectedFile().getParent());
		    }
		    outputPathField.setText(f.getAbsolutePath());
		    validateOutput();
		}
		break;
	    default:
		break;
	    }
	}
	
	/**
	 * Calls updateControls after the recursive change so spinner and label visibility again follow
	 * their check boxes.
	 */
	public void setPanelEnabled(Container comp, boolean enabled) {
	    PanelUtil.setEnabledRecursively(comp, enabled);
	    updateControls(null);
	}
	
	/**
	 * Appends the platform separator once, for example "/tmp/out" becomes "/tmp/out/"; a path that
	 * already ends with it is returned as is.
	 */
	private static String withSeparator(String path) {
	    if (!path.endsWith(File.separator)) {
		path += File.separator;
	    }
	    return path;
	}
	
	/**
	 * Runs on a pool thread started by the start button. Creates the output directory if missing,
	 * reads the limit (0 when unticked) and delay settings, writes a header to the log, and copies
	 * only when the first mode is selected.
	 */
	public void startCopy(List<Document2> list) {
	    copying = true;

	    String inputPath = withSeparator(sourcePathField.getText());
	    String outputPath = withSeparator(outputPathField.getText());
	    
	    File output = new File(outputPath);
	    if (!output.exists()) {
		output.mkdirs();
	    }
	    
	    Log.info(output.getPath() + strings[54]);
	    
	    int maxScale = 0;
	    int maxScalePercent = 0;
	    
	    double paintDelay = 0;

	    if (limitCheckBox.isSelected()) {
		maxScalePercent = Integer.parseInt(limitSpinner.getValue().toString());
	    }
	    if (delayCheckBox.isSelected()) {
		paintDelay = Double.parseDouble(delaySpinner.getValue().toString()) / 1000.0;
	    }

	    logArea.appendLine(strings[130]);
	    logArea.appendLine(strings[11]);
	    logArea.appendLine(strings[21] + outputPath);
	    logArea.appendLine(strings[1] + list.size());
	    logArea.appendLine(strings[56] + maxScalePercent + strings[49]);
	    logArea.appendLine(strings[86]);

	    long time = Calendar.getInstance().getTimeInMillis();
	    if (firstModeRadio.isSelected()) {
		String arc = "";
		if (archiveCheckBox.isSelected()) {
		    arc = strings[77];
		}
		String formatType =  archiveTypeCombo.getSelectedItem().toString();
		copyFiles(outputPath, list, new Vector2(0.0, 0.0), maxScalePercent, paintDelay, copyDataCheckBox.isSelected(),
			advancedCheckBox.isSelected(), arc, formatType,
			skipErrorsCheckBox.isSelected(), logArea,
			freeSpaceLabel, outputProgress, sizeLabel, secondaryProgress
			);
	    }
	    // copyFiles catches its own exceptions, so the flag is reset and the elapsed time is
	    // logged even when a copy fails.
	    copying = false;
	    String elapsedMessage = BusyState.formatElapsed(strings[131], time);
	    logArea.appendLine("");
	    logArea.appendLine(elapsedMessage);
	}
	
	/**
	 * Copies the items in list order, showing the current name, a count and a percentage before
	 * each item, and sends each item's own progress to context through an IntConsumer. One
	 * exception ends the whole loop and is only logged, so later items are not copied.
	 */
	public void copyFiles(String outputPath, List<Document2> fileList,
		Vector2 labelPos, int maxScale,
		double paintDelay, boolean copyData, boolean advanced,
		String archive, String formatType, boolean skipErrors,
		LogTextArea logArea,
		JLabel label, Context context, JLabel progressLabel, Context secondaryP
		)
	{
		int[] flags = Buffers.getFlags();
		String transport = outputPath;
		try {
		    File d = new File(outputPath);
		    
		    if(!d.exists()) {
			d.mkdirs();
		    }

		    d = new File(transport);
		    if(!d.exists()) {
			d.mkdirs();
		    }
		    
		    int k = 0;
		    int max = fileList.size();
		    int exceptionCount = 0;
		    // The limit is squared before it reaches copyTo: a limit of 40 passes 1600.0.
		    double gold = maxScale * maxScale;
		    
		    int percentage = 0;
		    Iterator<Document2> iterator = fileList.iterator();
		    boolean skipCheck = flags != null;
		    while (skipCheck || iterator.hasNext()) {
			skipCheck = false;
			Document2 n = iterator.next();
			k++;
			// Truncated whole-number percentage of items started: item 3 of 8 gives 37.
			percentage = (int)(k * 100.0f / max);
			// The UI labels are updated only when a label is supplied; startCopy always passes
			// freeSpaceLabel.
			if (label != null) {
			    label.setText(strings[93] + n.getName());
			    progressLabel.setText(String.format(strings[36], k, max));
			    secondaryP.setProgress(percentage);
			    logArea.appendLine(strings[83] + n.getName() + strings[66] + k + "" + max + strings[154] + percentage + strings[51]);
			}
			System.out.println(strings[119] + n.getName() + strings[48] + k + "" + max + strings[107] + percentage + strings[100]);
			IntConsumer intConsumer1 = l -> {
			    context.setProgress(l);
			};
			final long start = System.currentTimeMillis();
			n.copyTo(transport, archive, checksumCheckBox.isSelected(), copyData,
				skipErrors, advanced, formatType, intConsumer1, gold);
			final long end = System.currentTimeMillis();
			long time = end - start;
			float seconds = time / 1000.0f;
			System.out.println();
			String timeMessage = strings[75] + String.format(strings[142], seconds) + strings[8];
			System.out.println(timeMessage);
			
			System.out.println("");
			logArea.appendLine(timeMessage);
		    }
		    System.out.println(strings[112]);
		    System.out.println(strings[47]);
		    
		    System.out.println("");
		} catch (Exception ex) {
		    Log.logger.debug(Log.stackTrace(ex));
		    System.out.println(ex.getMessage());
		}
	}
	
	/**
	 * Rounds to five decimal places by scaling with 100000 and adding 0.5, then writes the integer
	 * part, a point, the padding zeros and the remainder. 0.00012 gives value 12, integer part 0
	 * and remainder 12; 12 is below 10000, 1000 and 100 but not 10, so three zeros are added and
	 * the result is "0.00012". For 1.5 the remainder 50000 needs no padding, giving "1.50000". A
	 * negative value gets a leading minus first.
	 */
	static String formatDecimal(double valueD, StringBuilder sb) {
		int[] flags = Buffers.getFlags();
	    if (valueD < 0) {
	      sb.append('-');
	      valueD = -valueD;
	    }
	    int scale = 100000;

	    long value = (long) (valueD * scale + 0.5);
	    long i = value / scale;
	    long div = value % scale;

	    sb.append(i).append('.');

	    // pad the fraction with leading zeros up to four places
	    int digits = 4;
	    boolean padFirst = flags != null;
	    while (padFirst || (digits > 0 && div < POWERS_OF_TEN[digits])) {
	        padFirst = false;
	        sb.append('0');
	        digits--;
	    }
	    sb.append(div);

	    return sb.toString();
	}

	// Decodes the string table from two length-prefixed blobs
	static {
		// Sized for 160 entries; slots that no chunk writes keep the empty string from the fill
		// below.
		String[] decoded = new String[160];
		int count = 0;
		String blob = "";
		int blobLength = "".length();
		char chunkLength = '\u0010';
		int position = -1;
		int key = 87;
		boolean lastBlob = false;

		java.util.Arrays.fill(decoded, "");
		// Each pass takes chunkLength characters after position, XORs each with key ^ mask, where
		// mask cycles through seven fixed values by index, and interns the result into the next
		// slot.
		if (blobLength > 0) while (true) {
			position++;
			char[] chars = blob.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 5;
					break;
				case 1:
					mask = 69;
					break;
				case 2:
					mask = 65;
					break;
				case 3:
					mask = 90;
					break;
				case 4:
					mask = 118;
					break;
				case 5:
					mask = 93;
					break;
				default:
					mask = 33;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();

			// The character just after a chunk gives the length of the next one; once the current
			// blob is used up, the second blob is processed with its own starting length and key,
			// and the loop stops after it.
			if ((position += chunkLength) < blobLength) {
				chunkLength = blob.charAt(position);
				continue;
			}
			if (lastBlob) {
				break;
			}
			blob = "";
			blobLength = "".length();
			chunkLength = '\u001f';
			position = -1;
			key = 62;
			lastBlob = true;
		}

		strings = decoded;
		// Set here so that formatDecimal can index up to POWERS_OF_TEN[4] while padding.
		POWERS_OF_TEN = new int[] { 1, 10, 100, 1000, 10000, 100000, 1000000 };
	}

}
