/*
 * Builds a modal Swing dialog where the user picks a project, names it, chooses a language, and
 * chooses between a new location and an existing directory for its data. On OK, the choice is
 * stored in the registry and the workspace model. The constructor builds the panels, sets
 * initialized, then calls refreshTexts. From then on, every selection, browse, drop or name edit
 * runs through tryOpenCurrentPath, validateName and updateSourceControls, which set status icons
 * and decide whether OK is enabled. The constructor itself shows the modal dialog and returns only
 * after it is hidden, so callers read accepted and the getters afterwards.
 */
package unnamed;

import pipeline.NonNull;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import net.miginfocom.swing.MigLayout;

public class ProjectChooserDialog extends JDialog implements DataListener {

	private static final String iconFolder;
	/**
	 * Font family for most labels and fields, read from the decoded table when the class loads.
	 */
	private static final String fontFamily;
	private static final long serialVersionUID = 1L;
	/**
	 * Workspace model that supplies paths, lock and wizard flags, and receives the chosen name,
	 * project and directory on save.
	 */
	private final AppModel workspace;
	private final ConfigRegistry projectRegistry;
	/**
	 * Project currently loaded. It stays null until one is passed in or loaded from a path, and
	 * Cancel resets it to null.
	 */
	private AppInfo currentProject = null;
	/**
	 * Normalized project name set by validateName and re-read from the field on save. Cancel
	 * empties it.
	 */
	private String projectName = "";
	/**
	 * Text shown in titleLabel. It is first set in the constructor and recomputed by updateStatus
	 * on every validation.
	 */
	private String projectLabel = "";
	/**
	 * Directory picked by browsing or restored from a registry entry's note. When not blank it
	 * wins over the workspace default in getTargetDirectory.
	 */
	private String selectedDirectory;
	/**
	 * Set to true only when saveProject reaches its save branch. Cancel sets it to false, and
	 * Escape leaves it unchanged.
	 */
	public boolean accepted;
	/**
	 * Fresh random id created for each dialog instance.
	 */
	private UUID projectId = null;
	/**
	 * Gate for every update method: they return early while this is false. It is false until the
	 * constructor has built all controls, and selectProjectPath clears it briefly while reordering
	 * the combo.
	 */
	private boolean initialized = false;
	private final JPanel contentPanel;
	private JButton okButton;
	private JButton cancelButton;
	private JComboBox<Workspace> projectCombo;
	private JTextField projectNameField;
	private JTextField createPathField;
	private JTextField openPathField;
	private JRadioButton createNewRadio;
	private JRadioButton openExistingRadio;
	private JLabel titleLabel;
	private JLabel statusLabel;
	private JLabel nameStatusLabel;
	private JLabel createStatusLabel;
	private JLabel openStatusLabel;
	private JLabel folderLabel;
	private JLabel versionLabel;
	private JLabel nameLabel;
	private JButton browseButton;
	private LanguageChooser localeSelector;
	/**
	 * Language code derived from the current Translator locale, with a table entry as the fallback
	 * when the language is empty.
	 */
	private String localeCode = "";
	/**
	 * Language chosen in the selector, or the current one after refreshTexts. saveProject applies
	 * it when it is not blank.
	 */
	public String selectedLocale = "";
	/**
	 * Bound to Escape in the constructor. It only hides the dialog, which releases the modal
	 * constructor without disposing or touching accepted.
	 */
	ActionListener actionListener = (ActionEvent actionEvent) -> {
		ProjectChooserDialog.this.setVisible(false);
	};
	private final ButtonGroup sourceButtonGroup = new ButtonGroup();
	private JPanel createPanel;
	private JPanel openPanel;
	private JPanel projectPanel;
	private JLabel infoLabel;
	private JButton editButton;
	private JButton openFolderButton;
	/**
	 * True when no initial project was given. It turns on the editable combo, the edit and open
	 * buttons, drag-and-drop, and the full registry list.
	 */
	private boolean hasProjects;
	/**
	 * Read once in the constructor. It switches icon, title and OK text, and only when it is set
	 * is openFolderButton created.
	 */
	private boolean developerMode;
	/**
	 * Decoded table of 119 entries, indexed throughout for layout constraints, message keys and
	 * icon names.
	 */
	private static final String[] strings;

	/**
	 * Meaningful after the dialog closes. After Cancel it is null.
	 */
	public AppInfo getCurrentProject() {
		return this.currentProject;
	}

	public String getProjectName() {
		return this.projectName;
	}

	public UUID getProjectId() {
		return this.projectId;
	}

