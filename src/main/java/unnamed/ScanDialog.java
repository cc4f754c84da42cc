/*
 * A non-modal Swing dialog gathers the inputs for one scan job and hands them to a ScanController.
 * Those inputs are a source image or a virtual render, a base name and folder, a description and
 * output folder, an x/y/z position and a target entry picked from a combo. The constructor builds
 * the panels in a fixed order, then refreshFromController copies the controller's name, folder,
 * renderer transform and rendered image back into the widgets. Rendering and submitting return
 * CompletableFutures whose follow-up steps are posted to the Swing event thread through
 * SwingUtilities::invokeLater. While work runs, setBusyState locks the controls. The fields
 * position, startState, selectedIndex and imageResult carry the state shared by these callbacks.
 */
package unnamed;

import pipeline.NonNull;
import pipeline.Nullable;

import image.ImageSize;

import geometry2.Matrix;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Point2;

import render.RenderTarget;
import scan.ScanController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class ScanDialog extends JDialog implements KeyHandler {

	private static final long serialVersionUID = 2980663771578329442L;

	/**
	 * Built in the static initializer from labels entries, so it can only be created after labels
	 * is filled; chooseFile adds it only for the labels[16] operation.
	 */
	private static final FileNameExtensionFilter imageFilter;

	/**
	 * Created during field initialisation, before the constructor body runs; every sub-panel is
	 * added to it with a MigLayout constraint taken from labels.
	 */
	private final JPanel scanPanel = new ScanPanel(this);

	@NonNull
	private final ScanController controller;

	/**
	 * Base sizes of the form; once the viewer is shown, the minimum width grows to viewerWidth +
	 * panelWidth, 800 + 400 = 1200.
	 */
	private int panelHeight = 450;
	private int panelWidth = 400;
	private int viewerWidth = 800;

	/**
	 * Display-space x/y/z, indexed like sizeFields. refreshFromController fills it from the
	 * renderer, updateValidity fills it from the text fields, and getPosition and prepareRequest
	 * read it.
	 */
	private double[] position = new double[] { 0, 0, 0 };
	/**
	 * Starts at π; buildOptionsPanel shows it through showScale as Math.toDegrees(π) = 180.0, and
	 * prepareRequest passes it to AngleUtil.toRadians for the Z rotation.
	 */
	double rotation = Math.PI;

	/**
	 * A browse button.
	 **/
	private JButton browseButton;

	/**
	 * A destination browse button.
	 **/
	private JButton folderButton;
	private JButton startButton;
	private JButton cancelButton;
	private JComboBox<Path> pathCombo;

	// Panels, labels, etc.
	private JPanel inputPanel;
	private JPanel outputPanel;
	JPanel optionsPanel;
	private JLabel outputLabel;
	private JLabel folderLabel;
	private JLabel scaleLabel;

	/**
	 * The input path.
	 **/
	JTextField pathField;
	/**
	 * The destination folder.
	 */
	private JTextField folderField;
	/**
	 * The output base name.
	 */
	private JTextField baseNameField;

	/**
	 * Three JFormattedTextFields for x, y and z; they are created in buildSizeFields and
	 * re-enabled or disabled on each refreshFromController.
	 */
	private JTextField[] sizeFields = new JTextField[3];

	/** The path chosen with the destination browse button. */
	private JTextField outputFolderField;

	/** The input area for an item description. */
	private JTextArea descriptionArea;

	/** The image viewer. */
	private ViewPanel viewPanel;

	/** The in-progress render result. */
	@NonNull
	private ImageResult imageResult;

	/**
	 * Set only when showImage receives a non-null path; it is handed to controller.submit together
	 * with imageResult.
	 */
	private File imageFile = null;

	protected JButton addButton;

	/** The virtual mode button. */
	private JButton virtualButton;

	private JCheckBox autoCheck;

	/**
	 * Render progress in virtual mode: 0 before any render, 1 after the 2K preview from
	 * virtualButton, 2 after a render at the selected quality. Only at 2 does the start button
	 * submit instead of rendering.
	 */
	private int startState = 0;
	private JComboBox<String> qualityCombo;
	private MouseAdapter mouseListener;
	/**
	 * Makes showImage add viewPanel to the content pane only once.
	 */
	private boolean viewerShown = false;
	/**
	 * Starting directory for chooseFile; after an approved choice it is replaced by the chosen
	 * file itself.
	 */
	private File lastDirectory = Paths.get(labels[86]).toFile();
	private JButton settingsButton;
	private DocumentMetrics metrics;
	ImageMarker marker;
	/**
	 * Position in controller.getMetricsList() of the chosen target; -1 means none, and
	 * selectedMetrics then returns null.
	 */
	private int selectedIndex;
	/**
	 * Both are constructed with this during field initialisation and shared by the path field,
	 * base name, size fields and path combo.
	 */
	private final DropTarget dropTarget = new ScanDropTarget(this);
	private final InputVerifier inputVerifier = new ScanInputVerifier(this);

	private JCheckBox keepCheck;
	private ScanProject project;

	private static final String[] labels;

	// Decodes the string table.
	static {
		// Every slot starts as "" so that entries not produced by decodeBlock are non-null.
		String[] decoded = new String[115];
		int count = 0;
		java.util.Arrays.fill(decoded, "");

		// The count returned by the first block is passed to the second, so the second block's
		// strings go into the following slots.
		count = decodeBlock(decoded, count, "", ' ', 54);
		decodeBlock(decoded, count, "", '$', 33);

		labels = decoded;
		imageFilter = new FileNameExtensionFilter(labels[30], labels[38], labels[114], labels[18], labels[56],
				labels[12]);
	}

	/**
	 * Splits data into chunks and XORs each character with key ^ mask(i), with i restarting at 0
	 * in each chunk; each result is interned into target[count]. The first chunk's length comes
	 * from the parameter, and every later chunk is preceded by one character whose code gives its
	 * length. For example, a 3-character chunk followed by a character of code 2 and then 2 more
	 * characters yields two strings and returns count + 2. Empty data returns count unchanged.
	 */
	private static int decodeBlock(String[] target, int count, String data, int chunkLength, int key) {
		int pos = 0;
		if (data.isEmpty()) return count;

		while (true) {
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int i = 0;

			do {
				chars[i] = (char) (chars[i] ^ (key ^ mask(i)));
				i++;
			} while (i < chars.length);

			target[count++] = new String(chars).intern();
			pos += chunkLength;

			if (pos >= data.length()) {
				return count;
			}

			// The length of the next chunk is read from the data itself, and pos then skips past
			// that length character.
			chunkLength = data.charAt(pos);
			pos++;
		}
	}

	/**
	 * Cycles through seven constants by index modulo 7; for example index 8 gives 8 % 7 = 1 and
	 * returns 86.
	 */
	private static int mask(int index) {
		switch (index % 7) {
		case 0:
			return 21;
		case 1:
			return 86;
		case 2:
			return 12;
		case 3:
			return 109;
		case 4:
			return 106;
		case 5:
			return 104;
		default:
			return 101;
		}
	}

	/**
	 * Returns false while the dialog is not the active window, so the key is left for others.
	 * Escape goes through run(false), which either cancels pending work or closes the dialog. Any
	 * other key while active still reports true.
	 */
	@Override
	public boolean handleKeyEvent(KeyEvent e) {
		if (!this.isActive()) {
			return false;
		}

		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			run(false);
		}

		return true;
	}

	/**
	 * Returns a new point built from the position array; prepareRequest converts it back out of
	 * display space.
	 */
	public MutablePoint3d getPosition() {
		return new MutablePoint3d(position);
	}

	/**
	 * The controller is created on the document of initialMetrics if given, otherwise on
	 * Session3's document, with an 8K image size. The build calls depend on their order.
	 * buildSizeFields must run before buildOptionsPanel, which enables addButton.
	 * buildOptionsPanel must run before buildButtons, whose updateStartButton reads autoCheck.
	 * refreshFromController(true) needs every widget in place. The final setVisible(true)
	 * registers the dialog and shows it from within the constructor.
	 */
	public ScanDialog(@Nullable Frame parent, Matrix maxRectPixels, FileType mode,
			@Nullable DocumentMetrics initialMetrics, String root) {
		super(parent, "", false);
		var session = initialMetrics != null ? initialMetrics.getDocument() : Session3.getInstance().getDocument();
		controller = ScanController.create(session, maxRectPixels, mode, ImageSize._8K, root, false);
		scanPanel.setPreferredSize(new Dimension(panelWidth, panelHeight));
		scanPanel.setMinimumSize(new Dimension(panelWidth, panelHeight));
		metrics = initialMetrics;
		// Gives imageResult a non-null value before refreshFromController and showImage read it.
		imageResult = ImageResult.of(ResultCode.UNKNOWN);

		setMinimumSize(new Dimension(panelWidth + 10, panelHeight));
		updateTitle(mode);
		getContentPane().setLayout(new BorderLayout());
		scanPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(scanPanel, labels[100]);
		scanPanel.setLayout(new MigLayout("", labels[94], labels[70]));

		buildInputPanel();
		buildOutputPanel();
		buildSizeFields();
		viewPanel = new ViewPanel(null, "", labels[49], new Color(128, 128, 128));
		viewPanel.setPreferredSize(new Dimension(viewerWidth, panelHeight));
		buildOptionsPanel();
		buildButtons();
		refreshFromController(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocationRelativeTo(getParent());
		setVisible(true);
	}

	public ScanDialog(Frame parent, Matrix maxRectPixels, FileType mode, String root) {
		this(parent, maxRectPixels, mode, null, root);
	}

	/**
	 * Fixed to POI mode; project is assigned only after the delegated constructor has already
	 * shown the dialog, and it is read in finish.
	 */
	public ScanDialog(Frame parent, Matrix maxRect, ScanProject project) {
		this(parent, maxRect, FileType.POI, null, project.getRoot());
		this.project = project;
	}

	@NonNull
	private Session2 getSession() {
		return Session2.getInstance();
	}

	/**
	 * Chooses the title key by mode: VIRTUAL and POI have their own keys, and every other mode
	 * shares one.
	 */
	private void updateTitle(FileType mode) {
		String key;
		switch (mode) {
		case VIRTUAL:
			key = labels[26];
			break;
		case POI:
			key = labels[19];
			break;
		default:
			key = labels[82];
		}

		setTitle(Translator.translate(key));
	}

	/**
	 * In non-POI modes, adds a read-only path field fed by the browse button, the drop target or
	 * refreshFromController. In POI mode it adds the keep checkbox and returns early, so
	 * qualityCombo stays null in that mode. The folder and base-name rows are built in both cases.
	 */
	private void buildInputPanel() {
		inputPanel = new JPanel();
		inputPanel.setBorder(
				new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null),
						Translator.translate(labels[2]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scanPanel.add(inputPanel, labels[97]);

		inputPanel.setLayout(new MigLayout("", labels[78], labels[28]));
		// The virtual-mode label text is used as it is, without Translator.
		String pathLabel = controller.isVirtual() ? labels[110] : Translator.translate(labels[51]);
		var fileType = fileType();

		if (fileType != FileType.POI) {
			JLabel pathLbl = new JLabel(pathLabel);
			inputPanel.add(pathLbl, labels[103]);
			pathField = new JTextField();
			pathField.setToolTipText(Translator.translate(labels[74]));
			pathField.setDropTarget(dropTarget);
			pathField.setInputVerifier(inputVerifier);

			pathField.setFont(new Font(labels[44], Font.PLAIN, 11));
			pathField.setColumns(10);
			pathField.setEditable(false);
			inputPanel.add(pathField, labels[48]);

			// Changes to the path text are reported to PathFieldListener, which is given this
			// dialog.
			pathField.getDocument().addDocumentListener(new PathFieldListener(this));

			browseButton = createBrowseButton();
			inputPanel.add(browseButton, labels[68]);
		}

		JLabel folderLbl = new JLabel(Translator.translate(labels[21]));
		inputPanel.add(folderLbl, labels[72]);
		folderField = new JTextField(controller.getFolder().toString());
		folderField.setToolTipText(Translator.translate(labels[20]));
		folderField.setEditable(false);
		folderField.setFont(new Font(labels[89], Font.PLAIN, 11));
		folderField.setColumns(10);
		inputPanel.add(folderField, labels[79]);

		JLabel nameLbl = new JLabel(Translator.translate(labels[7]));
		inputPanel.add(nameLbl, labels[75]);
		baseNameField = new JTextField("");
		inputPanel.add(baseNameField, labels[45]);
		baseNameField.setInputVerifier(inputVerifier);

		baseNameField.setFont(new Font(labels[89], Font.PLAIN, 11));
		baseNameField.setColumns(10);

		if (fileType == FileType.POI) {
			keepCheck = new JCheckBox(Translator.format(labels[93], new Object[0]));
			inputPanel.add(keepCheck, labels[34]);
			// Selected by default, so finish opens the project in the session unless the user
			// clears it.
			keepCheck.setSelected(true);

			return;
		}

		JLabel qualityLabel = new JLabel(labels[64]);
		inputPanel.add(qualityLabel, labels[34]);
		qualityCombo = new JComboBox<>(ImageSize.displayNames());
		qualityCombo.setToolTipText(Translator.translate(labels[57]));
		inputPanel.add(qualityCombo, labels[92]);
	}

	/**
	 * Builds the description area and the output-folder row; prepareRequest later copies both into
	 * the controller.
	 */
	private void buildOutputPanel() {
		outputPanel = new JPanel();
		outputPanel.setBorder(
				new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null),
						Translator.translate(labels[99]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scanPanel.add(outputPanel, labels[63]);

		outputPanel.setLayout(new MigLayout("", labels[69], labels[27]));

		outputLabel = new JLabel(Translator.translate(labels[50]));
		outputPanel.add(outputLabel, labels[23]);
		descriptionArea = new JTextArea();
		outputPanel.add(descriptionArea, labels[85]);

		folderLabel = new JLabel(Translator.translate(labels[76]));
		outputPanel.add(folderLabel, labels[65]);
		outputFolderField = new JTextField();
		outputPanel.add(outputFolderField, labels[106]);
		outputFolderField.setColumns(10);

		folderButton = createFolderButton();
		outputPanel.add(folderButton, labels[66]);
	}

	/**
	 * Creates the three position fields and the panel that holds them and the add button; the
	 * button's action is chooseFiles.
	 */
	private void buildSizeFields() {
		var fmt = NumberFormat.getNumberInstance(Locale.getDefault());

		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		// The symbols use the default locale except for the decimal separator, which is forced to
		// '.', so the fields show "1.5" in any locale.
		symbols.setDecimalSeparator('.');
		((DecimalFormat) fmt).setDecimalFormatSymbols(symbols);
		for (int i = 0; i < 3; i++) {
			sizeFields[i] = new JFormattedTextField(fmt);
		}

		JPanel sizePanel = new JPanel();
		sizePanel.setLayout(new MigLayout("", labels[47], labels[98]));
		JLabel xLabel = new JLabel(Translator.translate(labels[40]));
		sizePanel.add(xLabel, labels[9]);
		sizePanel.add(sizeFields[0], labels[109]);
		JLabel yLabel = new JLabel(Translator.translate(labels[102]));
		sizePanel.add(yLabel, labels[83]);
		sizePanel.add(sizeFields[1], labels[41]);
		JLabel zLabel = new JLabel(Translator.translate(labels[60]));
		sizePanel.add(zLabel, labels[31]);
		sizePanel.add(sizeFields[2], labels[87]);
		sizePanel.setBorder(
				new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null),
						Translator.translate(labels[1]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		addButton = new JButton(Translator.translate(labels[61]));
		sizePanel.add(addButton, labels[58]);
		addButton.addActionListener(e -> chooseFiles());

		sizePanel.setBorder(
				new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null),
						Translator.translate(labels[113]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scanPanel.add(sizePanel, labels[39]);
	}

	/**
	 * Reads a matrix from the chosen file and re-expresses it in camera terms as camera × read
	 * matrix × inverse(camera). It then stores the result on the controller.
	 */
	private void chooseFiles() {
		List<ExtensionFilter> filters = new ArrayList<>();

		filters.add(new ExtensionFilter(labels[10], new String[] { labels[25] }));

		DialogResult result = FileDialogs.show(ChooserMode.OPEN_MULTIPLE, null, filters);

		// A cancelled dialog, a null result or an empty path leaves the controller untouched.
		if (result == null || !result.isApproved()) {
			return;
		}

		Path path = result.getFile().toPath();

		if (PathUtil.isNullOrEmpty(path)) {
			return;
		}

		var xfo = Matrices.read(path);
		final var xfoCamera = Camera.viewMatrix(null, Session3.getView(), true);
		final var xfoView = Matrices.inverse(xfoCamera);

		xfo = Matrices.multiply(new Matrix[] { xfoCamera, xfo, xfoView });
		controller.setTransform(xfo);

		// refreshFromController(false) copies the new renderer transform into the position fields.
		// onOptionsChanged then drops a finished full render (state 2) back to 1, so the next
		// start click renders again.
		refreshFromController(false);
		onOptionsChanged();
	}

	/**
	 * The auto checkbox, settings button and add button are usable only in virtual mode. The scale
	 * label text is empty in virtual mode. The path combo is created through setPathModel before
	 * its listener is attached, so its first selection does not fire that listener.
	 */
	private void buildOptionsPanel() {
		boolean virtual = controller.isVirtual();

		optionsPanel = new JPanel();
		optionsPanel
				.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null),
						Translator.translate(labels[33]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		scanPanel.add(optionsPanel, labels[52]);
		optionsPanel.setLayout(new MigLayout("", labels[88], labels[95]));

		final var scaleLbl = virtual ? "" : Translator.translate(labels[42]);
		final var scaLabel = new JLabel(scaleLbl);
		scaLabel.setEnabled(!virtual);
		optionsPanel.add(scaLabel, labels[80]);

		scaleLabel = new JLabel("");
		scaleLabel.setEnabled(!virtual);
		optionsPanel.add(scaleLabel, labels[36]);
		showScale(Math.toDegrees(rotation));
		final var p1Label = new JLabel(Translator.translate(labels[54]));
		optionsPanel.add(p1Label, labels[59]);

		autoCheck = new JCheckBox(Translator.translate(labels[32]), true);
		autoCheck.setToolTipText(Translator.translate(labels[55]));
		autoCheck.setEnabled(virtual);
		autoCheck.addActionListener(e -> onOptionsChanged());

		autoCheck.setSelected(true);
		optionsPanel.add(autoCheck, labels[15]);

		settingsButton = new JButton(Translator.translate(labels[0]));
		settingsButton.addActionListener(e -> {
			var parent = SwingUtilities.getWindowAncestor(ScanDialog.this);

			// Options count as changed only when the patch settings editor reports true.
			if (PatchSettingsDialog.showEditor(parent, RenderTarget.VIRTUAL, false)) {
				onOptionsChanged();
			}
		});
		addButton.setEnabled(virtual);
		settingsButton.setEnabled(virtual);
		optionsPanel.add(settingsButton, labels[81]);
		autoCheck.addActionListener(e -> onOptionsChanged());

		// Paths

		setPathModel(new ScanModel(ScanDialog.this, controller.getPaths()));
		// Each user selection stores its index in selectedIndex, which run later reads through
		// selectedMetrics, and then re-checks whether start may be enabled.
		pathCombo.addActionListener(e -> {
			selectedIndex = ((JComboBox<?>) (e.getSource())).getSelectedIndex();
			updateValidity();
		});
		optionsPanel.add(pathCombo, labels[104]);
	}

	/**
	 * Replaces pathCombo with a new combo on the given model. An empty model is left with no
	 * selection. Otherwise the dialog's metrics is selected by its position in the controller's
	 * metrics list, which also sets selectedIndex.
	 */
	protected void setPathModel(ScanModel model) {
		pathCombo = new JComboBox<Path>();
		pathCombo.setModel(model);
		pathCombo.setInputVerifier(inputVerifier);

		if (model.getSize() == 0) {
			return;
		}

		if (metrics == null) {
			pathCombo.setSelectedIndex(0);
		}

		setSelectedMetrics(metrics);
	}

	/**
	 * Start renders or submits, cancel closes or stops busy work, and the virtual button runs a
	 * quick preview. Only virtual mode enables the preview.
	 */
	private void buildButtons() {
		final var virtual = controller.isVirtual();
		final var buttonsPanel = new JPanel();
		scanPanel.add(buttonsPanel, labels[13]);
		startButton = new JButton();
		startButton.setIcon(IconLoader.load(labels[22], labels[17], 12));
		updateStartButton();
		startButton.addActionListener(e -> {
			// In virtual mode, a click before a full-quality render exists renders at the combo's
			// quality and aims for state 2. Otherwise the click submits through run(true).
			if (virtual && startState < 2) {
				startRun(selectedQuality(), 2);
				return;
			}

			run(true);
		});
		buttonsPanel.add(startButton, labels[72]);

		cancelButton = new JButton(Translator.format(labels[5], new Object[0]));
		cancelButton.setIcon(IconLoader.load(labels[105], labels[53], 12));
		cancelButton.addActionListener(e -> run(false));
		buttonsPanel.add(cancelButton, labels[75]);

		virtualButton = new JButton(Translator.format(labels[91], new Object[0]));
		virtualButton.setToolTipText(Translator.format(labels[14], new Object[0]));
		virtualButton.setIcon(IconLoader.load(labels[105], labels[6], 16));
		virtualButton.setEnabled(virtual);
		// The preview always renders at 2K and moves startState only up to 1, so the start button
		// keeps rendering until state 2 is reached.
		virtualButton.addActionListener(e -> startRun(ImageSize._2K, 1));
		buttonsPanel.add(virtualButton);
	}

	/**
	 * Any option change invalidates a full-quality render: state 2 falls back to 1, and states 0
	 * and 1 are left alone.
	 */
	private void onOptionsChanged() {
		if (startState >= 2) {
			startState = 1;
		}

		updateStartButton();
	}

	/**
	 * Sets the start button text for the current state and pushes the auto checkbox value to the
	 * controller on both paths. Outside virtual mode, or at state 2, the text is the translated
	 * labels[35]; otherwise it is labels[24].
	 */
	private void updateStartButton() {
		if (!controller.isVirtual() || startState == 2) {
			startButton.setText(Translator.translate(labels[35]));
			controller.setAutomatic(autoCheck.isSelected());
			return;
		}

		if (startState < 2) {
			startButton.setText(labels[24]);
		}

		controller.setAutomatic(autoCheck.isSelected());
	}

	/**
	 * State 0 means idle, 1 means rendering (runAsync) and 2 means submitting (run). Any non-zero
	 * state stops the window from closing and disables the start, settings, quality, auto and
	 * preview controls. The cancel label switches accordingly.
	 */
	private void setBusyState(int state) {
		setDefaultCloseOperation(state == 0 ? DISPOSE_ON_CLOSE : DO_NOTHING_ON_CLOSE);
		startButton.setEnabled(state == 0);

		if (settingsButton != null) {
			settingsButton.setEnabled(state == 0);
		}

		if (qualityCombo != null) {
			qualityCombo.setEnabled(state == 0);
		}

		autoCheck.setEnabled(state == 0);
		virtualButton.setEnabled(state == 0);
		cancelButton.setText(Translator.format(state == 0 ? labels[96] : labels[43], new Object[0]));
	}

	/**
	 * Maps the combo index straight to ImageSize.values(), so the combo's entries from
	 * displayNames() must keep the enum's order.
	 */
	private ImageSize selectedQuality() {
		return ImageSize.values()[qualityCombo.getSelectedIndex()];
	}

	/**
	 * Renders at the given quality, then on the event thread moves startState to requestedState
	 * only if the result holds an image. If the controller's renderer is null at that point, it
	 * stops there.
	 */
	private void startRun(ImageSize quality, int requestedState) {
		controller.setImageSize(quality);
		runAsync(quality).thenAcceptAsync(kv -> {
			if (controller.getRenderer() == null) {
				return;
			}

			if (kv.hasImage()) {
				startState = requestedState;
			}

			updateStartButton();
		}, SwingUtilities::invokeLater);
	}

	/**
	 * Marks the dialog busy, starts the controller's render, and runs onResult on the event thread
	 * once it completes.
	 */
	private CompletableFuture<ImageResult> runAsync(ImageSize quality) {
		setBusyState(1);
		CompletableFuture<ImageResult> future = controller.render();

		return future.thenApplyAsync(this::onResult, SwingUtilities::invokeLater);
	}

	/**
	 * Returns the dialog to idle, keeps the result and lets refreshFromController show its image;
	 * the same result is passed on to startRun's step.
	 */
	private ImageResult onResult(ImageResult kv) {
		setBusyState(0);
		imageResult = kv;

		refreshFromController(false);
		return kv;
	}

	/**
	 * userAction is true only in the constructor, so the name, quality selection and path text are
	 * initialised, and the quality listener added, only once. Every call re-reads the renderer
	 * transform into position, shows any rendered image and rewrites the three size fields. The
	 * size fields are enabled only when the mode is neither virtual nor POI.
	 */
	private void refreshFromController(boolean userAction) {
		boolean virtual = controller.isVirtual();
		var t = fileType();
		boolean poi = t == FileType.POI;

		// Refresh source and destination info.
		String name = controller.getName();

		if (userAction) {
			validateName(false, name);

			// In virtual mode the path field shows the folder joined with the name plus the
			// renderer's image extension, for example folder/a plus the extension when the name is
			// "a".
			Path path = controller.getFolder().resolve(name + OpenClRenderer.imageFormat.getExtension());

			baseNameField.setText(name);

			if (qualityCombo != null) {
				if (virtual) {
					qualityCombo.setSelectedItem(controller.getImageSize().getDisplayName());
					qualityCombo.addActionListener(e -> onOptionsChanged());
				} else {
					qualityCombo.setSelectedIndex(0);
					qualityCombo.setEnabled(false);
				}
			}

			if (pathField != null) {
				pathField.setText(virtual ? path.toString() : "");
			}
		}

		if (browseButton != null) {
			browseButton.setEnabled(!virtual);
		}

		OpenClRenderer renderer = controller.getRenderer();

		if (renderer != null) {
			MutablePoint3d org = new MutablePoint3d();

			// Transforming the origin yields the translation part of the renderer's transform,
			// which is the object's placement.
			renderer.getTransform().transform(org);

			MutablePoint3d displayOrg = Camera.toDisplay(org, (Camera) null, (Config) null);
			// Each coordinate passes through float before it is stored in the double array, so
			// values keep only float precision.
			position[0] = (float) displayOrg.x;
			position[1] = (float) displayOrg.y;
			position[2] = (float) displayOrg.z;
			BufferedImage renderedImage = imageResult.hasImage() ? imageResult.getImage() : null;

			if (renderedImage != null) {
				showImage(renderedImage, null, false);
			}

			acceptPoint(org);
		}

		for (int i = 0; i < 3; i++) {
			sizeFields[i].setText(Double.toString(position[i]));
			sizeFields[i].setInputVerifier(inputVerifier);
			sizeFields[i].setEnabled(!virtual && !poi);
		}

		updateValidity();
		pack();
	}

	/**
	 * Takes the controller's metrics, or else the one found for the point, but adopts it only if
	 * none is chosen yet. It then selects that entry's path in the combo, whose listener updates
	 * selectedIndex. Returns true only on that first adoption.
	 */
	public boolean acceptPoint(MutablePoint3d pt) {
		var m = controller.getMetrics();

		if (m == null) {
			m = Builder.findMetrics(pt);
		}

		if (metrics == null && m != null) {
			metrics = m;
			pathCombo.setSelectedItem(m.getPath(false));
			return true;
		}

		return false;
	}

	/**
	 * Keeps the current width and sets the height to the layout's minimum plus 35 pixels, applied
	 * later on the event thread.
	 */
	final void resizeToFit() {
		var size = scanPanel.getLayout().minimumLayoutSize(scanPanel);
		size.width = getSize().width;
		size.height += 35;
		SwingUtilities.invokeLater(() -> setSize(size));
	}

	/**
	 * Parses the size fields into position in order and stops at the first empty field; fields
	 * after it keep their old values. Start is enabled only when every field is filled, the base
	 * name is non-empty, the input path text is non-empty and the combo holds a non-empty path.
	 * Outside VIRTUAL and POI modes, the scale label must also have text. The base name is pushed
	 * to the controller on every call.
	 */
	final void updateValidity() {
		boolean ok = true;
		int i = 0;

		while (i < 3) {
			String txt = sizeFields[i].getText();

			if (txt.isEmpty()) {
				ok = false;
				break;
			}

			Number num = NumberParser.parse(txt);

			position[i++] = num.doubleValue();
		}

		String name = baseNameField.getText();
		// Modes without a path field, which is POI, use labels[8] in its place.
		Path input = Paths.get(pathField != null ? pathField.getText() : labels[8]);

		controller.setName(name);

		var type = fileType();
		boolean panoInput = type == FileType.VIRTUAL || type == FileType.POI;

		ok &= !(name.isEmpty() || !panoInput && scaleLabel.getText().isEmpty() || input.toString().isEmpty())
				&& !(PathUtil.isNullOrEmpty((Path) pathCombo.getSelectedItem()));

		startButton.setEnabled(ok);
	}

	/**
	 * The operation string given to chooseFile selects its branch: labels[16] loads an image and
	 * labels[112] fills the output folder field.
	 */
	private JButton createBrowseButton() {
		JButton browseButton = new JButton(labels[37]);

		browseButton.setToolTipText(Translator.translate(labels[46]));
		browseButton.addActionListener(event -> {
			chooseFile(event, Translator.translate(labels[3]), lastDirectory, labels[107]);
		});

		return browseButton;
	}

	private JButton createFolderButton() {
		JButton folderButton = new JButton(labels[108]);

		folderButton.setToolTipText(Translator.translate(labels[73]));
		folderButton.addActionListener(event -> {
			chooseFile(event, Translator.translate(labels[4]), lastDirectory, labels[111]);
		});

		return folderButton;
	}

	/**
	 * Opens up a file chooser dialog for selecting a file. Allows selecting multiple
	 * files.
	 */
	private boolean chooseFile(ActionEvent event, String title, File path, String operation) {
		// The chooser lists files only and allows multi-selection, but only getSelectedFile is
		// used. The image filter is added only for the image operation. Only a failed image load
		// returns false; a cancelled chooser returns true.
		FileChooser fileChooser = new FileChooser(path);

		fileChooser.setDialogTitle(title);
		fileChooser.setMultiSelectionEnabled(true);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

		final int option;

		if (operation.equals(labels[16])) {
			fileChooser.addChoosableFileFilter(imageFilter);
		}

		fileChooser.setAcceptAllFileFilterUsed(true);
		option = fileChooser.showDialog(this, Translator.translate(labels[29]));

		if (option == JFileChooser.APPROVE_OPTION) {
			final var file = fileChooser.getSelectedFile();

			if (operation.equals(labels[16])) {
				if (loadImage(file.toPath())) {
					;
				} else {
					return false;
				}
			} else if (operation.equals(labels[112])) {
				String text = file.getAbsolutePath();

				outputFolderField.setText(text);
			}

			lastDirectory = file;
		}

		return true;
	}

	/**
	 * Registers the dialog with the Session2 instance when it is shown and unregisters it when it
	 * is hidden, then shows or hides the window.
	 */
	@Override
	public void setVisible(boolean visible) {
		Session2 session = getSession();

		if (visible) {
			session.register(this);
		} else {
			session.unregister(this);
		}

		super.setVisible(visible);
	}

	/**
	 * Images at least as wide as ImageLimits.getUhdWidth() switch the controller to UHD, but only
	 * if the session supports large images; otherwise a message is shown and the load is refused.
	 * Narrower images switch it to PANO.
	 */
	private boolean loadImage(Path in) {
		if (PathUtil.isNullOrEmpty(in)) {
			return false;
		}

		final var img = ImageIo.read(in);

		if (img.getWidth() >= ImageLimits.getUhdWidth()) {
			if (!getSession().supportsLargeImages()) {
				JOptionPane.showMessageDialog(this, labels[67], labels[101], JOptionPane.INFORMATION_MESSAGE);

				return false;
			}

			controller.setFileType(FileType.UHD);
		} else {
			controller.setFileType(FileType.PANO);
		}

		return showImage(img, in, true);
	}

	FileType fileType() {
		return controller.getFileType();
	}

	/**
	 * Wraps the image in a new ImageResult that keeps the previous result code, then rejects
	 * images the controller does not accept. Adds the viewer on the first image. With
	 * recreateMarker set, a marker is placed at the image centre, for example (2000, 1000) for a
	 * 4000×2000 image, and a new mouse listener is created. Otherwise markers and the listener are
	 * cleared.
	 */
	private boolean showImage(@Nullable BufferedImage img, @Nullable Path path, boolean recreateMarker) {
		if (img == null) {
			return false;
		}

		if (path != null) {
			imageFile = path.toFile();
		}

		imageResult = new ImageResult(img, null, null, imageResult.getCode());

		if (!ScanController.acceptsImage(img)) {
			JOptionPane.showMessageDialog(this, labels[84], labels[71], JOptionPane.INFORMATION_MESSAGE);

			return false;
		}

		if (!viewerShown) {
			viewPanel.setSize(viewerWidth, getHeight());
			setMinimumSize(new Dimension(viewerWidth + panelWidth, panelHeight));
			getContentPane().add(viewPanel, labels[11]);
			viewerShown = true;
		}

		viewPanel.setImage(ImageIo.convert(img));

		if (recreateMarker) {
			if (marker != null) {
				viewPanel.clearMarkers();
			}
			marker = new ImageMarker(img);
			marker.setPosition(new Point2(img.getWidth() / 2, img.getHeight() / 2));
			viewPanel.showMarker(0, marker, true);

			if (mouseListener != null) {
				viewPanel.removeMouseListener(mouseListener);
			}

			mouseListener = new ScanMouseListener(this, img);
		} else {
			marker = null;
			viewPanel.clearMarkers();
			mouseListener = null;
		}

		// With recreateMarker false, mouseListener is null here, and AWT ignores a null listener.
		viewPanel.addMouseListener(mouseListener);

		// Outside virtual mode, the base name comes from the file name without its extension, and
		// the quality index is the Resolution ordinal for the image height minus one.
		if (!controller.isVirtual()) {
			String baseName = FilenameUtils.getBaseName(path.getFileName().toString());

			baseNameField.setText(baseName);
			qualityCombo.setSelectedIndex(Resolution.forHeight(imageResult.getImage().getHeight()).ordinal() - 1);
			pathField.setText(path.toString());
		}

		updateValidity();

		setLocationRelativeTo(getParent());
		revalidate();
		pack();
		return true;
	}

	/**
	 * Does nothing in VIRTUAL or POI mode. Otherwise it formats with exactly two fraction digits
	 * in the default locale, so 180.0 becomes "180.00" in an English locale, and appends
	 * labels[62].
	 */
	private void showScale(double scale) {
		if (fileType() == FileType.VIRTUAL || fileType() == FileType.POI) {
			return;
		}

		DecimalFormat df = new DecimalFormat();

		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(2);
		df.setDecimalSeparatorAlwaysShown(true);

		String str = df.format(scale);

		if (scaleLabel != null) {
			scaleLabel.setText(str + labels[62]);
		}
	}

	/**
	 * run(false) acts as cancel: with work still pending it only returns to idle, otherwise it
	 * removes the viewer listener and disposes the dialog. run(true) submits the current result,
	 * image file and selected metrics, marks the dialog busy with state 2, and fills the request.
	 * finish then runs at once if submit returned null, or else on the event thread after
	 * completion.
	 */
	private CompletableFuture<Void> run(boolean add) {
		boolean cancelled = controller.getPendingCount() != 0;

		if (!add) {
			if (cancelled) {
				setBusyState(0);
				return CompletableFuture.completedFuture(null);
			}

			if (viewPanel != null && mouseListener != null) {
				viewPanel.removeMouseListener(mouseListener);
			}

			dispose();
			return CompletableFuture.completedFuture(null);
		}

		Control control = ViewFactory.createView(labels[77]);
		DocumentMetrics m = selectedMetrics();
		CompletableFuture<Void> f = controller.submit(imageResult, imageFile, m, add, control);

		setBusyState(2);
		prepareRequest();

		if (f == null) {
			finish(control);
			return f;
		}

		f.thenRunAsync(() -> finish(control), SwingUtilities::invokeLater);
		return f;
	}

	/**
	 * Copies the description and output folder into the controller. Outside virtual mode it also
	 * sets a transform: a rotation about Z by rotation, converted, with a translation taken from
	 * the position converted out of display space.
	 */
	private void prepareRequest() {
		controller.setDescription(descriptionArea.getText()).setOutputFolder(outputFolderField.getText());

		if (controller.isVirtual()) {
			return;
		}

		Matrix m = Matrices.identity();

		m.rotZ(AngleUtil.toRadians(rotation));

		var m2 = Geometry2.convert(m);
		var t = Camera.fromDisplay(getPosition(), (Config) null, (Camera) null);

		m2.setTranslation(new MutableVector3d(t));
		controller.setTransform(m2);
	}

	/**
	 * If m is not in the controller's list, indexOf gives -1, which clears the combo selection and
	 * makes selectedMetrics return null.
	 */
	protected void setSelectedMetrics(DocumentMetrics m) {
		var index = controller.getMetricsList().indexOf(m);

		selectedIndex = index;
		pathCombo.setSelectedIndex(index);
	}

	protected DocumentMetrics selectedMetrics() {
		final var list = controller.getMetricsList();

		// Checks the index against the current list size, because the list can be shorter than
		// when the index was stored.
		if (selectedIndex < list.size() && selectedIndex != -1) {
			return list.get(selectedIndex);
		}

		return null;
	}

	/**
	 * Returns to idle and stops the control in every case. Only a SUCCESS status closes the dialog
	 * and then opens or closes the project.
	 */
	private void finish(@NonNull Control control) {
		var result = controller.getStatus();
		boolean ok = result == ResultCode.SUCCESS;

		setBusyState(0);
		control.setRunning(false);

		if (!ok) {
			return;
		}

		if (viewPanel != null && mouseListener != null) {
			viewPanel.removeMouseListener(mouseListener);
		}

		dispose();
		closeProject(project, keepCheck != null && keepCheck.isSelected());
	}

	/**
	 * Does nothing without a project. With addLayer true and a session present, it opens the
	 * project in the session; otherwise it closes the project. Every path returns true.
	 */
	private static boolean closeProject(ScanProject project, boolean addLayer) {
		if (project == null) {
			return true;
		}

		final Session2 session = Session2.getInstance();

		if (addLayer && session != null) {
			session.openProject(project);
		} else {
			project.close(false, true);
		}

		return true;
	}

	/**
	 * Delegates to the controller. On failure it shows labels[90] in a message dialog with no
	 * parent, then returns false.
	 */
	private boolean validateName(boolean silent, String name) {
		if (controller.validateName(silent, name)) {
			return true;
		}

		JOptionPane.showMessageDialog(null, labels[90]);
		return false;
	}
}
