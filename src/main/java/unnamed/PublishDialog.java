/*
 * Modal Swing dialog that edits a Project's name, description, date, target level and patch mode,
 * and moves the project through the design, compiled and published stages. Field listeners call
 * markChanged to set the modified and pending flags, and submitChanges writes the fields back
 * through syncFields(true) and saves. The action button dispatches on the project's stage: it
 * compiles asynchronously through RenderSettings.compile, copies the output directory to a chosen
 * folder, or steps a published project back to compiled. runState is 1 while a compile runs, and
 * updateTexts and updateControls must follow each state change to refresh labels and enablement.
 */
package unnamed;

import render.RenderTarget;
import render.Project;
import render.RenderSettings;
import render.Stage;
import render.TargetLevel;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;
import org.jdesktop.swingx.JXDatePicker;

public class PublishDialog
extends JDialog
implements KeyHandler {
    /**
     * Appended in resolveOutputPath when the chosen folder plus the project name lands exactly on
     * the profile's default path.
     */
    private static final String SUBFOLDER_NAME;
    private static final long serialVersionUID = 1;
    private transient Project project;
    private JTextField nameField;
    private JTextArea descriptionArea;
    private JXDatePicker datePicker;
    private JComboBox<String> typeCombo;
    private JButton closeButton;
    private JButton submitButton;
    private JButton actionButton;
    /**
     * Returned by showAndGetAccepted; set on submit when edits existed and cleared again after a
     * successful compile.
     */
    private boolean accepted = false;
    private Stage stage;
    private JComboBox<String> modeCombo;
    /**
     * Cached selection of modeCombo; readPatchMode refreshes it from the combo and setPatchMode
     * pushes it into the combo.
     */
    private RenderTarget patchMode;
    /**
     * While this is 1, hideDialog cancels the run instead of hiding and updateControls disables
     * nearly everything; 0 and 2 are set after a reverted or finished run.
     */
    private int runState;
    private JLabel statusLabel;
    /**
     * When true, submit is enabled and the action button is disabled, so stage changes wait until
     * the edits are submitted.
     */
    private boolean modified;
    /**
     * Set by edits and confirmed patch settings, cleared by submit or a successful compile; while
     * it is true and no run is active, the close button is disabled.
     */
    private boolean pending;
    private JButton checkButton;
    /**
     * RenderSettings option value saved by startPublish before forcing it on, put back by
     * endSession.
     */
    private boolean restoreFlag;
    /**
     * Indexed table of translator keys, MigLayout constraints, icon names and log text, filled
     * once by the static initializer.
     */
    private static final String[] STRINGS;

    // Decodes the string table.
    static {
        String[] strings = new String[69];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char segmentLength = '\f';
        int offset = -1;
        int key = 10;
        boolean secondChunk = false;
        // Prefilling keeps every slot a non-null String before any entries are written.
        java.util.Arrays.fill(strings, "");
        if (!data.isEmpty()) while (true) {
            String segment = data.substring(++offset, offset + segmentLength);
            char[] chars = segment.toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0: {
                        mask = 108;
                        break;
                    }
                    case 1: {
                        mask = 100;
                        break;
                    }
                    case 2: {
                        mask = 64;
                        break;
                    }
                    case 3: {
                        mask = 5;
                        break;
                    }
                    case 4: {
                        mask = 69;
                        break;
                    }
                    case 5: {
                        mask = 46;
                        break;
                    }
                    default: {
                        mask = 123;
                    }
                }
                chars[index] = (char)(chars[index] ^ (key ^ mask));
            } while (++index < chars.length);
            strings[count++] = new String(chars).intern();
            if ((offset += segmentLength) < dataLength) {
                segmentLength = data.charAt(offset);
                continue;
            }
            if (secondChunk) {
                break;
            }
            data = "";
            dataLength = "".length();
            segmentLength = '\u001d';
            offset = -1;
            key = 107;
            secondChunk = true;
        }
        // STRINGS must be assigned before SUBFOLDER_NAME reads from the table.
        STRINGS = strings;
        SUBFOLDER_NAME = STRINGS[66];
    }

    public Project getProject() {
        return this.project;
    }

    /**
     * Every field listener lands here; the check button follows the currently cached patch mode,
     * so callers must refresh patchMode first.
     */
    private void markChanged() {
        this.pending = true;
        this.modified = true;
        this.submitButton.setEnabled(true);
        this.actionButton.setEnabled(false);
        this.checkButton.setEnabled(this.patchMode != RenderTarget.DISABLED);
    }

    /**
     * Loads the project into the fields with syncFields(false) before registerListeners runs, so
     * the initial load does not trip markChanged.
     */
    public PublishDialog(Window owner, Project project) {
        super(owner, Translator.translate(STRINGS[53], new Object[0]), Dialog.ModalityType.APPLICATION_MODAL);
        this.runState = 0;
        this.modified = false;
        this.pending = false;
        this.project = project;
        this.getContentPane().setLayout(new MigLayout("", STRINGS[28], STRINGS[50]));
        JLabel nameLabel = new JLabel(Translator.translate(STRINGS[13], new Object[0]));
        this.getContentPane().add(nameLabel, STRINGS[8]);
        this.nameField = new JTextField();
        this.getContentPane().add(this.nameField, STRINGS[49]);
        JLabel descLabel = new JLabel(Translator.translate(STRINGS[51], new Object[0]));
        this.getContentPane().add(descLabel, STRINGS[21]);
        this.descriptionArea = new JTextArea();
        this.descriptionArea.setFont(descLabel.getFont());
        this.descriptionArea.setLineWrap(true);
        this.descriptionArea.setWrapStyleWord(true);
        JScrollPane descScroll = new JScrollPane(this.descriptionArea);
        this.getContentPane().add(descScroll, STRINGS[41]);
        JLabel dateLabel = new JLabel(Translator.translate(STRINGS[14], new Object[0]));
        this.getContentPane().add(dateLabel, STRINGS[20]);
        this.datePicker = new JXDatePicker();
        this.getContentPane().add(this.datePicker, STRINGS[52]);
        JLabel typeLabel = new JLabel(Translator.translate(STRINGS[25], new Object[0]));
        this.getContentPane().add(typeLabel, STRINGS[10]);
        // NONE is skipped, so combo index i maps to TargetLevel ordinal i + 1; getSelectedLevel
        // and setTargetLevel both rely on this offset.
        Vector<String> typeItems = new Vector<String>(TargetLevel.values().length);
        TargetLevel[] targetLevelArray = TargetLevel.values();
        for (TargetLevel targetLevel : targetLevelArray) {
            if (targetLevel != TargetLevel.NONE) {
                typeItems.add(targetLevel.getDisplayName());
            }
        }
        this.typeCombo = new JComboBox<String>(typeItems);
        this.getContentPane().add(this.typeCombo, STRINGS[44]);
        JLabel modeLabel = new JLabel(Translator.translate(STRINGS[33], new Object[0]));
        this.getContentPane().add(modeLabel, STRINGS[31]);
        // The item order must match readPatchMode and setPatchMode: index 0 DISABLED, 1
        // DEMO_PATCH, 2 DEMO_HQ_FLATTEN.
        Vector<String> modeItems = new Vector<String>();
        modeItems.add(Translator.translate(STRINGS[29], new Object[0]));
        modeItems.add(Translator.translate(STRINGS[67], new Object[0]));
        modeItems.add(Translator.translate(STRINGS[39], new Object[0]));
        this.modeCombo = new JComboBox<String>(modeItems);
        this.getContentPane().add(this.modeCombo, STRINGS[23]);
        JLabel statusLabel = new JLabel(Translator.translate(STRINGS[58], new Object[0]));
        this.getContentPane().add(statusLabel, STRINGS[3]);
        this.statusLabel = new JLabel(STRINGS[62]);
        this.getContentPane().add(this.statusLabel, STRINGS[5]);
        this.checkButton = new JButton(Translator.translate(STRINGS[27], new Object[0]));
        this.getContentPane().add(this.checkButton, STRINGS[38]);
        this.checkButton.addActionListener(event -> this.confirmAndClose());
        this.submitButton = new JButton();
        this.submitButton.setIcon(IconLoader.getIcon(STRINGS[65], STRINGS[35], 12));
        this.getContentPane().add(this.submitButton, STRINGS[15]);
        this.actionButton = new JButton(Translator.translate(STRINGS[60], new Object[0]));
        this.getContentPane().add(this.actionButton, STRINGS[61]);
        this.closeButton = new JButton();
        this.closeButton.setIcon(IconLoader.getIcon(STRINGS[26], STRINGS[57], 12));
        this.getContentPane().add(this.closeButton, STRINGS[46]);
        this.pack();
        this.setLocationRelativeTo(owner);
        this.syncFields(false);
        this.registerListeners();
    }

    /**
     * Opens the patch settings editor for the current mode; on confirmation it reloads the
     * project, marks it pending, resets the build to DESIGN and refreshes the UI. The boolean
     * result lets startPublish abort when the editor is declined.
     */
    private boolean confirmAndClose() {
        boolean bl = PatchSettingsDialog.showEditor(SwingUtilities.getWindowAncestor(this), this.readPatchMode(), false);
        if (bl) {
            this.refreshCurrentProject();
            this.pending = true;
            // Close requests are ignored until endSession restores HIDE_ON_CLOSE.
            this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            this.enterDesignMode();
            this.updateTexts();
            this.updateControls();
        }
        return bl;
    }

    public static void refreshProject(Project project) {
        RenderSettings.getInstance().reloadProjects(Arrays.asList(project), false);
    }

    private void refreshCurrentProject() {
        PublishDialog.refreshProject(this.project);
    }

    /**
     * Setting modified keeps the action button off until the reset project is submitted; runState
     * is forced to 0.
     */
    private void enterDesignMode() {
        this.modified = true;
        this.project.resetBuild();
        this.setStage(Stage.DESIGN, 0);
    }

    private void registerListeners() {
        PanelUtil.addChangeListener(this.nameField, event -> this.markChanged());
        PanelUtil.addChangeListener(this.descriptionArea, event -> this.markChanged());
        this.datePicker.addActionListener(event -> this.markChanged());
        this.typeCombo.addActionListener(event -> this.markChanged());
        // readPatchMode runs first so that markChanged enables the check button from the new
        // selection rather than the stale one.
        this.modeCombo.addActionListener(event -> {
            this.readPatchMode();
            this.markChanged();
        });
        this.submitButton.addActionListener(event -> this.submitChanges());
        this.actionButton.addActionListener(event -> this.performAction());
        this.closeButton.addActionListener(event -> this.hideDialog());
        this.addWindowListener(new WindowClosingHideListener(this));
    }

    /**
     * accepted is computed before the flags are cleared. pending is cleared before syncFields,
     * which then sets modified to false, enabling the action button and disabling submit.
     */
    private void submitChanges() {
        this.accepted = this.modified || this.pending;
        this.project.resetBuild();
        this.pending = false;
        this.syncFields(true);
        this.refreshCurrentProject();
        this.project.save();
    }

    /**
     * DESIGN starts a compile, COMPILED publishes a copy and PUBLISHED steps back to COMPILED;
     * other stages do nothing. The updateControls call runs right after startPublish returns, so
     * during a compile it sees runState 1 and disables the controls.
     */
    private void performAction() {
        switch (this.project.getStage()) {
            case DESIGN: {
                this.startPublish();
                break;
            }
            case COMPILED: {
                this.publishCopy();
                break;
            }
            case PUBLISHED: {
                this.markCompiled();
                break;
            }
            default: {
                break;
            }
        }
        this.updateControls();
    }

    /**
     * During a run, the close button cancels the run and resets runState without hiding the
     * dialog.
     */
    void hideDialog() {
        if (this.runState != 1) {
            this.setVisible(false);
            return;
        }
        RenderSettings.getInstance().cancelRun();
        this.runState = 0;
    }

    /**
     * While a run is active, the action and close buttons show run-specific text; otherwise the
     * action label and icon follow the stage, and a stage outside the three known ones gets blank
     * text.
     */
    private void updateTexts() {
        Stage stage = this.getStage();
        String submitText = Translator.translate(STRINGS[68], new Object[0]);
        String closeText = Translator.translate(this.runState != 1 ? STRINGS[56] : STRINGS[42], new Object[0]);
        String actionText;
        ImageIcon actionIcon;
        if (this.runState == 1) {
            actionText = Translator.translate(STRINGS[36], new Object[0]);
            actionIcon = IconLoader.getIcon(STRINGS[30], STRINGS[6], 16);
        } else {
            switch (stage) {
                case DESIGN: {
                    actionText = Translator.translate(STRINGS[40], new Object[0]);
                    actionIcon = IconLoader.getIcon(STRINGS[63], STRINGS[47], 16);
                    break;
                }
                case COMPILED: {
                    actionText = Translator.translate(STRINGS[64], new Object[0]);
                    actionIcon = IconLoader.getIcon(STRINGS[26], STRINGS[17], 16);
                    break;
                }
                case PUBLISHED: {
                    actionText = Translator.translate(STRINGS[55], new Object[0]);
                    actionIcon = IconLoader.getIcon(STRINGS[45], STRINGS[12], 16);
                    break;
                }
                default: {
                    actionText = "";
                    actionIcon = IconLoader.getIcon(STRINGS[4], "", 16);
                }
            }
        }
        this.actionButton.setText(actionText);
        this.actionButton.setIcon(actionIcon);
        this.submitButton.setText(submitText);
        this.closeButton.setText(closeText);
        this.checkButton.setIcon(IconLoader.getIcon(STRINGS[24], STRINGS[34], 16));
    }

    /**
     * Example: selected index 2 returns values()[3]; with no selection the index is -1, which
     * yields the first constant.
     */
    private TargetLevel getSelectedLevel() {
        // The combo box leaves out NONE, the first constant
        return TargetLevel.values()[this.typeCombo.getSelectedIndex() + 1];
    }

    private Stage getStage() {
        return this.stage;
    }

    /**
     * Also overwrites the patchMode field; index 0 or -1 (no selection) both give DISABLED.
     */
    private RenderTarget readPatchMode() {
        switch (this.modeCombo.getSelectedIndex()) {
            case 1: {
                this.patchMode = RenderTarget.DEMO_PATCH;
                break;
            }
            case 2: {
                this.patchMode = RenderTarget.DEMO_HQ_FLATTEN;
                break;
            }
            default: {
                this.patchMode = RenderTarget.DISABLED;
            }
        }
        return this.patchMode;
    }

    /**
     * The comparison happens before assignment, so RenderSettings is notified only when the mode
     * actually changes.
     */
    private void setPatchMode(RenderTarget patchMode) {
        if (this.patchMode != patchMode) {
            RenderSettings.getInstance().onPatchModeChanged();
        }
        this.patchMode = patchMode;
        switch (this.patchMode) {
            case DEMO_PATCH: {
                this.modeCombo.setSelectedIndex(1);
                break;
            }
            case DEMO_HQ_FLATTEN: {
                this.modeCombo.setSelectedIndex(2);
                break;
            }
            default: {
                this.modeCombo.setSelectedIndex(0);
            }
        }
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        return true;
    }

    /**
     * setVisible blocks because the dialog is application-modal, so unregistering and the returned
     * flag reflect the state after the dialog closes.
     */
    public boolean showAndGetAccepted() {
        DialogRegistry.getInstance().register(this);
        this.setVisible(true);
        DialogRegistry.getInstance().unregister(this);
        return this.accepted;
    }

    /**
     * With true, it copies fields into the project, dropping back to DESIGN when the project needs
     * a rebuild and writing the patch mode last; with false, it loads the project into the fields
     * and stage.
     */
    private void syncFields(boolean setProject) {
        if (setProject) {
            this.project.setName(this.nameField.getText());
            this.project.setDescription(this.descriptionArea.getText());
            this.project.setDate(this.datePicker.getDate());
            this.project.setTargetLevel(this.getSelectedLevel());
            if (this.project.needsRebuild()) {
                this.setStage(Stage.DESIGN, this.runState);
            }
            this.project.setPatchMode(this.readPatchMode());
        } else {
            this.nameField.setText(this.project.getName());
            this.descriptionArea.setText(this.project.getDescription());
            this.datePicker.setDate(this.project.getDate());
            // setTargetLevel also writes the level back into the project; a NONE level gives combo
            // index -1, which clears the selection.
            this.setTargetLevel(this.project.getTargetLevel());
            this.patchMode = this.project.getPatchMode();
            this.setPatchMode(this.patchMode);
            this.setStage(this.project.getStage(), this.runState);
        }
        // After a plain load, pending is false, so modified becomes false; after confirmed patch
        // settings, pending stays true, so submit remains enabled.
        this.modified = this.pending;
        this.updateTexts();
        this.updateControls();
    }

    private void setTargetLevel(TargetLevel targetLevel) {
        this.project.setTargetLevel(targetLevel);
        this.typeCombo.setSelectedIndex(targetLevel.ordinal() - 1);
    }

    /**
     * The stage is stored in both the dialog and the project; the status label shows the stage
     * name only when this project is the RenderSettings current project, and fixed text otherwise.
     */
    private void setStage(Stage stage, int runState) {
        this.runState = runState;
        this.stage = stage;
        this.project.setStage(stage);
        if (this.project == RenderSettings.getInstance().getCurrentProject()) {
            this.statusLabel.setText(this.stage.getDisplayName());
            return;
        }
        this.statusLabel.setText(Translator.translate(STRINGS[2], new Object[0]));
    }

    /**
     * Enables or disables the whole dialog first, then overrides individual buttons. Example:
     * idle, unmodified, not pending and current project gives submit off, with check (if a mode is
     * set), action and close on. While running, close is enabled only if no cancel is pending yet.
     */
    private void updateControls() {
        boolean bl = this.runState != 1;
        PanelUtil.setEnabledRecursively(this, bl);
        this.submitButton.setEnabled(bl && this.modified);
        this.checkButton.setEnabled(bl && this.patchMode != RenderTarget.DISABLED);
        this.actionButton.setEnabled(this.project == RenderSettings.getInstance().getCurrentProject() && bl && !this.modified);
        this.closeButton.setEnabled(this.runState == 1 && !RenderSettings.getInstance().isCancelPending() || bl && !this.pending);
    }

    /**
     * Returns an already-SKIPPED future if a run is active, and null when the user cancels a
     * prompt.
     */
    private CompletableFuture<ResultCode> startPublish() {
        if (this.runState == 1) {
            return CompletableFuture.supplyAsync(() -> ResultCode.SKIPPED);
        }
        RenderSettings renderSettings = RenderSettings.getInstance();
        // A leftover active run is stopped, cancelled and cleared before the new compile starts.
        if (renderSettings.isRunActive()) {
            Log.LOGGER.error(STRINGS[16]);
            renderSettings.stopRun(true, true, this);
            renderSettings.cancelRun();
            renderSettings.clearRunState();
        }
        Set<?> set = renderSettings.getPendingItems();
        if (JOptionPane.showConfirmDialog(this, Translator.translate(STRINGS[59], set.size()), Translator.translate(STRINGS[1], 3), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.CANCEL_OPTION) {
            return null;
        }
        // Compiling requires DEMO_HQ_FLATTEN; switching to it forces the settings editor, and
        // declining it aborts before anything is saved.
        if (this.readPatchMode() != RenderTarget.DEMO_HQ_FLATTEN) {
            this.setPatchMode(RenderTarget.DEMO_HQ_FLATTEN);
            if (!this.confirmAndClose()) {
                return null;
            }
            this.submitChanges();
        }
        // The option is forced on for the run; endSession restores the saved value.
        this.restoreFlag = renderSettings.isOptionEnabled();
        renderSettings.setOptionEnabled(true);
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // runState is set to 1 before syncFields, so its updateControls call already disables the
        // controls for the compile.
        this.runState = 1;
        this.syncFields(true);
        // Both stages run on the event thread through SwingUtilities.invokeLater; SUCCESS moves to
        // COMPILED and any other result reverts to DESIGN.
        return renderSettings.compile(null).thenApplyAsync(result -> {
            if (result == ResultCode.SUCCESS) {
                this.onPublishSuccess();
                return result;
            }
            this.revertToDesign();
            return result;
        }, SwingUtilities::invokeLater).exceptionallyAsync(throwable -> {
            Log.LOGGER.error(STRINGS[9]);
            Log.LOGGER.error(Log.stackTrace(throwable));
            if (this.runState < 2) {
                this.revertToDesign();
            }
            return ResultCode.SKIPPED;
        }, SwingUtilities::invokeLater);
    }

    private void revertToDesign() {
        this.setStage(Stage.DESIGN, 0);
        this.endSession();
    }

    /**
     * Moves to COMPILED with runState 2 and clears the edit flags. Publishing a copy is then
     * offered, queued through invokeLater so that it runs after this callback finishes.
     */
    private void onPublishSuccess() {
        this.setStage(Stage.COMPILED, 2);
        this.pending = false;
        this.modified = false;
        this.project.onCompiled();
        this.endSession();
        this.accepted = false;
        if (JOptionPane.showConfirmDialog(this, Translator.translate(STRINGS[22], new Object[0]), Translator.translate(STRINGS[11], new Object[0]), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            SwingUtilities.invokeLater(() -> this.publishCopy());
        }
    }

    /**
     * Shared tail of success and revert: restores the saved option, reloads the project, allows
     * closing again, refreshes the UI and notifies RenderSettings.
     */
    private void endSession() {
        RenderSettings.getInstance().setOptionEnabled(this.restoreFlag);
        this.refreshCurrentProject();
        this.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        this.updateTexts();
        this.updateControls();
        RenderSettings.getInstance().onSessionEnded();
    }

    /**
     * Refuses while a compile runs and returns false if no target is chosen or the directory
     * cannot be prepared.
     */
    private boolean publishCopy() {
        if (this.runState == 1) {
            return false;
        }
        this.syncFields(true);
        Path targetPath = this.resolveOutputPath();
        if (targetPath == null) {
            return false;
        }
        RenderSettings renderSettings = RenderSettings.getInstance();
        Path appDir = renderSettings.getOutputDirectory();
        try {
            if (!FileOps.prepareDirectory(targetPath, true)) {
                return false;
            }
            // PUBLISHED is set before the copy, so the catch block below resets the stage to
            // COMPILED when the copy or the path updates fail.
            this.setStage(Stage.PUBLISHED, 2);
            // Copies the whole RenderSettings output directory into the target, then records the
            // path in both RenderSettings and the project.
            FileUtils.copyDirectory(appDir.toFile(), targetPath.toFile());
            renderSettings.setPublishPath(targetPath);
            this.project.setPublishPath(targetPath);
        }
        catch (Exception ex) {
            this.setStage(Stage.COMPILED, 2);
            Log.LOGGER.error(STRINGS[37] + appDir + STRINGS[48] + targetPath);
            Log.LOGGER.error(Log.stackTrace(ex));
            this.refreshCurrentProject();
            JOptionPane.showMessageDialog(null, String.valueOf(STRINGS[18]) + targetPath, "", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        this.updateTexts();
        // After a successful copy the user may put the target path on the clipboard; the method
        // returns true either way.
        int result = JOptionPane.showConfirmDialog(null, Translator.translate(STRINGS[43], STRINGS[32], STRINGS[0], targetPath), "", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
        if (result == JOptionPane.YES_OPTION) {
            Clipboard2.copy(targetPath);
        }
        return true;
    }

    /**
     * Steps a published project back to COMPILED with runState 2 and writes the fields into the
     * project.
     */
    private boolean markCompiled() {
        if (this.runState == 1) return false;
        this.setStage(Stage.COMPILED, 2);
        this.syncFields(true);
        return true;
    }

    /**
     * Returns null when the project has no roots, no profile is active, the chooser is cancelled
     * or the final path fails FileOps.isValidTarget.
     */
    public Path resolveOutputPath() {
        List<?> roots = this.project.getRoots();
        if (roots.isEmpty()) {
            return null;
        }
        Credentials credentialData = (Credentials)AppContext3.getInstance().getCurrentProfile();
        if (credentialData == null) {
            Log.LOGGER.error(STRINGS[54]);
            return null;
        }
        Path defaultTarget = credentialData.getPreferredPath();
        Path expectedTarget = credentialData.getDefaultPath();
        // The chooser starts at the profile's preferred path, or at its default path when the
        // preferred one is missing.
        if (PathChecks.isMissing(defaultTarget)) {
            defaultTarget = expectedTarget;
        }
        Path selectedPath = FileChooser.chooseDirectory(Translator.translate(STRINGS[7], new Object[0]), defaultTarget, this);
        if (selectedPath == null) {
            return null;
        }
        try {
            // The project name becomes a subfolder of the chosen directory; if resolving it
            // throws, a fixed fallback name from the table is used instead.
            selectedPath = selectedPath.resolve(this.project.getName());
        }
        catch (Exception e) {
            Log.LOGGER.error(Log.stackTrace(e));
            selectedPath = selectedPath.resolve(STRINGS[19]);
        }
        // Example: the default path is /a/b, the user picks /a and the project is named b; the
        // result equals /a/b, so SUBFOLDER_NAME is appended and the copy lands one level deeper.
        if (selectedPath.equals(expectedTarget)) {
            try {
                selectedPath = selectedPath.resolve(SUBFOLDER_NAME);
            }
            catch (Exception e) {
                Log.LOGGER.error(Log.stackTrace(e));
                return null;
            }
        }
        Path outputPath = ActivationContext.normalize(selectedPath);
        if (!FileOps.isValidTarget(outputPath)) {
            outputPath = null;
        }
        return outputPath;
    }
}