    /**
     * Without an initial project, the dialog lists every registry workspace. With one, the dialog
     * is limited to that project's workspace.
     */
    public ProjectChooserDialog(AppModel app, ConfigRegistry registry, AppInfo initialProject) {
        // Starts with no owner frame; the modality is switched to APPLICATION_MODAL before the
        // dialog is shown.
        super((Frame) null, Dialog.ModalityType.TOOLKIT_MODAL);
        this.contentPanel = new JPanel();
        this.workspace = app;
        this.projectRegistry = registry;
        // Falls back to FALSE when Session2 cannot supply the flag.
        this.developerMode = Session2.withDefault(Session2::readDeveloperFlag, Boolean.FALSE);
        if (initialProject != null) {
            this.currentProject = initialProject;
            this.hasProjects = false;
        } else {
            this.hasProjects = true;
        }
        KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        this.rootPane.registerKeyboardAction(this.actionListener, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        setResizable(false);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Image image = toolkit.getImage(ConfigStore.resolvePath(this.developerMode ? strings[65] : strings[20]));
        this.setIconImage(image);
        String projectDisplayName;
        // The label comes from the active config if there is one, else from the first sorted
        // workspace, else from a localized fallback message.
        if (this.hasProjects) {
            List<Workspace> workspaces = this.projectRegistry.sortedEntries();
            Config config = AppContext3.getInstance().getActiveConfig();
            if (config != null) {
                projectDisplayName = config.getDisplayName() + strings[41] + config.getKey();
            } else if (!PathChecks.isEmpty(workspaces)) {
                Workspace firstWs = workspaces.get(0);
                projectDisplayName = firstWs.getFolderSuffix() + strings[105] + firstWs.getFolderName();
            } else {
                projectDisplayName = Messages.get(strings[27]);
            }
        } else {
            // Here currentProject is the non-null initial project, so dereferencing it is covered
            // by the branch condition.
            projectDisplayName = this.currentProject.getDisplayName() + strings[105] + this.currentProject.getKey();
        }
        this.projectLabel = projectDisplayName;
        this.projectId = UUID.randomUUID();
        this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        String title = this.developerMode ? Messages.get(strings[94]) : Messages.get(strings[104]);
        this.setTitle(title);
        // Fixed 747x439 size. The next lines centre it, for example on a 1920x1080 screen: x =
        // (1920-747)/2 = 586 and y = (1080-439)/2 = 320.
        this.setBounds(100, 100, 747, 439);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (screenSize.width - this.getWidth()) / 2;
        int y = (screenSize.height - this.getHeight()) / 2;
        this.setLocation(x, y);
        this.getContentPane().setLayout(new BorderLayout());
        this.contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        this.getContentPane().add(this.contentPanel, strings[53]);
        this.contentPanel.setLayout(new MigLayout("", strings[7], strings[66]));
        // The order matters. The combo is filled and selected while initialized is still false, so
        // its listener does nothing before the source fields and okButton exist.
        this.buildInfoPanel();
        this.buildProjectPanel();
        this.buildSourcePanel();
        this.buildButtonBar();
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Must be set before updateVisibility and refreshTexts, or both would return without doing
        // anything.
        this.initialized = true;
        this.updateVisibility();
        // refreshTexts ends with updateControls, which runs the first full validation and decides
        // whether OK starts enabled.
        this.refreshTexts();
        this.localeSelector.setCode(this.localeCode);
        // The dialog is modal, so this call blocks until Cancel, Escape or a successful save hides
        // it.
        this.setVisible(true);
    }

	/**
	 * Opens in list mode over all registry workspaces.
	 */
	public ProjectChooserDialog(AppModel app, ConfigRegistry registry) {
		this(app, registry, (AppInfo) null);
	}

	/**
	 * The logo goes on the left. The info label starts empty and is filled by refreshTexts; the
	 * version label shows version and build date.
	 */
	private void buildInfoPanel() {
		JPanel infoPanel = new JPanel();
		this.contentPanel.add(infoPanel, strings[78]);
		infoPanel.setLayout(new MigLayout(Messages.get(strings[79]), strings[5], strings[115]));
		JLabel iconLabel = new JLabel("");
		iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
		iconLabel.setIcon(ConfigStore.getLogo(true));
		infoPanel.add(iconLabel, strings[1]);
		this.infoLabel = new JLabel("");
		this.infoLabel.setFont(new Font(fontFamily, Font.ITALIC, 9));
		this.infoLabel.setHorizontalAlignment(SwingConstants.LEFT);
		infoPanel.add(this.infoLabel, strings[108]);
		this.versionLabel = new JLabel("");
		this.versionLabel.setText(strings[70] + BuildInfo.getVersionString() + " " + BuildInfo.getBuildDate() + " ");
		// This tooltip is replaced in refreshTexts using a different message key.
		this.versionLabel.setToolTipText(Messages.get(strings[17]) + this.workspace.getVersionCode());
		this.versionLabel.setFont(new Font(fontFamily, Font.ITALIC, 9));
		this.versionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		infoPanel.add(this.versionLabel, strings[32]);
	}

    /**
     * Holds the project label, the status icon, the project combo, and the buttons that load a
     * project from a file.
     */
    private void buildProjectPanel() {
        this.projectPanel = new JPanel();
        this.contentPanel.add(this.projectPanel, strings[109]);
        String panelRowConstraints = strings[102];
        String panelColumnConstraints = strings[43];
        MigLayout projectPanelLayout = new MigLayout("", panelColumnConstraints, panelRowConstraints);
        this.projectPanel.setLayout(projectPanelLayout);
        this.folderLabel = new JLabel("");
        this.projectPanel.add(this.folderLabel, strings[34]);
        // Hidden by updateStatus whenever the current path is not a project, and shown with an
        // HTML tooltip of the project when it is.
        this.folderLabel.addMouseListener(new gridStepH(this));
        this.folderLabel.setIcon(IconLoader.load(strings[81], strings[59], 16));
        this.titleLabel = new JLabel(strings[19] + this.projectLabel);
        this.projectPanel.add(this.titleLabel, strings[56]);
        this.titleLabel.setAlignmentX(4.0F);
        this.titleLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        this.titleLabel.setFont(new Font(fontFamily, Font.BOLD, 12));
        this.statusLabel = new JLabel("");
        this.projectPanel.add(this.statusLabel, strings[113]);
        this.statusLabel.setIcon(IconLoader.load(strings[81], strings[28], 12));
        // Built after titleLabel and statusLabel exist, because selecting its first item can lead
        // to updateStatus.
        this.buildProjectCombo();
        this.editButton = new JButton("", IconLoader.load(strings[81], strings[86], 16));
        // The boolean result of chooseProjectFolder is ignored here. A cancelled dialog simply
        // leaves everything as it was.
        this.editButton.addActionListener(e -> {
            this.chooseProjectFolder();
        });
        this.projectPanel.add(this.editButton, strings[36]);
        // Only usable in list mode.
        this.editButton.setEnabled(this.hasProjects);
        // Outside developer mode, openFolderButton stays null; refreshTexts checks for that.
        if (!this.developerMode) {
            return;
        }
        this.openFolderButton = new JButton("", IconLoader.load(strings[81], strings[64], 16));
        this.openFolderButton.addActionListener(e -> {
            // A false result covers both a cancelled chooser and a file that does not load as an
            // AppInfo, and both show the same error.
            if (!this.chooseProjectFile()) {
                String message = Messages.get(strings[14]);
                Log.logger.error(message);
                JOptionPane.showMessageDialog(this, message, strings[25], JOptionPane.ERROR_MESSAGE);
            }

        });
        this.openFolderButton.setEnabled(this.hasProjects);
        // The button is always created in developer mode but only added to the panel when this
        // feature flag is on.
        if (FeatureFlag.MSCREATOR.isEnabled()) {
            this.projectPanel.add(this.openFolderButton, strings[87]);
        }
    }

	/**
	 * Holds the name row, the locale row, and two mutually exclusive panels: create at a derived
	 * project path, or open a chosen directory.
	 */
	private void buildSourcePanel() {
		JPanel sourcePanel = new JPanel();
		sourcePanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, (Color) null, (Color) null));
		this.contentPanel.add(sourcePanel, strings[4]);
		sourcePanel.setLayout(new MigLayout("", strings[42], strings[88]));
		this.buildNameRow(sourcePanel);
		this.buildLocaleRow(sourcePanel);
		this.createPanel = new JPanel();
		sourcePanel.add(this.createPanel, strings[0]);
		this.createPanel.setLayout(new MigLayout(strings[85], strings[63], strings[15]));
		this.createNewRadio = new JRadioButton(Messages.get(strings[82]));
		this.createPanel.add(this.createNewRadio, strings[30]);
		this.sourceButtonGroup.add(this.createNewRadio);
        // Enables the matching path field and re-evaluates with valid forced to true, so switching
        // modes re-enables both radios and rechecks the directory status.
        this.createNewRadio.addActionListener((ActionEvent e) -> {
            this.createPathField.setEnabled(this.createNewRadio.isSelected());
            this.updateSourceControls(true);
        });
		this.createNewRadio.setFont(new Font(strings[33], Font.ITALIC, 11));
		this.createNewRadio.setVerticalAlignment(SwingConstants.TOP);
		// The text is set again in refreshTexts under the current locale.
		this.createNewRadio.setText(Messages.get(strings[69]));
		this.createStatusLabel = new JLabel("");
		this.createPanel.add(this.createStatusLabel, strings[118]);
		this.createStatusLabel.setIcon(IconLoader.load(strings[116], strings[8], 12));
		this.createPathField = new JTextField("");
		// Read-only; its text comes only from refreshPathFields.
		this.styleReadOnlyField(this.createPathField, strings[107]);
		this.createPanel.add(this.createPathField, strings[29]);

