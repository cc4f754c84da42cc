/*
 * Shows a Swing dialog where the user picks model files in a file chooser and sets a length unit,
 * an axis profile and import options; it then builds one FileEntry per listed path and runs them
 * in an ImportTask behind a progress dialog. showImportDialog calls prepare, which calls showFor
 * to open the chooser; if files were chosen, refresh builds the panels and refreshState fits the
 * options to each file's FileReport. The import button calls doImport, which calls createEntry for
 * each path, and the task's completion callback onComplete hides the progress dialog and calls
 * showSummary. The last chosen file and extension filter live in static fields, so each new
 * instance's chooser starts where the previous one ended.
 */
package unnamed;

import pipeline.NonNull;
import pipeline.Nullable;

import geometry2.MutableVector3d;
import geometry2.Matrix;
import ui.transform.DialogMode;
import ui.transform.TransformDialog;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javafx.stage.FileChooser;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.apache.logging.log4j.Logger;

public class ImportDialog
        extends AbstractFileChooserDialog
        implements KeyHandler {

  private static final boolean ALLOW_EMPTY = false;
  private static final boolean ALLOW_ALL = true;

  /**
   * Set in the static initializer once the string table is filled. refreshProfiles puts it into an
   * Axis array, so the type must be assignable to Axis.
   */
  public static final FileTypeSpec geometry;

  /**
   * Indexed by position throughout the dialog for message keys, layout constraints and icon names;
   * filled once by the static initializer below.
   */
  private static final String[] strings;

  // Decodes the string table; the second part uses another key.
  static {
    // Every slot is pre-filled so that an index the loop never reaches reads as a non-null value.
    String[] decoded = new String[77];
    java.util.Arrays.fill(decoded, "");
    int count = 0;
    String data = "";
    int dataLength = data.length();
    // Only the first chunk's length is given here; each later length is read from the character
    // that follows the previous chunk.
    int chunkLength = '*';
    int position = -1;
    int key = 7;
    boolean secondPart = false;
    while (dataLength > 0) {
      // The ++position operand is evaluated before the end index, so the chunk starts one past the
      // length character. The first pass takes [0, chunkLength) because position starts at -1.
      String chunk = data.substring(++position, position + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven values by position within the chunk, and each character is
        // XORed with key ^ mask. The same bytes therefore give different text under the second
        // part's key.
        switch (index % 7) {
          case 0:
            mask = 108;
            break;
          case 1:
            mask = 56;
            break;
          case 2:
            mask = 64;
            break;
          case 3:
            mask = 26;
            break;
          case 4:
            mask = 71;
            break;
          case 5:
            mask = 117;
            break;
          default:
            mask = 72;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning makes equal entries share one instance.
      decoded[count++] = new String(chars).intern();
      // If data remains, the character at the new position holds the next chunk's length, and the
      // next ++position skips past it.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // After the second segment is used up the loop ends; after the first, it restarts on the
      // second segment with its own first length and key.
      if (secondPart) {
        break;
      }
      data = "";
      dataLength = data.length();
      chunkLength = 'w';
      position = -1;
      key = 50;
      secondPart = true;
    }
    strings = decoded;
    geometry = new FileTypeSpec(null, null, FileOrigin.USER_DEFINED, strings[73], null);
  }

  /**
   * Shared by every instance. It gates both the conversion checkbox's enabled state and the OBJ
   * conversion in handleFormat.
   */
  private static boolean convertAllowed = true;

	/**
	 * Progress dialog created by doImport. It stays null until then, which is why progressListener
	 * checks for null.
	 */
	@Nullable
	public Flags2 pipeline = null;

	/**
	 * Set in doImport. Until then progressControl returns null.
	 */
	@Nullable ImportTask importTask = null;

	private static final long serialVersionUID = 1L;

  private JButton importButton;

  /** Cancels import. */
	private JButton cancelButton;

  private JTextField pathField;

  /** Shows a message about the selected files. */
  private JLabel infoLabel;

  private JCheckBox transformCheck;

  private JCheckBox antialiasCheck;

  private JCheckBox resolveCheck;

  @Nullable private JCheckBox rememberCheck;

  private JComboBox<LengthUnit> unitCombo;

  private JComboBox<Axis> profileCombo;
  
  private JCheckBox lockedCheck;
  
	private AppModel activationContext;
	private AppContext2 appContext;

	private JPanel unitPanel = null;
	private JPanel checkPanel = null;

	private static Session2 appSession;

	/**
	 * Bound to Escape in the constructor, so Escape closes the dialog the same way Cancel does.
	 */
	ActionListener closeListener = e -> {
	  dispose();
	};

  /**
   * Transform origin and offset exchanged with TransformDialog. Both start at zero so the getters
   * never return null.
   */
  private MutableVector3d origin;
  private MutableVector3d offset;

  /**
   * Updated by acceptFile and by resolveFile in showFor, and returned by getInitialFile.
   */
  @Nullable protected static java.io.File lastFile;
	@Nullable protected static FileChooser.ExtensionFilter lastFilter;

  /**
   * Rebuilt on each doImport. Only RVM entries are added, in handleFormat, and showSummary reports
   * on this list.
   */
  private List<FileEntry> importedFiles;

  /**
   * Creates the dialog, lets the user choose files and shows it.
   */
  public static void showImportDialog(ComponentFrame owner, AppContext2 appCtx, AppModel defaultCtx) {
    // prepare(true, true) clears the path field and opens the chooser. The dialog becomes visible
    // only if the user picks files; otherwise showFor disposes it.
    new ImportDialog(owner, appCtx, defaultCtx).prepare(true, true);
  }

	public ImportDialog(Window parent, AppContext2 appCtx, AppModel defaultCtx) {
	  super(parent, appCtx);
	  
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(true);
		setIconImage(Toolkit.getDefaultToolkit().getImage(ConfigStore.getResource(strings[65])));
		setTitle(Messages.get(strings[70]));

		activationContext = defaultCtx;
		appContext = appCtx;

    origin = new MutableVector3d(0.0d, 0.0d, 0.0d);
    offset = new MutableVector3d(0.0d, 0.0d, 0.0d);

    KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// WHEN_IN_FOCUSED_WINDOW lets Escape close the dialog whichever child has focus.
		rootPane.registerKeyboardAction(closeListener, escape, JComponent.WHEN_IN_FOCUSED_WINDOW);

		getContentPane().setLayout(new MigLayout(strings[24], strings[27], strings[17]));

		// The panels must exist before prepare runs, because prepare writes to pathField right
		// after construction.
		refresh();

		// Balanced by unregister in dispose.
		appContext.register(this);
	}


  /**
   * Creates the panels that do not exist yet, rebuilds the options panel and packs the dialog.
   */
	public void refresh() {

	  // The input, unit and button panels are built once, each guarded by a field null check. The
	  // options panel is rebuilt on every call, so its checkboxes are new objects and refreshState
	  // must run afterwards to set their enabled states.
	  createInputPanel();
    createUnitPanel();
    createOptionsPanel();
		createButtonPanel();

		pack();
	}

  /**
   * Shows the dialog for the given files.
   *
   * @param selection
   */
	public void show(List<File> selection) {
    // Replaces the inherited selection directly, bypassing the chooser.
    selectedFiles = selection;
    refresh();

	  refreshState();
	  setLocationRelativeTo(ImportDialog.this);
	  setVisible(true);  
	}

	protected java.util.Set<FileFormat2> detectFormats () {

	  // A file can match several formats, so the set may grow larger than the number of files. An
	  // empty selection gives an empty set.
	  java.util.Set<FileFormat2> formats = new HashSet<>();
		for (File f : getSelectedFiles()) {
		  for (FileFormat2 format : FileFormat2.values()) {
		    if (format.matches(f)) {
		      formats.add(format);
        }
      }
    }

    return formats;
	}

	private void createInputPanel() {
		// infoLabel serves as the marker that this panel already exists.
		if (infoLabel != null) return;

		JPanel pFile = new JPanel();
		pFile.setBorder(null);
		getContentPane().add(pFile, strings[34]);

		pFile.setLayout(new MigLayout("", strings[33],strings[58]));

		infoLabel = new JLabel();
		pFile.add(infoLabel, strings[18]);

		pathField = new JTextField();
		pathField.addKeyListener(new KeyReleaseRefreshListener(this));
		pFile.add(pathField, strings[5]);
		// Read-only; refreshState fills it with the selected paths.
		pathField.setEditable(false);

		JButton browseButton = new JButton();
		browseButton.addActionListener(e -> {
		  // Reopens the chooser over this dialog. showFor disposes the dialog if the user cancels.
		  showFor(ImportDialog.this,false);
		});
		browseButton.setIcon(IconLoader.load(strings[3], strings[29], 16));
		browseButton.setMaximumSize(new Dimension(30,30));
		browseButton.setFocusPainted(false);
		pFile.add(browseButton, strings[4]);
		pFile.revalidate();
	}
	
	private void createUnitPanel() {
	  if (unitPanel != null) return;

    this.unitPanel = new JPanel();
    getContentPane().add(unitPanel, strings[25]);

    unitPanel.setLayout(new MigLayout("", strings[19], strings[26]));

    JLabel lblUnits = new JLabel(Messages.get(strings[51]));
    unitPanel.add(lblUnits, strings[48]);

    unitCombo = new JComboBox<>();
    unitCombo.setModel(new DefaultComboBoxModel<>(LengthUnit.values()));
    // Metres is the default until the user or the transform dialog picks another unit.
    unitCombo.setSelectedItem(LengthUnit.METRE);

    unitPanel.add(unitCombo, strings[41]);

    JLabel lblProfile = new JLabel(Translator.translate(strings[52]));
    unitPanel.add(lblProfile, strings[10]);
    lblProfile.setToolTipText(Translator.translate(strings[66]));

    // A null argument makes refreshProfiles create a bare empty combo box; refreshState fills it
    // later.
    refreshProfiles(null);
    unitPanel.add(profileCombo, strings[72]);
	}

  private void refreshProfiles(Boolean clear) {
    Axis[] sharedATTVSZ = new Axis[]{geometry};

    // Only Boolean.TRUE prepends the geometry entry. With FALSE or null the array is emptied,
    // leaving just the available axes.
    if (!Boolean.TRUE.equals(clear)) {
      sharedATTVSZ = new Axis[0];
    }

	  if (profileCombo == null) {
	    // An existing combo keeps its place in unitPanel and only gets a new model.
	    profileCombo = clear == null? new JComboBox<>() : createProfileCombo(sharedATTVSZ);
    } else {
	    fillProfileCombo(profileCombo, sharedATTVSZ);
    }

	  // The geometry entry is selected when it was prepended; otherwise the application's default
	  // axis is selected.
	  profileCombo.setSelectedItem(sharedATTVSZ.length == 0?
          AppContext.getInstance().getDefaultAxis() : sharedATTVSZ[0]);
	}

	/**
	 * @param format
	 * @return Whether the given format is the only one detected among the selected files.
	 */
	protected boolean isOnlyFormat(final FileFormat2 format) {
	  java.util.Set<FileFormat2> formats = detectFormats();

	  // Mixed selections and empty selections both give false.
	  return formats.size() == 1 && formats.contains(format);
  }

  private void openTransformDialog() {
    JFrame frame = Session2.getInstance().getFrame();
    Credentials creds = AppContext.getConfig();

    // Seeded with the current origin, offset, profile and unit, so the transform dialog opens on
    // the values this dialog holds.
    TransformDialog transformDialog = new TransformDialog(frame, null, creds, DialogMode.IMPORT);
    transformDialog.setOrigin(origin);
    transformDialog.setPosition(offset);
    transformDialog.setSourceUnit((Axis) profileCombo.getSelectedItem());
    transformDialog.setFromUnit((LengthUnit) unitCombo.getSelectedItem());

    transformDialog.setVisible(true);
    // A state of 2 leaves every value here unchanged; any other state copies all four values back.
    if (transformDialog.getState() == 2) {
      return;
    }

    origin = transformDialog.readOrigin();
    offset = transformDialog.readPosition();
    profileCombo.setSelectedItem(transformDialog.getSourceUnit());
    unitCombo.setSelectedItem(transformDialog.getFromUnit());
	}

	public MutableVector3d getOrigin() {
		// Returns the field itself, so a caller shares the vector with this dialog.
		return origin;
	}

	public MutableVector3d getOffset() {
		return offset;
	}

  public static JComboBox<Axis> createProfileCombo() {
    // An empty array is not null, so resolveAxes still concatenates, giving just the available
    // axes.
    return createProfileCombo(new Axis[0]);
  }

	public static JComboBox<Axis> createProfileCombo(Axis [] appendArray) {
    JComboBox pCombo = new JComboBox<>();

    fillProfileCombo(pCombo,appendArray);

		return (JComboBox<Axis>) pCombo;
	}

	public static void fillProfileCombo(JComboBox<Axis> combo, Axis [] triggerArray) {

		// The renderer is set again on every fill, so a combo made elsewhere also gets
		// ProfileRenderer.
		combo.setRenderer(new ProfileRenderer());

		combo.setModel(new DefaultComboBoxModel<>(resolveAxes(triggerArray)));
	}

  /**
   * @param appendArray
   * @return The available axes, combined with the given ones when there are any.
   */
  public static Axis [] resolveAxes(Axis [] appendArray) {
    final Axis [] dlgArray = AppContext.getAxes(true);
    // A null argument returns the available axes as is; otherwise the given axes come first.
    // Example: {geometry} gives geometry followed by every available axis.
    return appendArray == null? dlgArray : PathChecks.concat(appendArray, dlgArray);
  }

	private void createOptionsPanel() {

		if (checkPanel == null) {
		  checkPanel = new JPanel();
		} else {
		  // Clears the old checkboxes so the fields below replace them instead of adding
		  // duplicates.
		  checkPanel.removeAll();
    }
		// AWT detaches a child that is already present before adding it again, so a repeated call
		// does not put the panel in twice.
		getContentPane().add(checkPanel, strings[11]);

		checkPanel.setLayout(new MigLayout(strings[9], strings[32], ""));

		transformCheck = new JCheckBox(Messages.get(strings[50]));
		checkPanel.add(transformCheck);

    lockedCheck = new JCheckBox(Messages.get(strings[0]));
    lockedCheck.setSelected(true);
    // Always shown selected and disabled. createEntry does not read it and sets every entry
    // unlocked.
    lockedCheck.setEnabled(false);
    checkPanel.add(lockedCheck);

		antialiasCheck = new JCheckBox(Messages.get(strings[47]));
		checkPanel.add(antialiasCheck);

		// defaults
		antialiasCheck.setSelected(true);
		antialiasCheck.setEnabled(convertAllowed);

    resolveCheck = new JCheckBox(Messages.get(strings[63]));
    resolveCheck.setSelected(true);
    checkPanel.add(resolveCheck);

    // Starts from the stored remember preference; doImport writes the checkbox state back.
    rememberCheck = new JCheckBox((Icon) null, Formatter.getInstance().isRemember());
    rememberCheck.setText(Translator.translate(strings[56]));
    rememberCheck.setToolTipText(Translator.translate(strings[23]));
		checkPanel.add(rememberCheck);
	}

	private void createButtonPanel() {
		// cancelButton marks that the button panel already exists.
		if (cancelButton != null) return;

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(null);
		getContentPane().add(buttonPanel, strings[38]);

		buttonPanel.setLayout(new MigLayout("", strings[30], strings[15]));

		cancelButton = new JButton(Messages.get(strings[13]));
		cancelButton.setIcon(IconLoader.load(strings[46], strings[64], 12));
		buttonPanel.add(cancelButton,strings[55]);
		cancelButton.addActionListener(e -> {
			dispose();
		});
		cancelButton.setActionCommand(strings[68]);

		importButton = new JButton(Messages.get(strings[22]));
		importButton.setIcon(IconLoader.load(strings[54], strings[67], 16));
		buttonPanel.add(importButton,strings[39]);
		importButton.addActionListener(e -> {
			doImport();
		});
		importButton.setActionCommand(strings[35]);
    // Pressing Enter in the dialog triggers the import.
    getRootPane().setDefaultButton(importButton);
	}

	final void updateImportButton() {
		String filePath   = pathField.getText().trim();
		String [] entities = pathField.getText().trim().split("");

		if (entities != null && entities.length > 0) {
			filePath = entities[0];
		}

		File inputFile = new File(filePath);

		// Enabled only if the path names an existing file.
		importButton.setEnabled(inputFile.exists());
	}

  /**
   * @param prev Whether to let the user choose files and show the dialog.
   * @param init Clear pathField text.
   */
	public void prepare (boolean prev, boolean init) {
		// init runs before prev, so the chooser opens over an emptied path field.
		if(init)pathField.setText("");
		if(prev)showFor(getParent(),true);
	}

  /**
   * Lets the user choose files and shows the dialog, or disposes it when nothing was chosen.
   *
   * @param relativeTo Component to position the dialog over; the main frame when {@code null}.
   * @param enforceTargets Not used.
   */
	private void showFor(Component relativeTo, boolean enforceTargets) {
		Config config = ClassLookup.getInstance().getConfig();

    JFrame frame = appContext.getWindow();
    // Resets the main window's cursor before the chooser opens.
    frame.setCursor(Cursor.getDefaultCursor());

    relativeTo = relativeTo == null? frame : relativeTo;
    // Resolved before showChooser so getInitialFile hands the chooser a starting location.
    lastFile = AbstractFileChooserDialog.resolveFile(lastFile,activationContext,config);
    // If nothing is chosen, dispose unregisters the dialog and it is never shown.
    if (! showChooser()) {
      dispose();
    } else {
      refresh();
      refreshState();
      setLocationRelativeTo(relativeTo);
      setVisible(true);
    }
  }

  /**
   * Updates the path field, options and labels for the selected files.
   */
	public void refreshState() {
    // The three options start disabled; the loop's results below decide their enabled states.
    antialiasCheck.setEnabled(false);
    resolveCheck.setEnabled(false);
    transformCheck.setEnabled(false);

		// selectedFiles
		StringBuilder inputFiles = new StringBuilder();
		// Each flag starts true, so an empty selection, or files without a FileReport, leave the
		// options available.
		boolean     ortho = true;
		boolean   msz   = true;
		boolean   resolvable = true;
		boolean   dae   = true;
		boolean   api   = true;

    for (File input : getSelectedFiles()) {

      DefaultFileFilter proxyFileFilter = new DefaultFileFilter(input);

      // The pattern test skips files whose detected group is not a FileReport, null included.
      if (FileGroup.GROUP.detect(proxyFileFilter) instanceof FileReport fileReport) {
        msz = fileReport.supportsTransform();
        // Unlike the other flags, which take the last report's value, api stays false once any
        // file lacks profile support, and later files are not queried. Example: for files A
        // (supported) and B (not), api ends false; if A is unsupported, B is never checked.
        if (api) {
          api = fileReport.supportsProfile(input);
        }
        ortho   = fileReport.usesUnits();
        dae     = fileReport.supportsConversion();
      }

      inputFiles.append(input.getPath());
			// A separator follows every path, including the last.
			inputFiles.append(strings[53]);
		}

		transformCheck.setEnabled(msz);
		// When conversion is unsupported, the conversion checkbox is hidden as well as disabled.
		antialiasCheck.setVisible(dae);
		antialiasCheck.setEnabled(dae);
		resolveCheck.setEnabled(resolvable);


		pathField.setText(inputFiles.toString());
		// Passes api, so the geometry entry is offered only when every queried file supports a
		// profile.
		refreshProfiles(api);

		// Set message
		int nFilesSelected = getSelectedFiles().size();

    // Exactly one file picks the singular keys; zero or several pick the plural. The count is
    // formatted into the button text.
    infoLabel.setText(Messages.get(nFilesSelected == 1 ? strings[61] : strings[43]));
    importButton.setText(String.format(Messages.get(nFilesSelected==1?strings[28]: strings[40]),nFilesSelected));

    boolean fromFiles = true;
    // True only if every selected file can be resolved; an empty selection leaves it true.
    for (File f : getSelectedFiles()) {
      if (FileEntry.canResolve(f)) {
        continue;
      }
      fromFiles = false;
      break;
    }

    // Overrides the setting from the flag loop above.
    resolveCheck.setEnabled(fromFiles);
    resolveCheck.setSelected(true);

    // Uses the last report's usesUnits to enable or disable the whole unit panel.
    PanelUtil.setEnabledRecursive(unitPanel,ortho);

    if (rememberCheck != null) {
      rememberCheck.setSelected(Formatter.getInstance().isRemember());
    }

		// The import button is enabled here whatever updateImportButton decided earlier.
		this.importButton.requestFocus();
		this.importButton.setEnabled(true);

	}

  /**
   * @return Whether at least one entered path is a native model file that passes the probe.
   */
	private boolean canImport() {

		// Counts paths that are native model files and pass FileProbe.probe.
		int valid = 0;
		String filePath = pathField.getText().trim();
		
		String [] entities = filePath.split("");

    for (String entOrDir : entities) {
      entOrDir = entOrDir.trim();

      if (ModelExporter.isNativeFile(new DefaultFileFilter(entOrDir))) {
        try {
          boolean a = FileProbe.probe(entOrDir);

          if (a) valid++;
        } catch (IOException e) {
          // A probe failure is only logged; that path is not counted but the others are still
          // checked.
          Log.logger.error(strings[8]+entOrDir+strings[44]+e.getMessage());
        }
      }

		}

		return valid > 0;
	}

	/**
	 * Completion callback handed to ImportTask. pipeline is set before the task is built, so it is
	 * not null here.
	 */
	public void onComplete() {
    pipeline.setVisible(false);

    Log.logger.info(strings[74]);

    showSummary();
  }

  /**
   * Creates an entry for each entered path and runs the import task with a progress dialog.
   */
	private void doImport() {
    // Saves the remember preference before any entry is built.
    Formatter.getInstance().setRemember(rememberCheck.isSelected());

		// Removed again in dispose.
		appContext.addListener((Object) this);

		Thread.yield();
		// Disabled so a second click cannot start another import while entries are built.
		importButton.setEnabled(false);
		cancelButton.setEnabled(false);

		// Queued on the event thread, so the label changes after the current handler returns.
		SwingUtilities.invokeLater(() -> importButton.setText(strings[62]));
		Thread.yield();

		String[] entries = pathField.getText().trim().split("");

		Config aft = AppContext.getConfig();
		DataRecord export = aft.getDataRecord();

		Instance importResults = export.getStatusGroup(Category.ImportedFiles);
		Instance removeResults = export.getRemoveResults();

		importedFiles = new ArrayList<>();

    // The progress dialog must exist before the task, which takes it as an argument.
    pipeline = new Flags2(this, Dialog.ModalityType.APPLICATION_MODAL, Translator.translate(strings[14], entries.length), true,true,strings[59]);
		final BiConsumer<Float,String> progressListener = (progress, label) -> {
			if (pipeline == null) return;
			// Progress arrives in percent and is divided by 100: 50 becomes 0.5.
			pipeline.setProgress((float) progress / 100);
			pipeline.getLabel().setText(label);
    };

		importTask = new ImportTask(null, pipeline, progressListener, this::onComplete);

    Logger2 logger = (Logger2) WidgetBase.create(strings[2], strings[16], 0.0f);

		importTask.setProgressControl(logger);
    // Raw list owned by the task; each entry added below is queued for execution.
    List removedFiles = importTask.getEntries();

    // The inverse of the resolve checkbox. createEntry inverts it again for resolveInstances, so a
    // checked box means paths are left out and instances are resolved.
    boolean includePath = !resolveCheck.isSelected();

    // Include-path imports target the remove-results group; the others target the imported-files
    // group.
    Item2 mode = (includePath ? removeResults : importResults).getItem();

		int iFileIteration = 0;

		for (String path : entries) {
			String filePath = path.trim();
			iFileIteration++;

			final FileEntry entry = createEntry(aft, importedFiles, includePath, mode, filePath);
      removedFiles.add(entry);
		}

		// The dialog closes before the task starts; the progress dialog takes over.
		dispose();

		// If nothing was queued, the error is logged and no progress dialog appears.
		if (importedFiles.isEmpty() && removedFiles.isEmpty()) {
			Log.logger.error(strings[60]);
			return;
		}

		if (! importTask.getEntries().isEmpty()) {
      logger.setTitle(Translator.translate(strings[21], importTask.getEntries().size()));
      // The task starts before the progress dialog is shown.
      importTask.execute();
      pipeline.setVisible(true);
    }
	}

	/**
   * Creates the import entry for one file.
   *
   * @param config
   * @param importedFiles
   * @param withPath
   * @param mode
   * @param filePath
   */
	public FileEntry createEntry(Config config, List<FileEntry> importedFiles, boolean withPath,
                               Item2 mode, String filePath) {

		final FileEntry entry;
    // Used only by handleFormat.
    String fileName = new File(filePath).getName();

    // Most flags below are fixed. Only includePath, resolveInstances, target and convert depend on
    // the dialog's controls.
    entry = new FileEntry(appContext, new File(filePath));
    entry.setIncludePath(withPath);
    entry.setReplaceExisting(false);
    entry.setAlignment(false, false, false);
    entry.setHidden(false);
    entry.setCreateGroups(true);
    entry.setKeepNames(true);
    entry.setResolveInstances(! withPath);
    entry.setRegisterUndo(true);
    entry.setTarget(mode);
    entry.setLocked(false);
    entry.setMerged(false);
    // Starting value from the checkbox; the OBJ branch of handleFormat may set it again.
    entry.setConvertEnabled(antialiasCheck.isSelected());

    FileReport fileReport = entry.getFormat();
    String fileType = fileReport.getType().getName();

    // Relies on importTask being set first, as doImport does before its loop.
    progressControl().setStatus(strings[12] + fileType);

    // Only reports that are FileFormat2 constants get the per-format handling.
    if (fileReport instanceof FileFormat2) {
      handleFormat(importedFiles, fileName, entry, (FileFormat2) fileReport);
    }

		double unitMul = getUnitFactor();
    // Built from the file's report, the selected profile and the unit factor. Example: a unit
    // whose factor is 0.001 passes that multiplier through.
    Matrix importTransform = Importer.computeTransform(fileReport, entry.getFile().toPath(), (Axis) profileCombo.getSelectedItem(), unitMul, config);

    boolean fileFormatIsNativeModel = ModelExporter.isNativeModel(fileReport);

    // The conversion is appended when native-ness matches the transform checkbox: a native file
    // with the box checked, or a non-native file with it unchecked.
    if (fileFormatIsNativeModel == transformCheck.isSelected()) {
      // Array order places the computed transform first and the conversion after it.
      importTransform = Matrices.combine(new Matrix[]{importTransform, Geometry2.CONVERSION});
    }

    entry.setTransform(importTransform);

		return entry;
	}

  @Nullable
  public Logger2 progressControl() {
    // Null before doImport has created the task.
    return (importTask == null? null : importTask.getProgressControl());
  }

	private void handleFormat(List<FileEntry> imported, String fileNameImport, FileEntry fileInfo, FileFormat2 fi) {

    switch (fi) {
      case MSZ:
        updateCaseFlag(fileInfo);
        break;
      case OBJ:
        // Conversion is forced on only when both the checkbox and convertAllowed allow it;
        // otherwise createEntry's value stays.
        if (! antialiasCheck.isSelected() || ! convertAllowed) break;
        fileInfo.setConvertEnabled(Boolean.TRUE);
        break;
      case RVM: {
        // Built but never applied.
        Consumer<Instance> editProcess = instances -> {
          int[] counted = new int[1];
          counted[0] = 0;

          instances.forEachChild(o -> {
            if (o instanceof Cacheable && o instanceof Persistent) {
              counted[0]++;
            }
          });

          Logger AC = Log.logger;
          AC.debug(String.format(strings[1], counted[0], fileNameImport, counted));

          String camelCase = String.format(strings[45], strings[31], strings[36]);
          CopyableMessageDialog trinity = new CopyableMessageDialog(ImportDialog.this, strings[20], camelCase, fileInfo.getLog().getText());
          trinity.setVisible(true);

          Dimension space_availlable = Toolkit.getDefaultToolkit().getScreenSize();
          trinity.setLocation(space_availlable.width / 2 - trinity.getSize().width / 2, space_availlable.height / 2 - trinity.getSize().height / 2);
        };

        // Only this branch adds to the list that showSummary reports.
        imported.add(fileInfo);
      }
        break;
      default:
        break;
    }
  }

	/**
	 * Flags the entry when its cached name differs from the file name, ignoring case.
   *
   * @param fileInfo
	 */
	private void updateCaseFlag(FileEntry fileInfo) {
	  String name = fileInfo.getFile().getName();

    CacheEntry meta = CacheEntry.find(fileInfo.getFile().toPath(), Category.ImportedFiles);
	  // Without a cache record the fallback is the lowercased name. Because the next test ignores
	  // case, that gives false: "Part.MSZ" becomes "part.msz", which matches. A cached name such
	  // as "other" gives true.
	  String lower = meta != null? meta.getName() : name.toLowerCase();

	  boolean isIdCamel = !lower.equalsIgnoreCase(name);
	  fileInfo.setCaseSensitive(isIdCamel);
  }

  /**
   * Reports the counts, errors and logs of the imported files.
   */
  private void showSummary() {
    int nFiles = importedFiles.size();
    // Nothing is shown when no RVM entries were imported.
    if (nFiles <= 0) return;

    String warningList = "";
    int nParsed = 0;
    int nRings = 0;
    int nErrors = 0;

    for (FileEntry finfo : importedFiles) {
      nParsed     += finfo.getParsedCount();
      nRings     += finfo.getRingCount();

      // Each file adds its path header, its log text and a trailing separator to the report body.
      warningList += "\n"+ Messages.get(strings[42])+finfo.getFile().getAbsolutePath()+ strings[71];
      warningList += finfo.getLog().getText()+ strings[6];
      warningList += strings[75];

      // Only error-level log messages count toward nErrors.
      List warnings = finfo.getLog().getMessages(Severity.ERROR.getLevel());
      if (!PathChecks.isEmpty((Collection) warnings)) {
        nErrors += warnings.size();
      }
    }

    Translator singleCase;
    // A single file is named in the message; several files get a generic phrase.
    if (nFiles == 1) {
      String filename = importedFiles.get(0).getFile().getName();

      singleCase = new Translator(strings[37], filename);
    } else {
      singleCase = new Translator(strings[76]);
    }

    // The message key depends on whether any errors were counted.
    String mMMm = nErrors > 0 ? strings[69] : strings[7];

    Translator message = new Translator(mMMm, nFiles, singleCase, nParsed, 
        nRings, nErrors);

    Translator title = new Translator(strings[57]);

    appContext.showReport(this,title, message, warningList);
  }

  private double getUnitFactor () {
    // Multiplier of the selected unit, passed to Importer.computeTransform.
    return ((LengthUnit) unitCombo.getSelectedItem()).getFactor();
  }

  @Override
  public void dispose() {
    // Undoes the registration from the constructor and the listener from doImport. Cancel, Escape,
    // the close box, showFor and doImport all come through here.
    appContext.removeListener((Object) this);
    appContext.unregister(this);

    super.dispose();
  }

  @Override
  public boolean handleKeyEvent(KeyEvent keyEvent) {
    // Reports every key event as handled.
    return true;
  }

  /**
   * @return Whether any selected file is accepted by the given filter.
   */
  protected boolean containsAcceptedFile(@NonNull FileFilter2 format) {
    for (File input : getSelectedFiles()) {
      // Returns on the first match; an empty selection gives false.
      if (format.accept(input)) {
        return true;
      }
    }

    return false;
  }

  @Override
  public List<FileChooser.ExtensionFilter> getExtensionFilters() {
    return FileGroup.GROUP.getExtensionFilters(false,false);
  }

  @Override
  public ChooserMode getInitialOptions() {
    return ChooserMode.OPEN_MULTIPLE;
  }

  @Override
  public java.io.File getInitialFile() {
    return lastFile;
  }

  @Override
  public boolean acceptFile(java.io.File file) {
    // Records the choice so the next chooser starts at this file; every file is accepted.
    lastFile = file;
    return true;
  }

  @Override
  public FileChooser.ExtensionFilter getSelectedFilter() {
    return lastFilter;
  }

  @Override
  protected boolean acceptFilter(FileChooser.ExtensionFilter filter) {
    // Records the filter so the next chooser preselects it; every filter is accepted.
    lastFilter = filter;
    return true;
  }

  @Override
  protected Translator getTextSource() {
    return new Translator(strings[49]);
  }
}
