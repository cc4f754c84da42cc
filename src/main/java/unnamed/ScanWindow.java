/*
 * Builds a Swing window that takes a source folder, a working folder and an optional output
 * folder, shows drive space for them, collects processing options and then runs a background job.
 * Control starts in main, which builds the window through initFromArgs and setupWindow; field
 * edits, drops and browse dialogs then call refreshSource, refreshValidity and refreshTargetState.
 * Those set the three validity flags that isReady combines to enable the start button. Start runs
 * startProcessing (readInputs, confirmOutput, config and task setup), then startTask, which runs
 * the IndexBuilder asynchronously and finishes in completeTask. A scheduled timer repaints the
 * progress bars and the stats window every 100 ms during a run. All visible text, layout
 * constraints and file names come from messageTable, filled once by the static initializer.
 */
package unnamed;

import pipeline.NonNull;
import pipeline.Nullable2;

import geometry2.Vector2;
import core.ScaleMode;
import core.imaging.ImageReader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EventListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javafx.embed.swing.JFXPanel;
import javafx.stage.DirectoryChooser;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import lombok.SneakyThrows;
import net.miginfocom.swing.MigLayout;

/**
 * Holds the widgets and the run state as fields, so the builder methods must run in setupWindow's
 * order before any listener or refresh method reads them.
 */