		this.openPanel = new JPanel();
		sourcePanel.add(this.openPanel, strings[16]);
		this.openPanel.setLayout(new MigLayout(strings[31], strings[106], strings[51]));

		this.openExistingRadio = new JRadioButton(Messages.get(strings[38]));
		this.openPanel.add(this.openExistingRadio, strings[90]);
        this.openExistingRadio.addActionListener((ActionEvent e) -> {
            this.openPathField.setEnabled(this.openExistingRadio.isSelected());
            this.updateSourceControls(true);
        });
		// Open-existing is the default mode unless updateVisibility or a restored registry entry
		// selects create.
		this.openExistingRadio.setSelected(true);
		this.sourceButtonGroup.add(this.openExistingRadio);
		this.openExistingRadio.setFont(new Font(fontFamily, Font.ITALIC, 11));
		this.openExistingRadio.setVerticalAlignment(SwingConstants.TOP);
		this.openStatusLabel = new JLabel("");
		this.openStatusLabel.setIcon(IconLoader.load(strings[81], strings[28], 12));
		this.openPanel.add(this.openStatusLabel, strings[113]);
		this.openPathField = new JTextField("");
		this.styleReadOnlyField(this.openPathField, strings[117]);
		this.openPanel.add(this.openPathField, strings[6]);

		this.browseButton = new JButton("");
		this.browseButton.setIcon(IconLoader.load(strings[81], strings[114], 16));
		this.openPanel.add(this.browseButton, strings[89]);
		this.browseButton.setToolTipText(Messages.get(strings[45]));
		this.browseButton.addActionListener((ActionEvent e) -> {
			this.browseForDirectory();
		});
		this.nameStatusLabel = new JLabel("");
		this.nameStatusLabel.setIcon(IconLoader.load(strings[81], strings[28], 12));
		sourcePanel.add(this.nameStatusLabel, strings[101]);

	}

	/**
	 * Starts in the directory typed in the open path field and accepts directories only.
	 * Cancelling changes nothing.
	 */
	private void browseForDirectory() {
		String currentPath = this.openPathField.getText();
		File startDir = new File(currentPath);
		FileChooser fileChooser = new FileChooser(startDir);
		fileChooser.setDialogTitle(Messages.get(strings[18]));
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setAcceptAllFileFilterUsed(false);
		int result = fileChooser.showOpenDialog(this);
		File selectedDir = null;
		if (result == JFileChooser.APPROVE_OPTION) {
			selectedDir = fileChooser.getSelectedFile();
		}
		if (selectedDir != null) {
			// The absolute path is stored so that getTargetDirectory prefers it over the workspace
			// default for the open path.
			this.selectedDirectory = selectedDir.getAbsolutePath();
			this.refreshPathFields();
			this.updateSourceControls(true);
		}
	}

    /**
     * Shows the registry display name, or the workspace's recent path when that name is blank. The
     * local projectName shadows the field of the same name.
     */
    private void buildNameRow(JPanel sourcePanel) {
        this.projectNameField = new JTextField("");
        this.projectNameField.setHorizontalAlignment(SwingConstants.CENTER);
        this.projectNameField.setToolTipText(Messages.get(strings[74]));
        this.projectNameField.addKeyListener(new maxScale(this));

        this.nameLabel = new JLabel(Messages.get(strings[21]));
        this.nameLabel.setFont(new Font(fontFamily, Font.BOLD, 12));
        sourcePanel.add(this.nameLabel, strings[92]);

        String projectName = this.projectRegistry.getDisplayName();
        String recentPath = this.workspace.getRecentPath();
        if (PathChecks.isBlank(projectName)) {
            this.projectNameField.setText(recentPath);
        } else {
            this.projectNameField.setText(projectName);
        }

        this.projectNameField.setFont(new Font(fontFamily, Font.BOLD, 14));
        this.projectNameField.setColumns(10);
        sourcePanel.add(this.projectNameField, strings[112]);
    }

	private void buildLocaleRow(JPanel sourcePanel) {
		this.localeSelector = new LanguageChooser();
		this.localeSelector.setVisible(true);
		this.localeSelector.addActionListener((ActionEvent e) -> {
			// The guard stops locale events fired while the selector is built or set up from
			// changing the locale.
			if (this.initialized) {
				this.selectedLocale = this.localeSelector.getCode();
				Locale newLocale = new Locale(this.selectedLocale);
				// Changes the global message and format locale right away; the choice is persisted
				// only in saveProject.
				Messages.setLocale(newLocale);
				Formats.apply(newLocale);
				// Relabels every control and re-runs validation so status tooltips use the new
				// language.
				this.refreshTexts();
			}

		});
		sourcePanel.add(this.localeSelector, strings[77]);
	}

	/**
	 * No border, background or editing, so the field reads like a label while its text can still
	 * be copied.
	 */
	private void styleReadOnlyField(JTextField field, String tooltipKey) {
		field.setEditable(false);
		field.setBorder((Border) null);
		field.setBackground((Color) null);
		field.setOpaque(false);
		field.setFont(new Font(fontFamily, Font.PLAIN, 11));
		field.setColumns(10);
		field.setToolTipText(Messages.get(tooltipKey));
	}

    /**
     * OK stays disabled until validation passes. As the root pane's default button, Enter triggers
     * it only when it is enabled.
     */
    private void buildButtonBar() {
        JPanel buttonBar = new JPanel();
        buttonBar.setLayout(new FlowLayout(FlowLayout.CENTER));
        this.getContentPane().add(buttonBar, strings[49]);
        this.cancelButton = new JButton(Messages.get(strings[96]),
                IconLoader.load(strings[81], strings[68], 12));
        // Clears the result fields before disposing so callers see no selection and accepted
        // false.
        this.cancelButton.addActionListener((ActionEvent e) -> {
            this.projectName = "";
            this.currentProject = null;
            this.accepted = false;
            this.setVisible(false);
            this.dispose();
        });
        this.cancelButton.setFont(new Font(fontFamily, Font.PLAIN, 14));
        this.cancelButton.setActionCommand(strings[99]);
        buttonBar.add(this.cancelButton);
        // This text is later replaced by refreshTexts and by updateDirectoryStatus.
        String okText = this.developerMode ? Messages.get(strings[62]) : Messages.get(strings[100]);
        this.okButton = new JButton(okText, IconLoader.load(strings[81], strings[28], 12));
        this.okButton.addActionListener((ActionEvent e) -> {
            this.saveProject();
        });
        this.okButton.setFont(new Font(fontFamily, Font.BOLD, 14));
        this.okButton.setEnabled(false);
        this.okButton.setActionCommand(strings[50]);
        buttonBar.add(this.okButton);
        this.getRootPane().setDefaultButton(this.okButton);
    }

	/**
	 * Only editable and enabled in list mode. In single-project mode it just displays the one
	 * entry.
	 */
	private void buildProjectCombo() {
		this.projectCombo = new JComboBox();
		this.projectCombo.setEditable(this.hasProjects);
		this.projectCombo.setEnabled(this.hasProjects);
		this.projectPanel.add(this.projectCombo, strings[52]);
		this.refreshProjectList();

	}

    /**
     * In list mode, installs the renderer, editor and change listener, plus drop handlers that
     * open the first dropped file's path.
     */
    private void refreshProjectList() {
        Vector<Workspace> projectList = new Vector();
        if (this.hasProjects) {
            this.projectCombo.setRenderer(new BasicComboBoxRenderer());
            this.projectCombo.setEditor(new ComboEditor());
            // Every combo selection or edit re-runs the full validation through updateControls,
            // which does nothing until initialized.
            this.projectCombo.addActionListener(e -> {
                this.updateControls();
            });
            new DropHandler(this.projectPanel, files -> this.openPath(files[0].getPath()));
            new DropHandler(this.projectCombo, files -> this.openPath(files[0].getPath()));
            List<Workspace> workspaces = this.projectRegistry.sortedEntries();
            if (workspaces != null) {
                for (Workspace ws : workspaces) {
                    projectList.add(ws);
                }
            }
        } else {
            // In single-project mode, only the registry workspace for the initial project is
            // listed, if there is one.
            Workspace lastProject = this.projectRegistry.findWorkspace(this.workspace, this.currentProject);
            if (lastProject != null) {
                projectList.add(lastProject);
            }
        }
        DefaultComboBoxModel<Workspace> model = new DefaultComboBoxModel(projectList);
        this.projectCombo.setModel(model);
        if (!projectList.isEmpty()) {
            // Fires the combo listener, which does nothing here because it runs during
            // construction before initialized is set.
            this.projectCombo.setSelectedIndex(0);
        }

    }

	/**
	 * Blank paths, such as an empty drop, are ignored.
	 */
	private void openPath(String path) {
		if (!PathChecks.isBlank(path)) {
			this.selectProjectPath(Paths.get(path));
		}

	}

    /**
     * Loads the project at path, syncs its registry workspace, restores saved mode and directory
     * for known entries, and moves that workspace to the top of the combo.
     */
    private void selectProjectPath(Path path) {
        this.currentProject = AppInfo.loadFrom(path, false);
        // True when the registry has no entry for this application name and project, meaning a
        // newly seen project.
        boolean match = this.projectRegistry.lookupEntry(this.workspace.getApplicationName(), this.currentProject) == null;
        // The result is used without a null check, so findWorkspace must return an entry for any
        // project loaded here.
        Workspace entry = this.projectRegistry.findWorkspace(this.workspace, this.currentProject);
        entry.setRoot(this.currentProject.getRoot());
        if (!match) {
            // For a known entry, its note and enabled flag are the directory and create-mode that
            // saveProject stored earlier.
            this.selectedDirectory = entry.getNote();
            this.createNewRadio.setSelected(entry.isEnabled());
            this.openExistingRadio.setSelected(!entry.isEnabled());
        }

        // Suppress combo events while the entry is moved to the top.
        this.initialized = false;

        // The finally block restores initialized even if the reorder throws, otherwise every later
        // update would be silently skipped.
        try {
            this.projectCombo.removeItem(entry);
            this.projectCombo.insertItemAt(entry, 0);
        } finally {
            this.initialized = true;
        }

        // Made after initialized is restored, so this selection is handled with updates enabled.
        this.projectCombo.setSelectedIndex(0);
    }

    /**
     * Returns false when the chooser is cancelled or the chosen file does not load as an AppInfo;
     * otherwise it loads the project and returns true.
     */
    private boolean chooseProjectFile() {
        Path path = this.getSelectedPath();
        File selected = FileDialogs.openFile(ChooserMode.OPEN_ONE, path.toFile(), new Translator(strings[93]));
        if (selected == null) {
            return false;
        } else {
            AppInfo data = Credentials.load(selected.toPath(), AppInfo.class, AppInfo.rootMarker);
            if (data == null) {
                return false;
            } else {
                // The directory is derived from the file through CheckUtils.resolveDirectory; a
                // null result is ignored by openProjectFile.
                File project = CheckUtils.resolveDirectory(selected, false);
                this.openProjectFile(project);
                return true;
            }
        }
    }

	/**
	 * Null is ignored. Otherwise the parent path is put in the combo editor and selected, then the
	 * project is persisted.
	 */
	private void openProjectFile(File parent) {
		if (parent != null) {
			this.currentProject = AppInfo.loadFrom(parent.toPath(), true);
			Path outPath = parent.toPath().getParent();
			this.projectCombo.getEditor().setItem(outPath.toString());
			// selectProjectPath replaces currentProject with one loaded from outPath, so persist()
			// below acts on that object rather than the one loaded just above.
			this.selectProjectPath(outPath);
			this.currentProject.persist();
			this.refreshPathFields();
		}

	}

    /**
     * Offers a single extension filter. A chosen directory is first passed through
     * CheckUtils.resolveDirectory, then handed to openProjectFile.
     */
    private boolean chooseProjectFolder() {
        Path path = this.getSelectedPath();
        List<ExtensionFilter> extensions = new ArrayList();
        extensions.add(
                new ExtensionFilter(Messages.get(strings[12]), strings[9]));
        DialogResult result = FileDialogs.openFileDialog(
                ChooserMode.OPEN_ONE,
                path.toFile(),
                "",
                extensions,
                (ExtensionFilter) null,
                new Translator(strings[3]));
        if (!result.isConfirmed()) {
            return false;
        } else {
            File selected = result.getFile();
            if (selected.isDirectory()) {
                selected = CheckUtils.resolveDirectory(selected, false);
            }

            this.openProjectFile(selected);
            return true;
        }
    }

	/**
	 * True only when the path is set, is a directory, and resolveDirectory yields a file that
	 * exists.
	 */
	private boolean isProjectDirectory(Path path) {
		if (!PathChecks.isUnset(path)) {
			File selectedFolder = path.toFile();
			if (selectedFolder.isDirectory()) {
				File projectFile = CheckUtils.resolveDirectory(selectedFolder, false);
				if (projectFile != null && projectFile.exists()) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Loads and persists the project only when the combo path passes isProjectDirectory. This
	 * result decides the red or black status in updateControls.
	 */
	private boolean tryOpenCurrentPath() {
		Path selected = this.getSelectedPath();
		if (this.isProjectDirectory(selected)) {
			this.selectProjectPath(selected);
			this.currentProject.persist();
			this.refreshPathFields();
			return true;
		} else {
			return false;
		}
	}

	@NonNull
    private Path getSelectedPath() {
        Workspace proj = this.getSelectedProject();
        String text = this.projectCombo.getEditor().getItem().toString();
        Path ret = Paths.get(text);
        if (!PathChecks.isUnset(ret)) {
            return ret;
        }
        if (proj != null) {
            return proj.getRoot2();
        }

        return FileOps.defaultPath;
    }

    private Workspace getSelectedProject() {
        Workspace proj = null;
        Object selected = this.projectCombo.getSelectedItem();
        // A value typed into the editable combo is not a Workspace, so this returns null in that
        // case.
        if (selected instanceof Workspace) {
            proj = (Workspace) selected;
        }

        return proj;
    }

    /**
     * On success, shows the project name and key in black with the folder icon visible. On
     * failure, shows a red fallback label and hides the folder icon.
     */
    private void updateStatus(boolean valid) {
        String tooltip;
        Color textColor;
        if (valid) {
            tooltip = Messages.get(strings[47]);
            textColor = Color.BLACK;
            this.statusLabel.setIcon(IconLoader.load(strings[81], strings[28], 12));
            // Only reached after tryOpenCurrentPath succeeded, which set currentProject, so it is
            // not null here.
            this.projectLabel = this.currentProject.getDisplayName() + strings[105] + this.currentProject.getKey();
            this.folderLabel.setVisible(true);
            this.folderLabel.setToolTipText(YellowToolTip.buildHtml(this.currentProject));
        } else {
            tooltip = Messages.get(strings[40]);
            textColor = Color.RED;
            this.statusLabel.setIcon(IconLoader.load(strings[81], strings[37], 12));
            this.projectLabel = Messages.get(strings[46]);
            this.folderLabel.setVisible(false);
        }

        this.statusLabel.setToolTipText(tooltip);
        this.titleLabel.setForeground(textColor);
        this.titleLabel.setText(this.projectLabel);
        this.titleLabel.setToolTipText(tooltip);
        this.projectCombo.setForeground(textColor);
        this.projectCombo.setToolTipText(tooltip);
    }

    /**
     * Run once from the constructor. It locks the name field for locked paths and, in wizard mode,
     * hides the panel for the mode not in use.
     */
    private void updateVisibility() {
        if (this.initialized) {
            this.projectNameField.setEditable(!this.workspace.isPathLocked());
            boolean isActive = this.workspace.isActive(this.currentProject);
            this.createNewRadio.setSelected(isActive);
            if (isActive) {
                this.openPanel.setVisible(!this.workspace.isWizardMode());
            } else {
                this.createPanel.setVisible(!this.workspace.isWizardMode());
            }
        }

    }

    /**
     * OK is enabled only when all three checks pass. For example, if the path opens but the name
     * is blank, proceed is false and updateSourceControls(false) disables every source control.
     */
    private void updateControls() {
        if (this.initialized) {
            this.createPathField.setEnabled(this.createNewRadio.isSelected());
            this.openPathField.setEnabled(this.openExistingRadio.isSelected());
            this.browseButton.setEnabled(this.openExistingRadio.isSelected());
            boolean success = this.tryOpenCurrentPath();
            this.updateStatus(success);
            this.refreshPathFields();
            boolean proceed = this.validateName();
            boolean status = this.updateSourceControls(success && proceed);
            this.okButton.setEnabled(success && proceed && status);
        }

    }

	/**
	 * Lighter check with no project loading. A blank name short-circuits the directory test and
	 * disables all source controls and OK.
	 */
	final void validateAndUpdate() {
		boolean validName = this.validateName();
		boolean pathsValid = validName && this.isProjectDirectory(this.getSelectedPath());
		this.updateSourceControls(pathsValid);
    }

    /**
     * Before initialized it returns false and touches nothing. With valid false, it disables both
     * modes and OK.
     */
    private boolean updateSourceControls(boolean valid) {
        if (!this.initialized) {
            return false;
        } else {
            this.createPathField.setEnabled(this.createNewRadio.isSelected());
            this.openPathField.setEnabled(this.openExistingRadio.isSelected());
            this.browseButton.setEnabled(this.openExistingRadio.isSelected());
            boolean status;
            if (valid) {
                this.createNewRadio.setEnabled(true);
                this.openExistingRadio.setEnabled(true);
                boolean isNewProject = this.createNewRadio.isSelected();
                this.createStatusLabel.setVisible(isNewProject);
                this.openStatusLabel.setVisible(!isNewProject);
                // Passes true in open mode, which disables the create side; in create mode it
                // disables the open side.
                this.updateCreateControls(!isNewProject);
                if (isNewProject) {
                    // The returned status, together with okButton.setEnabled below, is what
                    // enables OK in this path.
                    status = this.updateDirectoryStatus(isNewProject, this.createStatusLabel);
                } else {
                    status = this.updateDirectoryStatus(isNewProject, this.openStatusLabel);
                }

                this.okButton.setEnabled(status);
            } else {
                status = false;
                this.createNewRadio.setEnabled(false);
                this.createPathField.setEnabled(false);
                this.createStatusLabel.setVisible(false);
                this.openExistingRadio.setEnabled(false);
                this.openPathField.setEnabled(false);
                this.browseButton.setEnabled(false);
                this.openStatusLabel.setVisible(false);
                this.okButton.setEnabled(status);
            }

            return status;
        }
    }

	/**
	 * Disables only the controls of the mode that is not selected; the selected side was enabled
	 * just before.
	 */
	private void updateCreateControls(boolean updateOpen) {
		if (updateOpen) {
			this.createPathField.setEnabled(false);
			this.createStatusLabel.setVisible(false);
		} else {
			this.openPathField.setEnabled(false);
			this.browseButton.setEnabled(false);
			this.openStatusLabel.setVisible(false);
		}

	}

    /**
     * In create mode it checks the derived project path, and in open mode the target directory. A
     * missing directory counts as valid because saveProject creates it.
     */
    private boolean updateDirectoryStatus(boolean isNewProject, JLabel statusLabel) {
        File target = null;
        target = isNewProject ?
                this.getProjectPath().toFile() : this.getDefaultPath().toFile();

        boolean valid = false;
        if (target != null) {
            this.okButton.setText(
                    this.developerMode ? Messages.get(strings[22]) : Messages.get(strings[95]));
            if (target.exists()) {
                statusLabel.setIcon(IconLoader.load(strings[81], strings[28], 12));
                statusLabel.setToolTipText(Messages.get(strings[13]));
                this.okButton.setIcon(IconLoader.load(strings[81], strings[28], 12));
                // An existing directory passes only if it is writable. For example, an existing
                // read-only folder gives false and the error icon set below.
                valid = target.canWrite();
            } else {
                statusLabel.setIcon(IconLoader.load(strings[81], strings[26], 12));
                statusLabel.setToolTipText(Messages.get(strings[44]));
                this.okButton.setIcon(IconLoader.load(strings[81], strings[26], 12));
                valid = true;
            }
        }

        if (!valid) {
            statusLabel.setIcon(IconLoader.load(strings[81], strings[37], 12));
            statusLabel.setToolTipText(Messages.get(strings[71]));
        }

        return valid;
    }

	/**
	 * Fails only for a blank name. Any other name is normalized, pushed into the workspace and
	 * written back into the field, and both remaining branches return true.
	 */
	private boolean validateName() {
		String nameText = this.projectNameField.getText();
		if (nameText.trim().equals("")) {
			this.nameStatusLabel.setIcon(IconLoader.load(strings[81], strings[76], 12));
			this.nameStatusLabel.setToolTipText(Messages.get(strings[83]));
			return false;
		} else {
			this.projectName = AppModel.normalizeName(nameText);
			this.workspace.setProjectName(this.projectName);
			this.projectNameField.setText(this.projectName);
            // The branches differ only in icon and tooltip, depending on whether a file for this
            // name already exists under the project's path.
            if (this.currentProject == null || !ConfigRegistry.fileExists(this.workspace.getPath(this.currentProject, false), this.projectName, this.currentProject)) {
                this.nameStatusLabel.setIcon(IconLoader.load(strings[81], strings[98], 12));
                this.nameStatusLabel.setToolTipText(Messages.get(strings[75]) + this.projectName + Messages.get(strings[91]));
                this.refreshPathFields();
                return true;
            } else {
                this.nameStatusLabel.setIcon(IconLoader.load(strings[81], strings[28], 12));
                this.nameStatusLabel.setToolTipText(Messages.get(strings[11]) + this.projectName + Messages.get(strings[110]));
                this.refreshPathFields();
                return true;
            }
		}

	}

	/**
	 * The open field shows the target directory and the create field shows the path derived from
	 * the project root.
	 */
	private void refreshPathFields() {
		this.openPathField.setText(this.getDefaultPath().toString());
		this.createPathField.setText(this.getProjectPath().toString());
	}

    /**
     * With no current project, returns FileOps.defaultPath; otherwise the workspace resolves a
     * path from the project's root.
     */
    private Path getProjectPath() {
        return this.currentProject == null ? FileOps.defaultPath
                : this.workspace.resolvePath(this.currentProject, false,
                this.currentProject.getRoot().toString());
    }

	private Path getDefaultPath() {
		String targetDir = this.getTargetDirectory();
		return this.workspace.resolvePath(this.currentProject, false, targetDir);
	}

	/**
	 * A browsed or restored directory overrides the workspace's own directory for the current
	 * project.
	 */
	private String getTargetDirectory() {
		return !PathChecks.isBlank(this.selectedDirectory) ? this.selectedDirectory : this.workspace.getDirectory(this.currentProject);
	}

	/**
	 * Relabels every control in the current locale, then re-runs validation. The OK text set here
	 * is replaced inside updateControls when a directory status is computed.
	 */
	private void refreshTexts() {
		this.localeCode = Translator.getLocale().getLanguage();
		if (this.localeCode.equals("")) {
			this.localeCode = strings[35];
		}

		this.selectedLocale = this.localeCode;
		String dialogTitle = this.developerMode ? Messages.get(strings[80]) : Messages.get(strings[23]);
		this.setTitle(dialogTitle);
		String fmt = Messages.get(strings[72]);
		ObfuscationKeys keys = this.workspace.getKeys();
		if (keys != null) {
			EdfType type = keys.getEdfType();
			// The info format takes one argument: the label of the workspace keys' type when keys
			// exist, else a fallback label.
			fmt = String.format(fmt, Translator.format(type.getLabelKey()) + " ");
		} else {
			fmt = String.format(fmt, Translator.format(strings[84]) + " ");
		}

		this.infoLabel.setText(fmt);
		this.versionLabel.setToolTipText(Messages.get(strings[58]) + this.workspace.getVersionCode());
		this.editButton.setToolTipText(Messages.get(strings[111]));
		if (this.openFolderButton != null) {
			this.openFolderButton.setToolTipText(Messages.get(strings[2]));
		}

		this.projectNameField.setToolTipText(Messages.get(strings[73]));
		this.nameLabel.setText(Messages.get(strings[97]));
		this.createPathField.setToolTipText(Messages.get(strings[67]));
		this.browseButton.setToolTipText(Messages.get(strings[103]));
		this.openPathField.setToolTipText(Messages.get(strings[61]));
		this.cancelButton.setText(Messages.get(strings[54]));
		this.okButton.setText(Messages.get(strings[39]));
		this.createNewRadio.setText(Messages.get(strings[10]));
		this.openExistingRadio.setText(Messages.get(strings[24]));
		this.updateControls();
	}

	/**
	 * Saves language, project and name, then chooses the target directory and records it in the
	 * registry. The dialog closes only when the final path is set.
	 */
	private void saveProject() {
		try {
			boolean createNew;
			if (!PathChecks.isBlank(this.selectedLocale)) {
				AppModel.setLanguage(this.selectedLocale);
			}

			// Runs before the path checks, so the project is written even if the dialog then stays
			// open.
			this.workspace.writeTo(this.currentProject);
			this.projectName = this.projectNameField.getText().trim();
			this.projectRegistry.setDisplayName(this.projectName);
			createNew = this.createNewRadio.isSelected();
			Path projectPath = createNew ? this.getProjectPath() : this.getDefaultPath();
			File projectDir = projectPath.toFile();
            if (!projectDir.exists()) {
                // A missing directory is created before the registry is updated.
                createNew = projectDir.mkdirs();
            } else if (projectDir.list().length > 0 && !this.workspace.isPathLocked()) {
                String message =
                        Messages.get(strings[55]) + "\n" + projectPath + "\n" + Messages.get(strings[60]);
                System.out.println(message);
                createNew = JOptionPane.showConfirmDialog(this, message,
                        Messages.get(strings[48]),
                        JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION;
                // When the user does not press OK, the path falls back to FileOps.defaultPath, and
                // the save below runs only if PathChecks.isUnset rejects that path.
                if (createNew) {
                    projectPath = FileOps.defaultPath;
                }
            }


			if (!PathChecks.isUnset(projectPath)) {
				this.projectRegistry.setDisplayName(this.projectName);
				Workspace newProject = this.projectRegistry.findWorkspace(this.workspace, this.currentProject);
				newProject.setDirectory(projectPath);
				// This flag and the note set below are what selectProjectPath reads back to
				// restore mode and directory the next time this project is chosen.
				newProject.setEnabled(this.createNewRadio.isSelected());
                if (this.createNewRadio.isSelected()) {
                    this.workspace.remember(ConfigKey.PROJECT_PATH.getKey());
                } else {
                    String directoryValue = this.getTargetDirectory();
                    this.workspace.remember(directoryValue);
                    newProject.setNote(directoryValue);
                }
                this.accepted = true;
				this.setVisible(false);
				this.dispose();
			}
		} catch (HeadlessException error) {
			this.setVisible(false);
			Log.logger.debug(Log.stackTraceOf(error));

			System.exit(-1);
		}

	}

	@Override
	public void onDataChanged(ChangeEvent3 event) {
	}

	// Decodes the string table used by this dialog.
	static {
        // Pre-filled by Arrays.fill so that no slot is ever null; decoded entries are stored in
        // order from index 0.
        String[] decoded = new String[119];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char chunkLength = ' ';
        int position = -1;
        int keyBase = 21;
        boolean lastBlob = false;
        java.util.Arrays.fill(decoded, "");
        // The first chunk's length is the initial chunkLength. After each chunk, the next char of
        // the blob gives the next length, and the increment at the loop top steps past that char.
        if (blobLength > 0) while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles through seven values by char index, so the pattern repeats every
                // seven chars within a chunk.
                switch (index % 7) {
                    case 0:
                        mask = 92;
                        break;
                    case 1:
                        mask = 58;
                        break;
                    case 2:
                        mask = 36;
                        break;
                    case 3:
                        mask = 68;
                        break;
                    case 4:
                        mask = 25;
                        break;
                    case 5:
                        mask = 110;
                        break;
                    default:
                        mask = 63;
                        break;
                }
                // Each char is XORed with the blob's keyBase combined with the cycling mask;
                // keyBase differs between the two blobs.
                chars[index] = (char) (chars[index] ^ (keyBase ^ mask));
                index++;
            } while (index < chars.length);

            // Interned so that equal entries share one instance; count advances once per chunk
            // across both blobs.
            decoded[count++] = new String(chars).intern();
            if ((position += chunkLength) < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            // After the first blob runs out, the loop resets position, length and key for the
            // second blob and stops once that one is done.
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            chunkLength = '<';
            position = -1;
            keyBase = 42;
            lastBlob = true;
        }

        // fontFamily and iconFolder are static finals, so they can only be assigned here, after
        // the table is complete.
        strings = decoded;
        fontFamily = strings[57];
        iconFolder = strings[81];
    }

}