public class ScanWindow extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * These static texts and fonts are assigned in the static initializer from messageTable, so
	 * they are only usable after it has run.
	 */
	public static final String appName;
	private static final boolean scanEnabled = true;

	/**
	 * Assigned in main and used as the parent of the exit and cleanup confirmation dialogs.
	 */
	static ScanWindow instance;
	/**
	 * Stays null until refreshSource finds an existing source; startProcessing and the
	 * ReportLoader setup read its entries.
	 */
	private FolderScanner folderScanner = null;
	private static final Font smallFont;
	private static final Font boldSmallFont;
	static final Font boldFont;
	private static final String sourceKey;
	static final String sourceSuffix;
	static final String targetSuffix;

	private JButton browseSourceButton;
	JButton startButton;
	private JButton exitButton;
	private ProgressPanel sourceSpaceBar;
	private ProgressPanel targetSpaceBar;
	private ProgressPanel combinedSpaceBar;
	ProgressPanel outputSpaceBar;
	private ProgressPanel remainingSpaceBar;
	private JTextField sourcePathField;
	JPanel optionsPanel;
	JLabel statusLabel;
	private JScrollPane logScroll;
	private LogArea logArea;
	private JPanel logPanel;
	private JPanel sourcePanel;
	private JLabel sourceSpaceLabel;
	private JLabel targetSpaceLabel;
	private JLabel combinedSpaceLabel;
	private JSpinner borderWidthSpinner;
	private JLabel borderWidthLabel;
	private JCheckBox sourceCheckBox;
	private JSpinner offsetXSpinner;
	private JSpinner offsetYSpinner;
	private JSpinner offsetZSpinner;
	private JSpinner rotationXSpinner;
	private JSpinner rotationYSpinner;
	private JSpinner rotationZSpinner;
	JCheckBox hasRotationCheckBox;
	private JSpinner zoomSpinner;
	JPanel rotationPanel;
	JTextField targetPathField;
	private JLabel sourceSizeLabel;
	JLabel sourceCountLabel;
	JLabel sourceFreeLabel;
	private JButton browseTargetButton;
	private JTextField targetField;
	private JLabel targetSizeLabel;
	private JLabel targetSizeInfoLabel;
	private JButton browseButton;
	private JPanel pointsPanel;
	private ProgressPanel progressBar;
	PointField pointA;
	PointField pointB;
	PointField pointC;
	PointField pointD;
	PointField pointE;
	PointField pointF;
	PointField pointG;
	JCheckBox flipCheckBox;
	/**
	 * refreshSource, refreshValidity and refreshTargetState recompute these flags, and isReady
	 * needs all three to be true.
	 */
	boolean sourceValid = false;
	boolean targetValid = false;
	private boolean sizeValid = false;
	/**
	 * Byte demands passed to checkSpace and compared there against a drive's usable space;
	 * refreshValidity also subtracts sourceFreeBytes when the working and output folders share a
	 * root.
	 */
	long sourceFreeBytes = 0;
	long targetFreeBytes = 0;
	float startScale = 3.0f;
	float startOffset = 1.8f;
	/**
	 * Mirrors the argument of setRunning. While it is true, the start button's handler returns at
	 * once and confirmExit asks before quitting.
	 */
	boolean finished = false;
	/**
	 * setRunning sets this to true on every call, and updateButtonState then keeps the threshold
	 * controls disabled.
	 */
	private boolean running = false;
	/**
	 * Filled from ScanPlanner's count after startProcessing has rejected counts above
	 * Short.MAX_VALUE (32767), so the cast never wraps.
	 */
	short sliceCount;
	private JToggleButton pauseToggle;
	private JCheckBox option1CheckBox;
	private final ButtonGroup modeGroup = new ButtonGroup();
	private JRadioButton mode1Radio;
	private JRadioButton mode2Radio;
	private JRadioButton mode3Radio;
	private JCheckBox option2CheckBox;
	private JCheckBox verboseCheckBox;
	private JLabel unitLabel1;
	private JLabel unitLabel2;
	PointField pointH;
	private JSpinner thresholdSpinner;
	private JLabel thresholdLabel;
	private JCheckBox thresholdCheckBox;
	private JCheckBox borderCheckBox;
	private JPanel advancedPanel;
	private JPanel sourceInfoPanel;
	private JPanel targetInfoPanel;
	private JCheckBox useTargetCheckBox;
	private JTextField sourceSizeField;
	private JTextField targetSizeField;
	private IndexBuilder task;
	private SecondaryTask secondaryTask;
	private SpaceBar sourceBar;
	private StatsWindow statsWindow;
	private SpaceBar targetBar;
	JLabel flipWarningLabel;
	private JPanel buttonPanel;
	private JToggleButton runToggle;
	private JToggleButton quietToggle;
	private Color defaultButtonColor;
	private JSpinner scaleSpinnerFine;
	private JSpinner sizeSpinner;
	private JLabel scaleLabel;
	private JLabel sizeLabel;
	/**
	 * 1048576 bytes. readInputs uses it to turn the size spinner's megabytes into bytes, and
	 * logSettings uses it to turn the limit back into megabytes.
	 */
	private static final long MEGABYTE = 1024L * 1024L;
	private JCheckBox customSuffixCheckBox;
	private JTextField customSuffixField;
	private JComboBox<Integer> formatCombo;
	/**
	 * When true, startProcessing builds the short config from sourceObjects and skips the scanner
	 * entries; refreshSource resets it to false.
	 */
	boolean sourceListed;
	/**
	 * Read by applySourceBounds, which returns early while this is null.
	 */
	List<File> sourceFiles;
	/**
	 * Set to false when an output folder is given on the command line; the output field, its
	 * browse button and the auto-name checkbox are then locked.
	 */
	private boolean targetEditable = true;
	private static final AppModel messages;
	private Path sourcePath;
	private Path targetPath;
	private Path outputPath;
	private Consumer<Float> progressConsumer;
	private Consumer<String> messageConsumer;
	private float pixelScale;
	private float pixelOffset;
	/**
	 * Bytes, taken from the size spinner in readInputs; both config builders cap it at 2147483648.
	 */
	private long memoryLimit;
	@NonNull
	private TransferConfig config;
	private File resultFolder;
	private int borderWidth;
	private String customSuffix;
	private List<Document2> sourceEntries;
	private ScheduledFuture<?> timerFuture;
	private Tracker statsTimer;
	private JCheckBox rotationCheckBox;
	private List<PointCloudLoader> sourceObjects;
	JPanel extraPanel;
	/**
	 * Every label, layout constraint, property key and file name in this class is read from this
	 * table by a fixed index.
	 */
	private static final String[] messageTable;

	static {
		// 299 slots, all filled with empty strings first, so a lookup at an index that no chunk
		// reaches returns an empty string rather than null.
		String[] stringTable = new String[299];
		int stringIndex = 0;

		// decode the two packed string tables
		String encodedTable = "";
		int len = encodedTable.length();
		// Length of the first chunk. After each chunk, the character that follows it gives the
		// next chunk's length.
		int offset = 28;
		int pos = -1;
		int key = 57;
		boolean lastTable = false;
		java.util.Arrays.fill(stringTable, "");

		// Each pass cuts one chunk, transforms its characters, stores the result at the next index
		// and then either reads the next length or moves to the second table; reaching the end of
		// the second table ends the loop.
		if (len > 0) while (true) {
			String encoded = encodedTable.substring(++pos, pos + offset);
			char[] chars = encoded.toCharArray();
			int i = 0;
			do {
				int mask;
				switch (i % 7) {
					case 0:
						mask = 9;
						break;
					case 1:
						mask = 81;
						break;
					case 2:
						mask = 5;
						break;
					case 3:
						mask = 75;
						break;
					case 4:
						mask = 108;
						break;
					case 5:
						mask = 62;
						break;
					default:
						mask = 46;
						break;
				}
				// The mask cycles every seven characters and is combined with the current table's
				// key before being XORed into the character.
				chars[i] = (char) (chars[i] ^ (key ^ mask));
				i++;
			} while (i < chars.length);

			// Interned, so equal texts share one String instance.
			stringTable[stringIndex++] = new String(chars).intern();

			if ((pos += offset) < len) {
				offset = encodedTable.charAt(pos);
				continue;
			}

			if (lastTable)
				break;

			// Switches to the second table with its own first chunk length and key; lastTable
			// makes the next time the input runs out end the loop.
			encodedTable = "";
			len = encodedTable.length();
			offset = 14;
			pos = -1;
			key = 96;
			lastTable = true;
		}

		messageTable = stringTable;

		// Initialize fields
		sourceSuffix = messageTable[101];
		targetSuffix = messageTable[225];

		sourceKey = messageTable[189];
		appName = messageTable[293];

		smallFont = new Font(messageTable[181], Font.PLAIN, 10);
		boldSmallFont = new Font(messageTable[216], Font.BOLD, 11);
		boldFont = new Font(messageTable[216], Font.BOLD, 12);

		// Created last; initFromArgs later registers this class with it.
		messages = AppModel.create();
	}

	public IndexBuilder getTask() {
		return task;
	}

	public JToggleButton getRunToggle() {
		return runToggle;
	}

	/**
	 * All setup is delegated. The no-argument constructor passes an empty map, which leaves the
	 * input and output paths null.
	 */
	public ScanWindow(Map<ArgParser, String> options) {
		initFromArgs(options);
	}

	private void initFromArgs(Map<ArgParser, String> options) {
		Log.init(Paths.get(System.getProperty(messageTable[84]), messageTable[48]), messageTable[249]);
		// Logging and message setup run before the licence check, so a failed check can already be
		// logged.
		messages.register(ScanWindow.class);
		Messages.init();

		// Check licence
		if (!LicenceService.isLicensed(messages, Feature.MSCREATOR_SCAN)) {
			// On a failed check, shows a warning and ends the JVM with status 0 before any part of
			// the window is built.
			JOptionPane.showMessageDialog(this, messageTable[275], messageTable[105], JOptionPane.WARNING_MESSAGE);
			System.exit(0);
		}

		setupWindow(options);
	}

	/**
	 * The build order matters: buildSourceSection creates progressBar, statusLabel and the flip
	 * controls; buildSourcePanel creates the options, advanced and rotation panels; buildInfoPanel
	 * creates the bars; buildButtonPanel creates startButton. All of them must exist before
	 * setEnabledRecursive and the refresh calls at the end.
	 */
	private void setupWindow(Map<ArgParser, String> options) {
		// The flag depends on whether Context3.loadStrings() returns non-null. Throughout this
		// class, the same flag chooses between two paths in several methods.
		boolean flag = Context3.loadStrings() != null;
		String inputText = null;
		String outputText = null;

		for (Map.Entry<ArgParser, String> entry : options.entrySet()) {
			switch (entry.getKey()) {
				// When the flag is false, an input path falls through and is also copied into
				// outputText. Whichever matching entry the loop reaches last wins.
				case FOLDER_INPUT_PATH:
					inputText = entry.getValue();
					if (flag)
						continue;
					// falls through
				case FOLDER_OUTPUT_PATH:
					outputText = entry.getValue();
					break;
				default:
					break;
			}
		}

		// Output folder is only editable when none was passed in
		targetEditable = PathChecks.isEmpty(outputText);

		// Window events are handled by WindowInitListener, which is given this window.
		addWindowListener(new WindowInitListener(this));

		// Window properties
		setIconImage(Toolkit.getDefaultToolkit().getImage(ScanWindow.class.getResource(messageTable[288])));
		setTitle(messageTable[278]);
		// Closing the frame does not dispose it; quitting goes through confirmExit from the exit
		// button.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new MigLayout(messageTable[154], messageTable[95], messageTable[172]));

		// Build UI sections
		buildSourceSection(inputText);
		// Needs outputText so the output field starts with the command-line value and
		// targetEditable can lock it.
		buildSourcePanel(outputText);

		// Log panel
		logPanel = new JPanel();
		getContentPane().add(logPanel, messageTable[8]);
		logPanel.setLayout(new MigLayout(messageTable[77], messageTable[100], messageTable[258]));

		// Log area
		logArea = new LogArea();
		logArea.setFont(new Font(messageTable[245], Font.PLAIN, 11));
		logArea.setLineWrap(true);
		logScroll = new JScrollPane(logArea);
		logPanel.add(logScroll, messageTable[257]);

		// Build remaining panels
		buildInfoPanel();
		// Built after the log and info panels; it captures defaultButtonColor, which
		// applyButtonColor needs, and creates startButton, which setEnabledRecursive needs below.
		buildButtonPanel();

		// Kept hidden here; the FolderScanner created in refreshSource is given this bar.
		progressBar.setVisible(false);

		// Set initial enabled state for rotation panel
		setEnabledRecursive(rotationPanel, rotationCheckBox.isSelected());

		// Refresh validation if paths are provided
		if (!PathChecks.isEmpty(inputText))
			refreshSource();

		// Text passed to the JTextField constructors fires no document event, so the space checks
		// run once here for a command-line output path.
		if (!PathChecks.isEmpty(outputText))
			refreshValidity();
	}

	/**
	 * Builds the options panel: working-folder info, output-folder info, and then the advanced and
	 * rotation panels. Both branches below build each of those two panels once.
	 */
	private void buildSourcePanel(String outputText) {
		optionsPanel = new JPanel();

		// Title label with drop handler
		JLabel titleLabel = new JLabel(messageTable[190]);
		titleLabel.setOpaque(true);
		// Same Context3 flag as in setupWindow; it decides between the early return and the
		// listener-removal loop below.
		boolean flag = Context3.loadStrings() != null;
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD | Font.ITALIC));

		// Set title border
		TitledLabelBorder borderLabel = new TitledLabelBorder(titleLabel, optionsPanel,
				BorderFactory.createEtchedBorder());
		optionsPanel.setBorder(borderLabel);

		// Install drop handler
		new DropHandler(optionsPanel, PanelUtil.createBorder(Color.BLUE, titleLabel.getText()), true,
				files -> setTargetFromDrop(files));

		// The options panel accepts dropped folders through setTargetFromDrop, which fills the
		// working and output fields.
		getContentPane().add(optionsPanel, messageTable[40]);
		optionsPanel.setLayout(new MigLayout("", messageTable[193], messageTable[39]));

		// Source info panel
		sourceInfoPanel = new JPanel();
		optionsPanel.add(sourceInfoPanel, messageTable[57]);
		sourceInfoPanel.setLayout(new MigLayout("", messageTable[240],
				messageTable[269]));

		sourceSizeLabel = new JLabel(messageTable[232]);
		sourceInfoPanel.add(sourceSizeLabel, messageTable[253]);

		sourceCountLabel = new JLabel(messageTable[244]);
		sourceInfoPanel.add(sourceCountLabel, messageTable[273]);

		sourceFreeLabel = new JLabel(messageTable[49]);
		sourceInfoPanel.add(sourceFreeLabel, messageTable[164]);

		// Target path field
		targetPathField = new JTextField();
		sourceInfoPanel.add(targetPathField, messageTable[72]);
		targetPathField.setFont(smallFont);
		targetPathField.setColumns(10);

		// Browse button for target
		browseTargetButton = new JButton(messageTable[221]);
		sourceInfoPanel.add(browseTargetButton, messageTable[73]);
		// The chosen folder gets the same subfolder name (messageTable[101]) that refreshSource
		// appends, so browsing and auto-filling produce the same kind of path.
		browseTargetButton
				.addActionListener(event -> chooseFolder(targetPathField, null, messageTable[131], messageTable[101]));

		// Document listener
		targetPathField.getDocument().addDocumentListener(new SourcePathDocumentListener(this));

		// Target info panel
		targetInfoPanel = new JPanel();
		optionsPanel.add(targetInfoPanel, messageTable[223]);
		targetInfoPanel.setLayout(new MigLayout("", messageTable[254], messageTable[284]));

		// Use target checkbox
		useTargetCheckBox = new JCheckBox(messageTable[74]);
		// Selected by default even when locked, so a command-line output folder leaves isAutoName
		// true.
		useTargetCheckBox.setSelected(true);
		useTargetCheckBox.setEnabled(targetEditable);
		useTargetCheckBox.setFocusable(targetEditable);
		targetInfoPanel.add(useTargetCheckBox, messageTable[134]);

		targetSizeLabel = new JLabel(messageTable[86]);
		targetInfoPanel.add(targetSizeLabel, messageTable[191]);

		targetSizeInfoLabel = new JLabel(messageTable[50]);
		targetInfoPanel.add(targetSizeInfoLabel, messageTable[92]);

		// Target field
		targetField = new JTextField(outputText);
		targetField.setEditable(targetEditable);

		targetInfoPanel.add(targetField, messageTable[147]);
		targetField.setFont(smallFont);
		targetField.setColumns(10);

		browseButton = new JButton(messageTable[7]);
		targetInfoPanel.add(browseButton, messageTable[6]);
		browseButton.setEnabled(targetEditable);

		// Listeners are attached only when the output is editable; a locked output never refreshes
		// its space check on edits.
		if (targetEditable) {
			useTargetCheckBox.addActionListener(event -> refreshTargetState());
			useTargetCheckBox.addActionListener(event -> updateButtonState(useTargetCheckBox));
			browseButton.addActionListener(
					event -> chooseFolder(targetField, null, messageTable[107], messageTable[225]));
			targetField.getDocument().addDocumentListener(new TargetFieldDocumentListener(this));

			// When the flag is true, builds the panels and returns, so the listener-removal loop
			// never runs for an editable output.
			if (flag) {
				buildAdvancedPanel();
				buildRotationPanel();
				return;
			}
		}

		// A fixed output folder leaves the checkbox without mouse interaction
		EventListener[] listeners = useTargetCheckBox.getListeners(MouseListener.class);
		// Reached when the output is locked, or when the flag is false. In either case the loop
		// removes each mouse listener from the checkbox, so mouse clicks no longer reach it.
		int index = 0;
		boolean checkBounds = flag;
		while (!checkBounds || index < listeners.length) {
			useTargetCheckBox.removeMouseListener((MouseListener) listeners[index]);
			index++;
			checkBounds = true;
		}

		// Build additional panels
		buildAdvancedPanel();
		buildRotationPanel();
	}

	/**
	 * The start button is enabled from this after each space check, except in setEnabledRecursive,
	 * which uses sourceValid alone.
	 */
	public boolean isReady() {
		return (sourceValid && targetValid && sizeValid);
	}

	/**
	 * The offset and rotation spinners use unbounded Double models with a step of 1.0, because
	 * startProcessing casts their values to Double when it builds the Bounds.
	 */
	private void buildRotationPanel() {

		rotationCheckBox = new JCheckBox(messageTable[35]);
		// RotationCheckListener reacts to state changes of the checkbox that applySourceBounds and
		// setupWindow use to enable or disable the rotation panel.
		rotationCheckBox.addChangeListener(new RotationCheckListener(this));
		optionsPanel.add(rotationCheckBox, messageTable[228]);

		rotationPanel = new JPanel();
		rotationPanel.setBorder(new TitledBorder(
				new EtchedBorder(EtchedBorder.LOWERED, null, null),
				messageTable[141],
				TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0)));
		optionsPanel.add(rotationPanel, messageTable[286]);
		rotationPanel.setLayout(new MigLayout("", messageTable[99], messageTable[262]));
		rotationPanel.setToolTipText(messageTable[12]);

		JPanel right = new JPanel();
		rotationPanel.add(right, messageTable[280]);
		right.setLayout(new MigLayout(messageTable[197], messageTable[155], messageTable[201]));

		hasRotationCheckBox = new JCheckBox(messageTable[175]);
		right.add(hasRotationCheckBox, messageTable[217]);
		hasRotationCheckBox.setEnabled(true);

		JLabel spacer = new JLabel("");
		rotationPanel.add(spacer, messageTable[243]);

		offsetXSpinner = new JSpinner();
		offsetXSpinner.setModel(new SpinnerNumberModel(0.0, null, null, 1.0));
		offsetXSpinner.setMinimumSize(new Dimension(50, 20));
		rotationPanel.add(offsetXSpinner, messageTable[44]);

		rotationPanel.add(new JLabel(messageTable[53]), messageTable[270]);
		rotationPanel.add(new JLabel(messageTable[33]), messageTable[256]);
		rotationPanel.add(new JLabel(messageTable[37]), messageTable[75]);
		rotationPanel.add(new JLabel(messageTable[124]), messageTable[55]);
		rotationPanel.add(new JLabel(messageTable[165]), messageTable[51]);
		rotationPanel.add(new JLabel(""), messageTable[179]);
		rotationPanel.add(new JLabel(""), messageTable[266]);

		offsetYSpinner = new JSpinner();
		rotationPanel.add(offsetYSpinner, messageTable[163]);
		offsetYSpinner.setModel(new SpinnerNumberModel(0.0, null, null, 1.0));
		offsetYSpinner.setMinimumSize(new Dimension(50, 20));

		offsetZSpinner = new JSpinner();
		rotationPanel.add(offsetZSpinner, messageTable[188]);
		offsetZSpinner.setModel(new SpinnerNumberModel(0.0, null, null, 1.0));
		offsetZSpinner.setMinimumSize(new Dimension(50, 20));

		rotationXSpinner = new JSpinner();
		rotationPanel.add(rotationXSpinner, messageTable[112]);
		rotationXSpinner.setModel(new SpinnerNumberModel(0.0, null, null, 1.0));
		rotationXSpinner.setMinimumSize(new Dimension(50, 20));

		rotationYSpinner = new JSpinner();
		rotationPanel.add(rotationYSpinner, messageTable[215]);
		rotationYSpinner.setModel(new SpinnerNumberModel(0.0, null, null, 1.0));
		rotationYSpinner.setMinimumSize(new Dimension(50, 20));

		rotationPanel.add(new JLabel(messageTable[264]), messageTable[151]);

		rotationZSpinner = new JSpinner();
		rotationPanel.add(rotationZSpinner, messageTable[87]);
		rotationZSpinner.setModel(new SpinnerNumberModel(0.0, null, null, 1.0));
		rotationZSpinner.setMinimumSize(new Dimension(50, 20));

		JLabel trailer = new JLabel("");
		rotationPanel.add(trailer, messageTable[123]);

		JLabel centerSpacer = new JLabel("");
		rotationPanel.add(centerSpacer, messageTable[62]);

		JLabel centerSpacer2 = new JLabel("");
		rotationPanel.add(centerSpacer2, messageTable[2]);

		zoomSpinner = new JSpinner();
		right.add(zoomSpinner, messageTable[200]);
		zoomSpinner.setMinimumSize(new Dimension(50, 20));

		JLabel bottomSpacer = new JLabel("");
		right.add(bottomSpacer, messageTable[71]);
	}

	/**
	 * Creates the controls that startProcessing and readInputs read: border width, custom suffix,
	 * threshold, scale, memory size, format, mode radios and the two option checkboxes.
	 */
	private void buildAdvancedPanel() {
		advancedPanel = new JPanel();
		advancedPanel.setBorder(new TitledBorder(null, messageTable[81], TitledBorder.LEADING,
				TitledBorder.TOP, null, null));
		optionsPanel.add(advancedPanel, messageTable[219]);
		advancedPanel.setLayout(new MigLayout("", messageTable[224], messageTable[295]));

		borderCheckBox = new JCheckBox(messageTable[276]);
		borderCheckBox.addActionListener(event -> updateButtonState(borderCheckBox));
		advancedPanel.add(borderCheckBox, messageTable[226]);
		borderCheckBox.setSelected(true);

		borderWidthSpinner = new JSpinner();
		borderWidthSpinner.setFont(boldSmallFont);
		advancedPanel.add(borderWidthSpinner, messageTable[24]);
		borderWidthSpinner.setMinimumSize(new Dimension(50, 20));
		// Starts at 40. startProcessing reads it only while borderCheckBox is selected and uses
		// 130 otherwise.
		borderWidthSpinner.setValue(40);

		borderWidthLabel = new JLabel("");
		borderWidthLabel.setFont(boldSmallFont);
		advancedPanel.add(borderWidthLabel, messageTable[277]);

		customSuffixCheckBox = new JCheckBox(messageTable[285]);
		customSuffixCheckBox.addActionListener(event -> updateButtonState(customSuffixCheckBox));
		advancedPanel.add(customSuffixCheckBox, messageTable[14]);
		customSuffixCheckBox.setSelected(false);

		customSuffixField = new JTextField(messageTable[10]);
		customSuffixField.setFont(new Font(messageTable[216], Font.BOLD, 11));
		customSuffixField.setHorizontalAlignment(SwingConstants.CENTER);
		advancedPanel.add(customSuffixField, messageTable[199]);

		thresholdCheckBox = new JCheckBox(messageTable[166]);
		thresholdCheckBox.setSelected(true);
		thresholdCheckBox.addActionListener(event -> updateButtonState(thresholdCheckBox));

		verboseCheckBox = new JCheckBox(messageTable[46]);
		advancedPanel.add(verboseCheckBox, messageTable[54]);
		verboseCheckBox.setFont(boldSmallFont);
		verboseCheckBox.setSelected(false);

		advancedPanel.add(thresholdCheckBox, messageTable[289]);

		thresholdSpinner = new JSpinner();
		thresholdSpinner.setFont(boldSmallFont);
		advancedPanel.add(thresholdSpinner, messageTable[65]);
		// Range 1 to 50. readInputs divides by 1000, so the pixel scale runs from 0.001 to 0.05,
		// with 0.003 by default.
		thresholdSpinner.setModel(new SpinnerNumberModel(3.0, 1.0, 50.0, 1.0));
		thresholdSpinner.setMinimumSize(new Dimension(50, 20));

		thresholdLabel = new JLabel(messageTable[41]);
		thresholdLabel.setFont(boldSmallFont);
		advancedPanel.add(thresholdLabel, messageTable[196]);

		unitLabel1 = new JLabel(messageTable[34]);
		advancedPanel.add(unitLabel1, messageTable[230]);

		scaleSpinnerFine = new JSpinner();
		scaleSpinnerFine.setFont(boldSmallFont);
		// readInputs divides this by 1000, so the default 1.0 becomes a pixel offset of 0.001.
		scaleSpinnerFine.setModel(new SpinnerNumberModel(1.0, 0.001, 50.0, 1.0));
		scaleSpinnerFine.setMinimumSize(new Dimension(50, 20));
		advancedPanel.add(scaleSpinnerFine, messageTable[21]);

		scaleLabel = new JLabel(messageTable[130]);
		scaleLabel.setFont(boldSmallFont);
		advancedPanel.add(scaleLabel, messageTable[246]);

		unitLabel2 = new JLabel(messageTable[42]);
		advancedPanel.add(unitLabel2, messageTable[96]);

		// Megabytes, capped at 2048. At the cap, readInputs yields 2048 × 1048576 = 2147483648
		// bytes, which equals the config's memory ceiling.
		sizeSpinner = new JSpinner(new SpinnerNumberModel(2048.0, 10.0, 2048.0, 10.0));
		sizeSpinner.setFont(boldSmallFont);
		sizeSpinner.setMinimumSize(new Dimension(50, 20));
		advancedPanel.add(sizeSpinner, messageTable[185]);

		sizeLabel = new JLabel(messageTable[192]);
		sizeLabel.setFont(boldSmallFont);
		advancedPanel.add(sizeLabel, messageTable[13]);

		JLabel codecLabel = new JLabel(messageTable[149]);
		advancedPanel.add(codecLabel, messageTable[167]);

		formatCombo = new JComboBox<Integer>();
		formatCombo.setFont(new Font(messageTable[216], Font.BOLD, 11));
		// Both config paths run Integer.parseInt on the selected item, so every entry must parse
		// as an integer.
		formatCombo.setModel(new DefaultComboBoxModel(
				new String[] {
						messageTable[168], messageTable[274], messageTable[169],
						messageTable[66], messageTable[203], messageTable[210], messageTable[125],
						messageTable[16],
						messageTable[195]
				}));
		formatCombo.setSelectedIndex(3);
		((JLabel) formatCombo.getRenderer()).setHorizontalAlignment(SwingConstants.RIGHT);
		advancedPanel.add(formatCombo, messageTable[259]);

		// Preselected, so getSelectedMode returns 4 unless the user picks another radio.
		mode2Radio = new JRadioButton(messageTable[61]);
		advancedPanel.add(mode2Radio, messageTable[136]);
		modeGroup.add(mode2Radio);
		mode2Radio.setSelected(true);

		mode3Radio = new JRadioButton(messageTable[287]);
		advancedPanel.add(mode3Radio, messageTable[63]);
		modeGroup.add(mode3Radio);

		mode1Radio = new JRadioButton(messageTable[206]);
		advancedPanel.add(mode1Radio, messageTable[126]);
		modeGroup.add(mode1Radio);

		option1CheckBox = new JCheckBox(messageTable[142]);
		advancedPanel.add(option1CheckBox, messageTable[234]);
		option2CheckBox = new JCheckBox(messageTable[176]);
		advancedPanel.add(option2CheckBox, messageTable[120]);
		option2CheckBox.setSelected(true);
	}

	/**
	 * The pause and quiet toggles only recolour themselves here; logMessage reads them for each
	 * message.
	 */
	private void buildButtonPanel() {
		pauseToggle = new JToggleButton(messageTable[291]);
		// Captured before any toggle can be highlighted, so applyButtonColor can restore the
		// original colour.
		defaultButtonColor = pauseToggle.getBackground();
		pauseToggle.addActionListener(event -> applyButtonColor(pauseToggle));
		getContentPane().add(pauseToggle, messageTable[137]);

		quietToggle = new JToggleButton(messageTable[38]);
		quietToggle.addActionListener(event -> applyButtonColor(quietToggle));
		getContentPane().add(quietToggle, messageTable[43]);

		buttonPanel = new JPanel();
		getContentPane().add(buttonPanel, messageTable[242]);
		buttonPanel.setLayout(new MigLayout(messageTable[197], messageTable[94], messageTable[290]));

		runToggle = new JToggleButton(messageTable[198]);
		runToggle.setIcon(IconLoader.load(messageTable[292], messageTable[236], 24));
		runToggle.setEnabled(false);
		// Selecting the toggle shows the stats window beside this one; deselecting it hides the
		// window.
		runToggle.addActionListener(event -> setPaused(runToggle.isSelected()));
		buttonPanel.add(runToggle, messageTable[106]);

		startButton = new JButton(messageTable[88]);
		startButton.setIcon(IconLoader.load(messageTable[293], messageTable[255], 24));
		buttonPanel.add(startButton, messageTable[250]);
		startButton.setEnabled(false);
		// The arguments to startTask are read after startProcessing returns true, so they carry
		// the paths, consumers, tracker and timer future it has just set.
		startButton.addActionListener(event -> {
			if (finished)
				return;

			if (startProcessing())
				startTask(targetPath, outputPath, resultFolder, isAutoName(), statsTimer, messageConsumer,
						progressConsumer, timerFuture);
		});

		startButton.setEnabled(false);

		exitButton = new JButton(messageTable[282]);
		exitButton.setIcon(IconLoader.load(messageTable[293], messageTable[114], 24));
		buttonPanel.add(exitButton, messageTable[132]);
		exitButton.addActionListener(event -> confirmExit());

	}

	/**
	 * Creates the five ProgressPanels and two SpaceBars that updateBars writes, and the two
	 * read-only fields that showStats fills from the tracker.
	 */
	private void buildInfoPanel() {
		JPanel infoPanel = new JPanel();
		infoPanel.setLayout(new MigLayout("", messageTable[1], messageTable[103]));
		infoPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null),
				messageTable[281], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		getContentPane().add(infoPanel, messageTable[247]);

		JPanel pathPanel = new JPanel();
		infoPanel.add(pathPanel, messageTable[261]);
		pathPanel.setLayout(new MigLayout("", messageTable[121], messageTable[98]));

		pathPanel.add(new JLabel(messageTable[28]), messageTable[261]);

		sourceSizeField = new JTextField();
		pathPanel.add(sourceSizeField, messageTable[145]);
		sourceSizeField.setFont(smallFont);
		sourceSizeField.setColumns(10);
		sourceSizeField.setEditable(false);

		sourceSpaceBar = new ProgressPanel();
		sourceSpaceBar.getLabel().setForeground(Colors.highlight);
		pathPanel.add(sourceSpaceBar, messageTable[173]);

		pathPanel.add(new JLabel(messageTable[32]), messageTable[19]);

		targetSizeField = new JTextField();
		pathPanel.add(targetSizeField, messageTable[160]);
		targetSizeField.setFont(smallFont);
		targetSizeField.setColumns(10);
		targetSizeField.setEditable(false);

		targetSpaceBar = new ProgressPanel();
		targetSpaceBar.getLabel().setForeground(Colors.highlight);
		pathPanel.add(targetSpaceBar, messageTable[204]);

		sourceSpaceLabel = new JLabel(messageTable[227]);
		pathPanel.add(sourceSpaceLabel, messageTable[54]);

		combinedSpaceBar = new ProgressPanel();
		combinedSpaceBar.getLabel().setForeground(Colors.highlight);
		pathPanel.add(combinedSpaceBar, messageTable[279]);

		targetSpaceLabel = new JLabel(messageTable[218]);
		pathPanel.add(targetSpaceLabel, messageTable[289]);

		outputSpaceBar = new ProgressPanel();
		pathPanel.add(outputSpaceBar, messageTable[4]);

		combinedSpaceLabel = new JLabel(messageTable[59]);
		pathPanel.add(combinedSpaceLabel, messageTable[91]);

		remainingSpaceBar = new ProgressPanel();
		pathPanel.add(remainingSpaceBar, messageTable[222]);
		remainingSpaceBar.getLabel().setForeground(Colors.highlight);
		outputSpaceBar.getLabel().setForeground(Colors.highlight);

		JPanel progressPanel = new JPanel();
		infoPanel.add(progressPanel, messageTable[30]);

		JLabel sourceLabel = new JLabel(messageTable[82]);
		sourceLabel.setFont(new Font(messageTable[216], Font.PLAIN, 12));
		progressPanel.add(sourceLabel, messageTable[17]);
		progressPanel.setLayout(new MigLayout("", messageTable[290], messageTable[22]));

		sourceBar = new SpaceBar(this);
		progressPanel.add(sourceBar, messageTable[122]);

		JLabel targetLabel = new JLabel(messageTable[202]);
		targetLabel.setFont(new Font(messageTable[216], Font.PLAIN, 12));
		progressPanel.add(targetLabel, messageTable[265]);

		targetBar = new SpaceBar(this);
		progressPanel.add(targetBar, messageTable[148]);
	}

	/**
	 * Builds the source folder section, with its path field, progress bar and status label, and
	 * the hidden extra panel that holds the point fields and the flip controls.
	 */
	private void buildSourceSection(String inputText) {
		// Creating a JFXPanel starts the JavaFX runtime, which the DirectoryChooser in
		// chooseFolder needs.
		new JFXPanel();

		sourcePanel = new JPanel();

		// Title border
		String sourceTitle = messageTable[170];
		TitledBorder titledBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null), sourceTitle,
				TitledBorder.LEADING, TitledBorder.TOP, null, new Color(0, 0, 0));
		titledBorder.setTitleFont(titledBorder.getTitleFont().deriveFont(Font.BOLD | Font.ITALIC));
		sourcePanel.setBorder(titledBorder);
		getContentPane().add(sourcePanel, messageTable[60]);
		sourcePanel.setLayout(new MigLayout("", messageTable[157], messageTable[5]));

		// Drop handler
		new DropHandler(sourcePanel, PanelUtil.createBorder(Color.BLUE, sourceTitle), true,
				files -> setSourceFromDrop(files));

		// Progress label
		JLabel progressLabel = new JLabel(messageTable[152]);
		// The label's starting text is replaced straight away with another table entry.
		progressLabel.setText(messageTable[272]);
		sourcePanel.add(progressLabel, messageTable[271]);

		// Progress bar
		progressBar = new ProgressPanel();
		sourcePanel.add(progressBar, messageTable[27]);

		// Source field
		sourcePathField = new JTextField(inputText);
		sourcePanel.add(sourcePathField, messageTable[80]);
		sourcePathField.setFont(smallFont);
		sourcePathField.setColumns(10);
		// Drops work on the field as well as on the whole panel; both keep only the first existing
		// file.
		new DropHandler(sourcePathField, files -> setSourceFromDrop(files));

		// Browse button
		browseSourceButton = new JButton(messageTable[7]);
		sourcePanel.add(browseSourceButton, messageTable[76]);

		// No subfolder is appended, so the chosen folder itself becomes the source.
		browseSourceButton.addActionListener(event -> {
			chooseFolder(sourcePathField, null, messageTable[159], null);
		});

		// Document listener
		sourcePathField.getDocument().addDocumentListener(new SourceFieldDocumentListener(this));

		// Source list panel
		extraPanel = new JPanel();
		sourcePanel.add(extraPanel, messageTable[90]);
		extraPanel.setLayout(new MigLayout("", messageTable[298], messageTable[184]));
		// refreshSource also hides this panel at the start of each source refresh.
		extraPanel.setVisible(false);

		// Points panel
		pointsPanel = new JPanel();
		extraPanel.add(pointsPanel, messageTable[36]);
		pointsPanel.setBorder(new LineBorder(Color.LIGHT_GRAY));

		// Point fields
		pointA = new PointField(messageTable[127]);
		// pointsPanel switches to FlowLayout below, and FlowLayout ignores the constraint strings
		// given to add; only the order of the add calls decides placement.
		pointsPanel.add(pointA, messageTable[9]);

		pointG = new PointField(messageTable[178]);
		pointsPanel.add(pointG, messageTable[138]);

		pointH = new PointField(messageTable[67]);
		pointsPanel.add(pointH, messageTable[138]);

		pointB = new PointField(messageTable[133]);
		pointsPanel.add(pointB, messageTable[138]);

		pointC = new PointField(messageTable[229]);
		pointsPanel.add(pointC, messageTable[138]);

		pointD = new PointField(messageTable[180]);
		pointsPanel.add(pointD, messageTable[138]);

		pointE = new PointField(messageTable[213]);
		pointsPanel.add(pointE, messageTable[138]);

		pointF = new PointField(messageTable[235]);
		pointsPanel.add(pointF, messageTable[138]);

		// Panel layout
		pointsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

		// Checkboxes
		flipCheckBox = new JCheckBox(messageTable[239]);
		extraPanel.add(flipCheckBox, messageTable[174]);

		sourceCheckBox = new JCheckBox(messageTable[117]);
		extraPanel.add(sourceCheckBox, messageTable[113]);
		// Starts disabled, and setEnabledRecursive may change that later.
		sourceCheckBox.setEnabled(false);

		// Warning label
		flipWarningLabel = new JLabel(messageTable[214]);
		extraPanel.add(flipWarningLabel, messageTable[187]);
		flipWarningLabel.setFont(new Font(messageTable[216], Font.BOLD | Font.ITALIC, 12));
		flipWarningLabel.setForeground(Color.RED);
		// updateButtonState shows this warning while the flip checkbox is selected.
		flipWarningLabel.setVisible(false);

		sourceCheckBox.addActionListener(event -> updateButtonState(sourceCheckBox));
		flipCheckBox.addActionListener(event -> updateButtonState(flipCheckBox));

		// Status label
		statusLabel = new JLabel(messageTable[237]);
		sourcePanel.add(statusLabel, messageTable[110]);
		statusLabel.setHorizontalAlignment(SwingConstants.LEFT);

	}

	/**
	 * Used when no command-line options exist; both paths start unset and the output stays
	 * editable.
	 */
	public ScanWindow() {
		this(Map.of());
	}

	/**
	 * When the flag is false, a selected button falls through and gets the default colour back as
	 * well.
	 */
	protected void applyButtonColor(AbstractButton button) {
		boolean flag = Context3.loadStrings() != null;

		if (button.isSelected()) {
			button.setBackground(Colors.highlight);
			if (flag)
				return;
		}

		button.setBackground(defaultButtonColor);
	}

	protected void refreshValidity() {

		boolean flag = Context3.loadStrings() != null;

		// The working folder is checked against sourceFreeBytes with no reserved space, and its
		// result alone sets targetValid.
		targetValid = checkSpace(sourceSuffix, targetPathField.getText(), sourceFreeBytes, 0L, sourceCountLabel,
				sourceFreeLabel);

		long extraSpace = 0L;

		// Only an auto-named output needs its own check; otherwise sizeValid is forced true.
		if (useTargetCheckBox.isSelected()) {
			Path sourceRoot = new File(targetPathField.getText()).toPath().getRoot();
			Path targetRoot = new File(targetField.getText()).toPath().getRoot();

			// Two folders on one root, such as C:\work and C:\out, share C:\, so the working
			// folder's demand is subtracted before the output demand is tested.
			if (sourceRoot != null && sourceRoot.equals(targetRoot)) {
				extraSpace = sourceFreeBytes;
			}

			sizeValid = checkSpace(targetSuffix, targetField.getText(), targetFreeBytes, extraSpace, targetSizeLabel,
					targetSizeInfoLabel);

			// When the flag is false, the output check still updates its labels, but its result is
			// overridden with true.
			if (!flag) {
				sizeValid = true;
			}

		} else {
			sizeValid = true;
		}

		// refreshTargetState repeats the output check and sets the button again, so its result is
		// the one that stands.
		startButton.setEnabled(isReady());
		refreshTargetState();
	}

	/**
	 * Mirrors the output half of refreshValidity, but builds paths with FileOps.path and also
	 * enables or disables the output controls to match the auto-name checkbox.
	 */
	protected void refreshTargetState() {
		boolean flag = Context3.loadStrings() != null;

		if (targetEditable) {
			targetSizeLabel.setEnabled(useTargetCheckBox.isSelected());
			targetSizeInfoLabel.setEnabled(useTargetCheckBox.isSelected());
			targetField.setEnabled(useTargetCheckBox.isSelected());
			browseButton.setEnabled(useTargetCheckBox.isSelected());
			outputSpaceBar.setEnabled(useTargetCheckBox.isSelected());
			targetSpaceLabel.setEnabled(useTargetCheckBox.isSelected());
		}

		if (targetEditable && useTargetCheckBox.isSelected()) {

			Path sourceRoot = FileOps.path(targetPathField.getText()).getRoot();
			Path targetRoot = FileOps.path(targetField.getText()).getRoot();

			long extraSpace = 0L;

			if (sourceRoot != null && sourceRoot.equals(targetRoot)) {
				extraSpace = sourceFreeBytes;
			}

			sizeValid = checkSpace(targetSuffix, targetField.getText(), targetFreeBytes, extraSpace, targetSizeLabel,
					targetSizeInfoLabel);

			if (!flag) {
				sizeValid = true;
			}
		} else {
			sizeValid = true;
		}

		this.startButton.setEnabled(isReady());
	}

	/**
	 * finished is true from setRunning(true) until a run completes, so the confirmation is asked
	 * only during a run; every exit uses status 2.
	 */
	final void confirmExit() {
		boolean flag = Context3.loadStrings() != null;

		if (finished) {
			String[] s = messageTable;
			final String message = s[111];
			int response = JOptionPane.showConfirmDialog(instance, message, s[115], JOptionPane.YES_NO_OPTION);

			if (response != JOptionPane.YES_OPTION) {
				return;
			}

			// System.exit on the next line ends the JVM, so the code after it is never reached.
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			System.exit(2);

			if (flag)
				return;
		}

		System.exit(2);
	}

	/**
	 * Fills a Properties object with table entries, sets the look and feel, parses the arguments,
	 * then builds, packs, centres and shows the window.
	 */
	public static void main(String[] args) {

		Properties uiProps = new Properties();
		uiProps.put(messageTable[135], "");
		uiProps.put(messageTable[129], messageTable[144]);
		uiProps.put(messageTable[294], messageTable[263]);
		uiProps.put(messageTable[79], messageTable[263]);
		uiProps.put(messageTable[252], messageTable[211]);
		uiProps.put(messageTable[241], messageTable[251]);
		uiProps.put(messageTable[177], messageTable[119]);

		try {
			// A look and feel that cannot be set is logged at debug level, and the default stays
			// in place.
			UIManager.setLookAndFeel(messageTable[26]);
		} catch (Exception ex) {
			Log.logger.debug(Log.format(ex));

		}

		var options = ArgParser.parse(args);
		instance = new ScanWindow(options);
		instance.pack();
		// A null reference component centres the window on the screen.
		instance.setLocationRelativeTo(null);
		instance.setVisible(true);
	}

	/**
	 * button may be null, as it is when setEnabledRecursive calls this; the control rules below
	 * are reapplied whichever button changed.
	 */
	private void updateButtonState(AbstractButton button) {

		applyFont(button);

		thresholdSpinner.setEnabled(!running && thresholdCheckBox.isSelected() && sourceValid);

		if (!thresholdCheckBox.isSelected()) {
			// Unchecking threshold resets the spinner to 3, so the value readInputs would divide
			// by 1000 goes back to the 0.003 default.
			thresholdSpinner.setValue(3.0f);
		}

		thresholdLabel.setEnabled(!running && thresholdCheckBox.isSelected() && sourceValid);

		borderWidthSpinner.setVisible(borderCheckBox.isSelected());
		borderWidthLabel.setVisible(borderCheckBox.isSelected());

		flipWarningLabel.setVisible(flipCheckBox.isSelected());
		customSuffixField.setEnabled(customSuffixCheckBox.isSelected());

		// Only the auto-name checkbox triggers the output space check here.
		if (button == this.useTargetCheckBox) {
			refreshTargetState();
		}

	}

	/**
	 * Walks the component tree depth first and restyles each button. Every level of recursion also
	 * resets the bars to zero, so the bars must already exist.
	 */
	public void applyFonts(Container container) {
		boolean flag = Context3.loadStrings() != null;
		Component[] components = container.getComponents();

		int index = 0;
		boolean checkBounds = flag;
		while (!checkBounds || index < components.length) {
			Component comp = components[index];

			if (comp instanceof AbstractButton) {
				applyFont((AbstractButton) comp);
			}

			if (comp instanceof Container) {
				applyFonts((Container) comp);
			}

			index++;
			checkBounds = true;
		}

		updateBars(true, 0.0f, 0.0f, 0.0f);
	}

	/**
	 * Null buttons are skipped. When the flag is false, selected buttons also end up with the
	 * plain font.
	 */
	private void applyFont(AbstractButton button) {
		boolean flag = Context3.loadStrings() != null;

		if (button != null) {
			if (button.isSelected()) {
				button.setFont(Colors2.selectedFont);
				if (flag)
					return;
			}

			button.setFont(Colors2.plainFont);
		}
	}

	/**
	 * Resets the source flags, then validates the typed folder. A folder that exists starts a
	 * fresh FolderScanner and fills the working and output fields from it.
	 */
	final boolean refreshSource() {
		sourceListed = false;
		sourceValid = false;
		statusLabel.setText(messageTable[205]);
		extraPanel.setVisible(false);
		statusLabel.setForeground(Color.black);

		Path path = FileOps.path(sourcePathField.getText());
		File file = PathChecks.isEmpty(path) ? null : path.toFile();

		if (file != null && file.exists()) {
			sourceValid = true;
			// A new scanner is made on every refresh; startProcessing later reads the entries of
			// whichever scanner is current.
			folderScanner = new FolderScanner(this, file, statusLabel, progressBar);
			folderScanner.scan(file);

			// The working folder goes under the process's working directory, not under the source.
			Path outputFolder = FileOps.workingDirectory().resolve(messageTable[101]);
			targetPathField.setText(outputFolder.toString());

			// The output goes beside the source: for a source /scans/job1 it becomes /scans plus
			// the table's folder name. It is written only when the output is editable.
			Path sideFolder = path.getParent().resolve(messageTable[225]);
			if (targetEditable) {
				targetField.setText(sideFolder.toString());
			}
		}

		// setEnabledRecursive also sets the start button from sourceValid alone; pack then resizes
		// the window for the panels shown or hidden above.
		setEnabledRecursive(optionsPanel, sourceValid);
		pack();
		return sourceValid;
	}

	/**
	 * Loads every file in sourceFiles in parallel, merges their bounds and copies origin and
	 * angles into the spinners. The files argument is not read.
	 */
	private void applySourceBounds(List<File> files) {
		boolean flag = Context3.loadStrings() != null;

		if (sourceFiles == null) {
			return;
		}

		sourceObjects = sourceFiles.parallelStream().map(file -> PointCloudLoader.load(file, true))
				.collect(Collectors.toList());
		Bounds bounds = BoundsCalculator.combine(sourceObjects);

		if (Bounds.isValid(bounds)) {
			offsetXSpinner.setValue(bounds.getOrigin().x);
			offsetYSpinner.setValue(bounds.getOrigin().y);
			offsetZSpinner.setValue(bounds.getOrigin().z);
			rotationXSpinner.setValue(bounds.getAngles().x);
			rotationYSpinner.setValue(bounds.getAngles().y);
			rotationZSpinner.setValue(bounds.getAngles().z);

			// When the flag is false, valid bounds are overwritten by the zero reset below.
			if (flag) {
				rotationCheckBox.setSelected(bounds.isEnabled());
				setEnabledRecursive(rotationPanel, bounds.isEnabled());
				return;
			}
		}

		offsetXSpinner.setValue(0);
		offsetYSpinner.setValue(0);
		offsetZSpinner.setValue(0);
		rotationXSpinner.setValue(0);
		rotationYSpinner.setValue(0);
		rotationZSpinner.setValue(0);
		rotationCheckBox.setSelected(bounds.isEnabled());
		setEnabledRecursive(rotationPanel, bounds.isEnabled());
	}

	/**
	 * An empty or blank path fails. Otherwise the space check runs on the folder, or on the
	 * folder's parent when the path names a file with the given suffix.
	 */
	final boolean checkSpace(String suffix, String path, long freeSpace, long extraSpace, JLabel sourceSize,
			JLabel targetSize) {

		if (PathChecks.isEmpty(path) || path.isBlank()) {
			return false;
		}

		Path dirPath = FileOps.path(path);
		if (dirPath == null) {
			return false;
		}

		// The comparison uses the upper-cased path, so a suffix only matches when it is itself
		// written in upper case.
		if (path.toUpperCase().endsWith(suffix)) {
			dirPath = dirPath.getParent();
		}

		return updateSpaceLabels(dirPath, freeSpace, extraSpace, sourceSize, targetSize);
	}

	/**
	 * The first two divisions are integer divisions and drop any part below one MiB. For example,
	 * 1610612736 bytes becomes 1572864, then 1536, then 1.5.
	 */
	private float bytesToGigabytes(long bytes) {
		return bytes / 1024 / 1024 / 1024.0f;
	}

	/**
	 * Writes the usable-space and demand texts into the two labels, and colours both red
	 * (returning false) or OK (returning true).
	 */
	private boolean updateSpaceLabels(@Nullable2 Path dirPath, long freeSpace, long extraSpace, JLabel sourceSize,
			JLabel targetSize) {

		long totalSpace = 0;
		if (dirPath != null) {
			// The root drive's usable space minus the bytes reserved for the other folder; with a
			// null path it stays 0, so any positive demand fails.
			totalSpace = dirPath.getRoot().toFile().getUsableSpace() - extraSpace;
		}

		float gb = bytesToGigabytes(totalSpace);

		String[] s = messageTable;
		sourceSize.setText(new StringBuilder(s[150]).append(String.format(s[143], gb)).append(s[207]).toString());

		gb = bytesToGigabytes(freeSpace);
		targetSize.setText(new StringBuilder(s[118]).append(String.format(s[93], gb)).append(s[268]).toString());

		// Allows 0.1% overshoot: with 100 GB usable, a demand of 100.05 GB passes and one of 100.2
		// GB fails.
		if (freeSpace > totalSpace * 1.001) {
			sourceSize.setForeground(Color.RED);
			sourceSize.setFont(boldFont);

			targetSize.setForeground(Color.RED);
			targetSize.setFont(boldFont);
			return false;
		}

		sourceSize.setForeground(Colors2.okColor);
		sourceSize.setFont(boldFont);

		targetSize.setForeground(Colors2.okColor);
		targetSize.setFont(boldFont);
		return true;
	}

	/**
	 * Only the first dropped file is used, and a path that no longer exists is ignored. Setting
	 * the text fires the source field's document listener.
	 */
	private void setSourceFromDrop(File[] files) {
		if (PathChecks.isEmpty(files)) {
			return;
		}

		File first = files[0];

		if (first.exists()) {
			sourcePathField.setText(first.getAbsolutePath());
		}
	}

	/**
	 * Both fields get subfolders of the dropped folder; the output field changes only when it is
	 * editable.
	 */
	private void setTargetFromDrop(File[] files) {
		File selected = files[0];

		if (selected == null || !selected.exists()) {
			return;
		}

		Path path = selected.toPath();
		path = path.toAbsolutePath();
		targetPathField.setText(path.resolve(messageTable[233]).toString());
		if (targetEditable) {
			targetField.setText(path.resolve(messageTable[18]).toString());
		}
	}

	/**
	 * Shows a JavaFX directory dialog and puts the chosen folder, with the subfolder appended if
	 * one is given, into the field. Returns that path, or null when the dialog is cancelled.
	 */
	private Path chooseFolder(JTextField callerField, Path initialDir, String title, String subfolder) {
		// Create DirectoryChooser instance
		DirectoryChooser chooser = new DirectoryChooser();

		// Set title with null check
		chooser.setTitle(title != null ? title : "");

		// Set initial directory if provided
		if (initialDir != null) {
			chooser.setInitialDirectory(initialDir.toFile());
		}

		// Show dialog
		File result = new FileDialogs(chooser).choose();

		if (result != null) {
			Path resolved = result.toPath();
			if (!PathChecks.isEmpty(subfolder)) {
				resolved = resolved.resolve(subfolder);
			}
			callerField.setText(resolved.toString());
			return resolved;
		}

		return null;
	}

	/**
	 * Besides enabling or disabling the container tree, reapplies the control rules and sets the
	 * start button from sourceValid alone.
	 */
	public void setEnabledRecursive(Container container, boolean enabled) {
		PanelUtil.setEnabled(container, enabled);
		updateButtonState((AbstractButton) null);
		startButton.setEnabled(sourceValid);
	}

	/**
	 * Logs the folder before the clean, so a failure has its path in the log; the append flag is
	 * passed to FileOps.clean unchanged.
	 */
	private boolean cleanFolder(Path folder, boolean append) {
		logArea.log(new StringBuilder(messageTable[108]).append(folder.toString()).toString());
		return FileOps.clean(folder, append);
	}

	/**
	 * The auto-name checkbox decides whether an output folder is produced and whether completeTask
	 * runs the secondary pass.
	 */
	protected boolean isAutoName() {
		return useTargetCheckBox.isSelected();
	}

	protected boolean isVerbose() {
		return verboseCheckBox.isSelected();
	}

	/**
	 * Reads the inputs, builds the TransferConfig through one of two paths, and then locks the UI,
	 * creates the IndexBuilder, starts the stats timer and shows the stats window. A false return
	 * means nothing was started.
	 */
	public boolean startProcessing() {
		boolean flag = Context3.loadStrings() != null;
		updateBars(isAutoName(), 0.0f, 0.0f, 0.0f);

		if (!readInputs()) {
			return false;
		}

		pack();

		// The label lets the listed-source path skip the full setup by breaking out of the block.
		prepare: {
			if (sourceListed) {
				config = createConfig(sourcePath, targetPath, pixelScale, pixelOffset, memoryLimit);
				resultFolder = targetPath.resolve(messageTable[109]).toFile();

				if (!rotationCheckBox.isSelected()) {
					break prepare;
				}

				Bounds bounds = new Bounds();
				double offsetX = (Double) offsetXSpinner.getValue();
				double offsetY = (Double) offsetYSpinner.getValue();
				// The offset is stored as (-x, z, y): spinner values x=2, y=5, z=1 give (-2, 1,
				// 5). The rotation below uses the same mapping.
				bounds.setOffset(-1.0 * offsetX, ((Double) offsetZSpinner.getValue()).doubleValue(), offsetY);
				double rotationX = (Double) rotationXSpinner.getValue();
				double rotationY = (Double) rotationYSpinner.getValue();
				bounds.setRotation(-1.0 * rotationX, ((Double) rotationZSpinner.getValue()).doubleValue(), rotationY);
				config.bounds = bounds;

				// When the flag is false, the listed-source path also falls into the full setup
				// below, which replaces this config.
				if (flag) {
					break prepare;
				}
			}

			sourceEntries = folderScanner.getEntries();

			Reflections.register(3431, RegistryEntry.class);

			// The name is lower-cased before matching, so the suffix from the table must be lower
			// case to match.
			FilenameFilter filter = (dir, name) -> name.toLowerCase().endsWith(messageTable[69]);
			// listFiles returns null when the folder is missing, and collectFiles turns that into
			// an empty list, so no filter is installed.
			List<SourceItem> selectionFiles = collectFiles(
					sourcePath.resolve(messageTable[183]).toFile().listFiles(filter));

			resultFolder = targetPath.resolve(messageTable[248]).toFile();
			StringBuilder stringBuilder = new StringBuilder();
			// ScanPlanner returns the slice count and writes its report into the builder, which is
			// logged next.
			int count = ScanPlanner.plan(sourceEntries, resultFolder, flipCheckBox.isSelected(), stringBuilder);
			logArea.log(stringBuilder.toString());

			// Counts above 32767 are refused, because the short cast would wrap them: 40000 would
			// become -25536.
			if (count > Short.MAX_VALUE) {
				String msg = messageTable[68];
				messageConsumer.accept(msg);
				JOptionPane.showMessageDialog(this, msg, messageTable[20], JOptionPane.WARNING_MESSAGE);
				return false;
			}

			sliceCount = (short) count;
			// 130 applies when the border checkbox is off; the spinner's value replaces it
			// otherwise.
			borderWidth = 130;

			if (borderCheckBox.isSelected()) {
				borderWidth = Integer.parseInt(borderWidthSpinner.getValue().toString());
			}

			customSuffix = "";

			if (customSuffixCheckBox.isSelected()) {
				customSuffix = customSuffixField.getText();
			}

			// Logged before the config is built; it reads sliceCount, borderWidth and
			// sourceEntries, which are set above.
			logSettings();
			ImageReader.reset();
			// Always built with legacyCodec false, so the error log in createFullConfig is not
			// triggered from here.
			config = createFullConfig(sourcePath, targetPath, borderWidth, customSuffix, pixelScale, pixelOffset,
					memoryLimit, isVerbose(), Integer.parseInt((String) formatCombo.getSelectedItem()),
					false, option2CheckBox.isSelected(), option1CheckBox.isSelected(), sliceCount,
					getSelectedMode());

			if (!installFilter(selectionFiles)) {
				return false;
			}
		}

		// Locks both panels and marks the run as active before the task objects exist.
		setRunning(true);
		ReportLoader context = new ReportLoader<ReportType>(ReportType.class, null, config);

		// A listed source carries its objects in the config; otherwise the loader's root is the
		// scanner's entries.
		if (!sourceListed) {
			context.setRoot(folderScanner.getEntries());
		}

		task = new IndexBuilder(context);

		// The first update comes 10 seconds later, then one every 100 ms.
		startStatsTimer();
		statsWindow = new StatsWindow(this);
		// Shows the stats window next to this one and highlights the run toggle.
		setPaused(true);
		return true;
	}

	/**
	 * Each call makes a new single-thread executor and a new Tracker, stored in statsTimer; the
	 * future is kept so completeTask can cancel it.
	 */
	private Tracker startStatsTimer() {
		Tracker tracker;
		this.statsTimer = tracker = new Tracker();
		Runnable taskRunnable = () -> {
			try {
				// Ticks do nothing while the tracker is not running, but the schedule continues.
				if (!this.statsTimer.isRunning()) return;

				updateBars(this.isAutoName(), this.task.getProgressPercent(),
						this.task.getBytesRatioPercent(),
						this.secondaryTask != null ? this.secondaryTask.getProgress() : 0.0f);
				this.updateProgress();

				this.showStats(this.statsTimer);

			} catch (Exception ex) {
				// Catching here matters because scheduleAtFixedRate stops all later runs once one
				// run throws.
				Log.logger.error(ex.getMessage());
				StackTraceElement[] trace = new Throwable().getStackTrace();
				Log.logger.error(trace[1].toString());
				Log.logger.error(trace[2].toString());
				System.err.println(ex.getStackTrace());
			}
		};
		this.timerFuture = Executors
				.newSingleThreadScheduledExecutor()
				.scheduleAtFixedRate(taskRunnable, 10000L, 100L, TimeUnit.MILLISECONDS);
		return tracker;
	}

	/**
	 * Must run after sourceEntries, sliceCount and borderWidth are set. outputPath is printed only
	 * in auto-name mode.
	 */
	private void logSettings() {
		String modeInfo = isAutoName() ? outputPath.toString() : messageTable[186];

		String[] arrstring = messageTable;
		logArea.log(arrstring[78]);
		logArea.log(arrstring[220]);
		logArea.log(new StringBuilder(arrstring[158]).append(targetPath).toString());
		logArea.log(new StringBuilder(arrstring[83]).append(modeInfo).toString());
		logArea.log(new StringBuilder(arrstring[85]).append(sourceEntries.size()).toString());
		logArea.log(new StringBuilder(arrstring[161]).append(sliceCount).toString());
		logArea.log(new StringBuilder(arrstring[45]).append(borderWidth).append(arrstring[296]).toString());
		logArea.log(new StringBuilder(arrstring[153]).append(pixelScale).append(arrstring[29]).toString());
		logArea.log(new StringBuilder(arrstring[3]).append(pixelOffset).append(arrstring[29]).toString());
		logArea.log(new StringBuilder(arrstring[25]).append(memoryLimit / MEGABYTE).append(arrstring[31]).toString());
		logArea.log(new StringBuilder(arrstring[208]).append(isVerbose()).toString());
		logArea.log(arrstring[212]);
	}

	/**
	 * Stores the three paths and fresh consumers, prepares the folders, starts the log file, and
	 * converts the spinner values into pixelScale, pixelOffset and memoryLimit. Returns false when
	 * preparation fails.
	 */
	private boolean readInputs() {
		boolean flag = Context3.loadStrings() != null;
		sourcePath = Paths.get(sourcePathField.getText());
		targetPath = Paths.get(targetPathField.getText());
		outputPath = Paths.get(targetField.getText());
		progressConsumer = new ProgressConsumerImpl(this);
		messageConsumer = this::logMessage;

		// In auto-name mode, the output folder is cleaned in append mode first; a failure stops
		// the run with a warning.
		if (useTargetCheckBox.isSelected() && !cleanFolder(outputPath, true)) {
			JOptionPane.showMessageDialog(this, new StringBuilder(messageTable[209]).append(outputPath).toString(), "",
					JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// May also start a secondary pass on existing results, and then returns false so that no
		// new run begins.
		if (!confirmOutput()) {
			return false;
		}

		// The run log goes into the output folder in auto-name mode and into the working folder
		// otherwise.
		Log.init((useTargetCheckBox.isSelected() ? outputPath : targetPath).resolve(messageTable[171]));

		if (thresholdCheckBox.isSelected()) {
			// For example, the default 3 becomes 0.003; when the flag is false, the value is
			// replaced by 0.003 whatever was entered.
			pixelScale = Float.parseFloat(thresholdSpinner.getValue().toString()) / 1000.0f;

			if (!flag) {
				pixelScale = 0.003f;
			}
		} else {
			pixelScale = 0.003f;
		}

		double pixelOffsetD = Double.NaN;
		double offsetValue = NumberParser.parse(scaleSpinnerFine.getValue().toString(), Double.valueOf(pixelOffsetD))
				.doubleValue();

		if (offsetValue == pixelOffsetD) {
			String msg = messageTable[182];
			messageConsumer.accept(msg);
			JOptionPane.showMessageDialog(this, msg, messageTable[260], JOptionPane.WARNING_MESSAGE);
			return false;
		}

		pixelOffset = (float) offsetValue / 1000.0f;

		double memoryValue = NumberParser.parse(sizeSpinner.getValue().toString(), Double.valueOf(pixelOffsetD))
				.doubleValue();

		if (memoryValue == pixelOffsetD) {
			String msg = messageTable[11];
			messageConsumer.accept(msg);
			JOptionPane.showMessageDialog(this, msg, messageTable[23], JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// For example, 2048 MB gives 2147483648 bytes.
		memoryLimit = (long) (memoryValue * MEGABYTE);
		return true;
	}

	/**
	 * Loads each file with InstanceLoader and gathers all of its items into one list; a null array
	 * gives an empty list.
	 */
	private List<SourceItem> collectFiles(File[] selectionFiles) {
		boolean flag = Context3.loadStrings() != null;
		List<SourceItem> sourceFiles = new ArrayList<>();

		if (selectionFiles != null) {
			int index = 0;
			boolean checkBounds = flag;
			while (!checkBounds || index < selectionFiles.length) {
				var result = InstanceLoader.load(selectionFiles[index].toPath()).getItems();

				if (result != null || !flag) {
					result.forEach(e -> {
						sourceFiles.add(e);
					});
				}

				index++;
				checkBounds = true;
			}
		}

		return sourceFiles;
	}

	/**
	 * With no selection items, the config keeps its existing filter. Otherwise the filter is
	 * replaced by one that looks up the items near each hit.
	 */
	private boolean installFilter(List<SourceItem> selectionFiles) {
		SelectionFilter sf = !PathChecks.isEmpty((Collection<?>) selectionFiles)
				? new SelectionFilter(selectionFiles, 1.0, null) : null;

		if (sf == null) {
			return true;
		}

		config.pointFilter = (hit) -> {
			boolean flag = Context3.loadStrings() != null;
			// Hits with no nearby selection items return true at once.
			List results = sf.query(hit.getX(), hit.getY(), hit.getZ());

			if (PathChecks.isEmpty((Collection<?>) results)) {
				return true;
			}

			// visited stops a ClickEvent reached through several results from being tested twice;
			// ended turns false at the first event that contains the hit's d-offsets, and no
			// further events are tested after that.
			HashSet<ClickEvent> visited = new HashSet<>();
			Flag ended = new Flag();
			ended.set(true);

			Iterator iterator = results.iterator();
			boolean checkNext = flag;
			while (!checkNext || iterator.hasNext()) {
				((Context3) iterator.next()).visit(context -> {
					boolean flag2 = Context3.loadStrings() != null;

					if (context instanceof ClickEvent ev && !visited.contains(ev) && ended.get()) {
						if (ev.isInside(hit.getDx(), hit.getDy(), hit.getDz())) {
							ended.set(false);
							if (flag2)
								return;
						}

						visited.add(ev);
					}
				});
				checkNext = true;
			}

			return true;
		};

		return true;
	}

	/**
	 * Runs on the timer thread and does nothing until both the stats window and the task exist.
	 */
	private void updateProgress() {

		if (statsWindow == null || task == null) {
			return;
		}

		ArrayList pendingBuffers = task.getPending();
		int maxBlocks = task.getMaxBlocks();
		// Integer percent of maxBlocks: 30 pending out of 200 gives 15. A maxBlocks of zero throws
		// ArithmeticException, which the timer's catch logs.
		int pct = pendingBuffers.size() * 100 / maxBlocks;
		statsWindow.setPending(pendingBuffers.size(), pct);

		Queue intersections = task.getWorkQueue();
		pct = intersections.size() * 100 / maxBlocks;
		statsWindow.setQueued(intersections.size(), pct);

		Queue queuedBuffers = task.getQueue();
		pct = queuedBuffers.size() * 100 / maxBlocks;
		statsWindow.setEvicted(queuedBuffers.size(), pct);

		long maxMemory = Runtime.getRuntime().maxMemory();
		Runtime runtime = Runtime.getRuntime();
		// Simplifies to totalMemory minus freeMemory, the heap currently in use.
		long usedMemory = maxMemory - (runtime.freeMemory() + maxMemory - runtime.totalMemory());
		long usedPct = usedMemory * 100L / maxMemory;
		// Reported in whole units of 10^9 bytes, so 3.5e9 shows as 3.
		statsWindow.setMemory(usedMemory / 1000000000L, (int) usedPct);

		statsWindow.setBlocks(maxBlocks);

		// Milliseconds to minutes: 90000 ms gives 1.5.
		float elapsed = (float) task.getWorker().elapsedMillis() / 60000.0f;
		statsWindow.setElapsed(elapsed);
	}

	/**
	 * Copies the tracker's source and target texts into the two info fields, with a fixed table
	 * string removed from each.
	 */
	private void showStats(Tracker tracker) {
		String s = tracker.getSource();

		if (s != null) {
			s = s.replace(messageTable[97], "");
		}

		sourceSizeField.setText(s);

		s = tracker.getTarget();

		if (s != null) {
			s = s.replace(messageTable[47], "");
		}

		targetSizeField.setText(s);
	}

	@SneakyThrows
	private boolean confirmOutput() {
		// A working folder that exists and is not empty needs a decision; an empty one passes
		// straight through.
		if (targetPath.toFile().exists() && !FileOps.isEmptyDir(targetPath)) {
			String[] s = messageTable;
			int c = JOptionPane.showConfirmDialog(null,
					new StringBuilder(s[231]).append(targetPath).append(s[194]).append(s[139]).append(s[64])
							.toString(),
					s[0], JOptionPane.YES_NO_OPTION);

			if (c == JOptionPane.YES_OPTION) {
				messageConsumer.accept(new StringBuilder(s[140]).append(targetPath).toString());

				// Unlike the output clean in readInputs, this clean passes append as false.
				if (!cleanFolder(targetPath, false)) {
					messageConsumer.accept(new StringBuilder(ScanWindow.messageTable[128]).append(targetPath).toString());
					JOptionPane.showMessageDialog(this,
							new StringBuilder(ScanWindow.messageTable[283]).append(targetPath).toString(), "",
							JOptionPane.WARNING_MESSAGE);
					return false;
				}
			} else {
				// On "no", the existing results are handed to a SecondaryTask that runs on the
				// common pool; its failures are only logged.
				setRunning(true);
				try {
					ReportLoader context = new ReportLoader<ReportType>(ReportType.class, targetPath);
					context.prepare();

					SecondaryTask secondary = new SecondaryTask(context, outputPath);
					CompletableFuture.supplyAsync(() -> {
						secondary.run(progressConsumer, messageConsumer);
						return true;
					}).exceptionally(e -> {
						Log.logger.error(Log.format(e));
						return false;
					});
				} catch (IOException ex) {
					Log.logger.error(Log.format(ex));

				}

				// Returns false so startProcessing stops, while the secondary pass may still be
				// running.
				setRunning(false);
				return false;
			}
		} else {
			// Creates the working folder when it is missing; for an existing empty folder this
			// does nothing.
			targetPath.toFile().mkdirs();
		}

		return true;
	}

	/**
	 * running is set to true whatever the argument; finished and the run toggle follow the
	 * argument, and the start button and both panels are disabled in every case.
	 */
	private void setRunning(boolean value) {
		running = true;
		finished = value;
		runToggle.setEnabled(value);
		startButton.setEnabled(false);
		setEnabledRecursive(sourcePanel, false);
		setEnabledRecursive(optionsPanel, false);
	}

	/**
	 * The config for a listed source: it carries sourceObjects, uses the E57 point format and
	 * takes format, options and mode straight from the widgets.
	 */
	private TransferConfig createConfig(Path sourcePath, Path targetPath, float scale, float offset,
			long limit) {

		TransferConfig c = new TransferConfig();

		c.sourceObjects = sourceObjects;
		c.targetFolder = targetPath;
		c.label = "";
		c.sourceFolder = sourcePath;
		c.origin = new Vector2(0.0, 0.0);
		c.rotation = 0.0;
		c.pixelScale = scale;
		c.pixelOffset = offset;
		c.maxDepth = 4;
		c.minDepth = 2;
		c.step = 1;
		c.compress = true;
		c.batchSize = 200;
		c.format = Integer.parseInt((String) formatCombo.getSelectedItem());
		c.writeIndex = true;
		// Two fewer than the available processors: 8 gives 6, and machines with two or fewer
		// processors get 0 or less.
		c.threadCount = Runtime.getRuntime().availableProcessors() - 2;
		// Keeps only hits whose index is not -1.
		c.pointFilter = (hit) -> (hit.getIndex() != -1);
		c.scaleMode = ScaleMode.DEFAULT;
		c.codecs = CodecFactory.create(option2CheckBox.isSelected(), sliceCount, option1CheckBox.isSelected(),
				getSelectedMode());
		// Uses the first codec that Report.build returns for the codec list.
		c.codec = Report.build(c.codecs, 0, CodecFactory.defaults)[0];
		c.sliceCount = sliceCount;
		c.pointFormat = PointFormat.E57;
		c.created = new Date();
		c.extended = false;
		c.extendedIndex = false;
		// For example, a 3 GiB limit becomes 2147483648.
		c.memoryLimit = Math.min(limit, 2147483648L);

		return c;
	}

	/**
	 * Static, so it can build a config without a window. It differs from createConfig by having no
	 * source objects, by setting columns and a name, by passing the legacy flag to CodecFactory
	 * and by using the LOCATORS point format.
	 */
	public static TransferConfig createFullConfig(Path sourcePath, Path targetPath, int modelSize, String description,
			float scale, float offset, long limit, boolean extended, int format, boolean legacyCodec,
			boolean option2, boolean option1, short sliceCount, byte mode) {

		TransferConfig c = new TransferConfig();

		c.sourceObjects = null;

		// Set target folder
		c.targetFolder = targetPath;

		c.label = "";

		// Set source folder
		c.sourceFolder = sourcePath;

		// Initialize vector
		c.origin = new Vector2(0.0, 0.0);

		c.setColumns(modelSize);

		// The name is set with twice modelSize: a border width of 40 gives 80.
		c.setName(description, modelSize * 2);

		// Set parameters
		c.rotation = 0.0;
		c.pixelScale = scale;
		c.pixelOffset = offset;
		c.maxDepth = 4;
		c.minDepth = 2;
		c.step = 1;
		c.compress = true;
		c.batchSize = 200;
		c.format = format;
		c.writeIndex = true;
		c.threadCount = Runtime.getRuntime().availableProcessors() - 2;
		c.pointFilter = (hit) -> (hit.getIndex() != -1);

		c.scaleMode = ScaleMode.DEFAULT;

		// A legacy codec request is logged as an error, but the config is still built with it.
		if (legacyCodec) {
			Log.logger.error(messageTable[162]);
		}

		// Get codecs
		c.codecs = CodecFactory.create(option2, sliceCount, option1, legacyCodec, mode);

		// Set codec for report
		c.codec = Report.build(c.codecs, 0, CodecFactory.defaults)[0];

		// Set piece count
		c.sliceCount = sliceCount;

		// Set point format
		c.pointFormat = PointFormat.LOCATORS;

		// Set current date
		c.created = new Date();

		// Set various flags
		c.extended = extended;
		c.extendedIndex = extended;

		// Limit memory to 2 GB
		c.memoryLimit = Math.min(limit, 2147483648L);

		return c;
	}

	/**
	 * The latch is created here and counted down in completeTask once the target scan is done.
	 */
	private void startTask(Path target, Path output, File outputFolder, boolean autoNaming,
			Tracker tracker, Consumer<String> messages, Consumer<Float> progress,
			ScheduledFuture<?> timer) {

		CountDownLatch latch = new CountDownLatch(1);

		// Initiate main task asynchronously
		var taskFuture = task.runAsync(tracker, messages);

		// After scan stage, complete setup and start secondary task
		taskFuture.thenAcceptAsync(result -> completeTask(target, latch, autoNaming, messages, output,
				outputFolder, progress, timer));
	}

	/**
	 * Finishes a run: scans the target, logs timings, optionally copies results and runs the
	 * secondary pass, then stops the timer, unlocks the run state and offers to delete the working
	 * folder.
	 */
	@SneakyThrows
	private void completeTask(Path target, CountDownLatch latch, boolean autoNaming, Consumer<String> messages,
			Path output, File outputFolder, Consumer<Float> progress, ScheduledFuture<?> timer) {

		ReportLoader context = task.getContext();

		// The target scan comes before the latch countdown and the first progress update.
		context.scan(target, false);
		latch.countDown();

		float progPct = task.getProgressPercent();
		float byteRatePct = task.getBytesRatioPercent();
		float secondaryProg = secondaryTask != null ? secondaryTask.getProgress() : 0.0f;
		updateBars(autoNaming, progPct, byteRatePct, secondaryProg);
		String timestamp = DateFormats.format(task.getStartTime());
		// Each stage appends a timestamped line to a log file beside the header path.
		IndexBuilder.appendLog(context.header.path.toString(), ScanWindow.messageTable[146],
				new StringBuilder(ScanWindow.messageTable[267]).append(timestamp).append("\n").toString());

		// Optionally start secondary task
		if (autoNaming) {

			messages.accept(new StringBuilder(messageTable[15]).append(output).toString());
			Path copyPath = output.resolve(messageTable[297]);

			try {
				// Replaces an existing copy. A failed copy is logged, and the secondary pass still
				// runs.
				Files.copy(outputFolder.toPath(), copyPath, StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException ex) {
				Log.logger.error(ex.getMessage());
				logArea.log(ex.getMessage());
			}

			try {
				context.snapshot = task.getWorker().getSnapshot();
				context.prepare();
				// Assigned to the field before run, so timer ticks during the pass can read its
				// progress.
				secondaryTask = new SecondaryTask(context, output);
				secondaryTask.run(progress, messages);

				updateBars(autoNaming, task.getProgressPercent(), task.getBytesRatioPercent(),
						secondaryTask.getProgress());
				String secondaryTime = DateFormats.format(secondaryTask.getResult());
				IndexBuilder.appendLog(context.header.path.toString(), ScanWindow.messageTable[146],
						new StringBuilder(ScanWindow.messageTable[102]).append(secondaryTime).append("\n")
								.toString());
			} catch (Exception ex) {
				Log.logger.error(Log.format(ex));
			}
		}

		// false lets a tick that is already running finish, instead of interrupting it.
		timer.cancel(false);

		String[] s = ScanWindow.messageTable;
		messages.accept(s[58]);

		timestamp = DateFormats.format(task.getStartTime());
		IndexBuilder.appendLog(context.header.path.toString(), s[146],
				new StringBuilder(s[156]).append(timestamp).append("\n").toString());

		logArea.log("");
		logArea.log(s[104]);
		// Clears finished, so the exit button quits without asking again.
		setRunning(false);
		JOptionPane.showMessageDialog(this, s[56], s[89], JOptionPane.INFORMATION_MESSAGE);

		// Confirm cleanup
		Path checkPath = Paths.get(targetPathField.getText());
		// The path comes from the working field's current text, not from targetPath.
		if (JOptionPane.showConfirmDialog(instance, new StringBuilder(s[116]).append(checkPath.toString()).toString(),
				s[52], JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

			FileOps.remove(checkPath, true);
			logArea.log(s[70]);
		}
		logArea.log(ScanWindow.messageTable[238]);
	}

	/**
	 * Maps the radios to mode bytes 1, 3 and 4; 0 only results if none of the three is selected.
	 */
	private byte getSelectedMode() {
		if (mode1Radio.isSelected()) {
			return 1;
		}

		if (mode3Radio.isSelected()) {
			return 3;
		}

		return (mode2Radio.isSelected()) ? (byte) 4 : (byte) 0;
	}

	/**
	 * Keeps the toggle in step with the argument. With stats present, showing places the stats
	 * window 10 px to the right of this window, bottom-aligned: a window at (100, 50) sized
	 * 800×600 with a 300 px tall stats window puts it at (910, 350).
	 */
	public void setPaused(boolean paused) {
		runToggle.setSelected(paused);

		if (statsWindow != null) {
			if (paused) {
				Point scanWindowLoc = getLocationOnScreen();
				Dimension scanWindowSize = getSize();
				Dimension statsWindowSize = statsWindow.getSize();

				int x = (int) (scanWindowLoc.x + scanWindowSize.getWidth() + 10);
				int y = (int) (scanWindowLoc.y + scanWindowSize.getHeight() - statsWindowSize.getHeight());
				statsWindow.setLocation(x, y);
			}

			statsWindow.setVisible(paused);
		}

		applyButtonColor(runToggle);
	}

	/**
	 * Sets the main bars from the task's two percentages, a weighted combined bar, the secondary
	 * bar and an overall bar, then the elapsed and estimated remaining seconds.
	 */
	private void updateBars(boolean autoNaming, float progress, float rate1, float progress2) {
		boolean flag = Context3.loadStrings() != null;
		long sourceSec = 0;
		long targetSec = 0;
		float combinedProgress;
		float totalProgress;

		sourceSpaceBar.setValue(progress);
		targetSpaceBar.setValue(rate1);

		// A 60/40 weighting: progress 50 and rate 25 give 40.
		combinedProgress = (progress * 0.6f + rate1 * 0.4f);
		combinedSpaceBar.setValue(combinedProgress);

		if (autoNaming) {
			// With auto-name, the secondary pass counts for 12%: combined 40 and secondary 10 give
			// 35.2 + 1.2 = 36.4. When the flag is false, this stays equal to combined.
			totalProgress = combinedProgress * 0.88f + progress2 * 0.12f;
			if (!flag) {
				totalProgress = combinedProgress;
			}
		} else {
			totalProgress = combinedProgress;
		}

		outputSpaceBar.setValue(progress2);
		remainingSpaceBar.setValue(totalProgress);

		// Both counts come from the same start time; they stay 0 before a task exists.
		if (task != null) {
			sourceSec = DateFormats.secondsSince(task.getStartTime());
			targetSec = DateFormats.secondsSince(task.getStartTime());
		}

		sourceBar.setValue(sourceSec);
		// Projects the total time from the overall percent and subtracts the elapsed time: 120 s
		// at 40% gives 300 − 120 = 180. With no task, 0 / 0.0f is NaN, and the cast turns it into
		// 0.
		targetBar.setValue((long) (100 * targetSec / totalProgress) - sourceSec);

	}

	/**
	 * Returns the task's block capacity rather than a percentage, and 0 before any task exists.
	 */
	public int getTaskProgress() {
		return task != null ? task.getMaxBlocks() : 0;
	}

	/**
	 * The log area's second argument is true unless the quiet toggle is selected. Every message is
	 * also printed to standard output ending in a carriage return, so each one overwrites the same
	 * console line.
	 */
	private void logMessage(String message) {
		if (pauseToggle.isSelected() || !message.startsWith("")) {
			logArea.log(String.valueOf(message) + "\r", !quietToggle.isSelected());
		}

		System.out.print(message + "\r");
	}

}
