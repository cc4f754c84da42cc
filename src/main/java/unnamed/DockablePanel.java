/*
 * Hosts the current ModelPanel inside a dock, listens to its changes, and offers toolbar actions
 * for auto-save, pinning, dumping, opening the document, a pin request and undo/redo, unless
 * touch-screen mode is on. The constructor builds the actions first and then attaches the page.
 * After that, setPage, refresh and updateTitle keep the title and checkbox states in step with the
 * page. refresh recomputes cached flags from the page's document and lock state, then pushes them
 * into the selectable actions while the updating flag mutes their listeners. History events
 * relabel the undo/redo buttons, and open, close, reload and load move the dockable between shown
 * and closed.
 */
package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.gui.dock.action.actions.SimpleSelectableAction;
import bibliothek.util.Path;

import pipeline.NonNull;
import pipeline.Nullable2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

public class DockablePanel extends DockableBase implements ChangeListener2, PanelProvider {
    /**
     * Table filled once by the static block; entries are used by index for log messages, labels,
     * property keys, icon names and title separators.
     */
    private static final String[] strings;
    private static final String emptyText = "";
    private static final String blankText = "";
    private static final String titleKey;
    private static final String tooltipKey;
    private static final String labelKey;
    private static final String helpKey;

    /**
     * The hosted panel; every getter and action goes through it, and it stays null until setPage
     * receives a non-null panel.
     */
    @Nullable2
    private ModelPanel page = null;
    @Nullable2
    private SimpleSelectableAction pinAction = null;
    /**
     * True when the document allows EditMode.EDIT and the page is not locked; it enables pinAction
     * and is the only gate on setPinned(true).
     */
    private boolean undoEnabled = false;
    SimpleSelectableAction autoSaveAction = null;
    /**
     * Set only when pinning is allowed and the panel is auto-saving; syncActions mirrors it into
     * autoSaveAction's selection.
     */
    private boolean redoEnabled = false;
    /**
     * True when the document supports EditMode.DEFAULT and the page is not locked; it enables
     * autoSaveAction and gates applyUndo(true).
     */
    private boolean pinEnabled = false;
    SimpleSelectableAction liveAction = null;
    private boolean liveOn = false;
    SimpleSelectableAction followAction = null;
    /**
     * Inverse of the page's following state; it starts true and refreshState only updates it while
     * followAction exists.
     */
    private boolean autoHide = true;
    /**
     * Triggers undo, not opening; onChange relabels it from the page's undo names.
     */
    private SimpleButtonAction openButton;
    private SimpleButtonAction closeButton;
    /**
     * Document detached by reload and reused by the next open(true) instead of creating a new one.
     */
    private Document2 document;
    private String title;

    // Decodes the string table
    static {
        // Builds the string table by reading the data string as segments of varying length and
        // XOR-transforming each one.
        String[] decoded = new String[42];
        int count = 0;
        String data = "";
        int length = data.length();
        int partLength = 7;
        int key = 27;
        boolean secondPart = false;
        int position = -1;
        // Every slot is prefilled, so any index not reached by the loop still holds a non-null
        // value.
        java.util.Arrays.fill(decoded, "");
        if (length > 0) while (true) {
            position++;
            char[] chars = data.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 121;
                        break;
                    case 1:
                        mask = 90;
                        break;
                    case 2:
                        mask = 12;
                        break;
                    case 3:
                        mask = 124;
                        break;
                    case 4:
                        mask = 60;
                        break;
                    case 5:
                        mask = 109;
                        break;
                    default:
                        mask = 95;
                        break;
                }
                // Each char is XORed with the current key combined with a mask picked by the
                // char's position modulo 7.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();

            position += partLength;
            if (position < length) {
                // The char right after a segment gives the next segment's length, so segments are
                // length-prefixed.
                partLength = data.charAt(position);
                continue;
            }
            // When the first data string runs out, one second pass starts with its own key and
            // first length; after that pass the loop ends.
            if (secondPart) {
                break;
            }
            secondPart = true;
            data = "";
            length = data.length();
            partLength = 5;
            key = 63;
            position = -1;
        }
        strings = decoded;
        tooltipKey = strings[26];
        helpKey = strings[13];
        titleKey = strings[28];
        labelKey = strings[29];
    }

    @Nullable2
    public ModelPanel getPage() { return this.page; }
    protected boolean hasPage() { return getPage() != null; }
    public ModelPanel getCurrentPage() { return getPage(); }
    public boolean getUndoEnabled() { return this.undoEnabled; }
    public boolean getRedoEnabled() { return this.redoEnabled; }
    public boolean getPinEnabled() { return this.pinEnabled; }
    private ModelPanel getPanel() { return ModelPanel.current(); }

    /**
     * Each index i yields its own dock path from the strings[0] prefix; title is kept as the key
     * for the icon property.
     */
    public DockablePanel(@NonNull ComponentFrame parent, int i, String title) {
        super(parent, new Path(strings[0] + i));
        this.title = title;

        setLayout(new BorderLayout());
        initialize();
        // Actions are created before setPage, so the first refresh already syncs their selection.
        var actions = createActionSource();
        addActions(actions);
        setActionOffers(actions);

        setPage(getPanel());
    }

    private void addActions(DefaultDockActionSource actions) {
        // In touch-screen mode no actions are added; all action fields stay null, and the null
        // checks in refreshState and syncActions cover that.
        if (Feature.TOUCH_SCREEN.isEnabled()) return;

        addAutoSaveAction(actions);
        addPinAction(actions);
        addDumpButton(actions);
        addLinkButton(actions);
        addPrintAction(actions);
        addHistoryButtons(actions);
    }

    /**
     * Creates an action source with a left-of-all guard hint and no actions.
     **/
    @Override
    protected final DefaultDockActionSource createActionSource() {
        return new DefaultDockActionSource(
            new LocationHint(LocationHint.ACTION_GUARD, LocationHint.LEFT_OF_ALL)
        );
    }

    /**
     * Detaches the page's document and stashes it for a later open, then closes on the dispatch
     * thread; without a page it only logs and still closes.
     */
    public void reload() {
        if (!hasPage()) {
            Log.logger.error(strings[1]);
        } else {
            this.document = getPage().getDocument();
            getPage().setDocument((Document2) null);
        }
        closeOnDispatchThread();
    }

    public void setPage(@Nullable2 ModelPanel page) {
        // Unregistering from the old page first stops it from notifying this dockable after the
        // swap.
        if (hasPage()) getPage().removeListener(this);

        if (page != null) {
            page.addListener(this);
            add(page);
        }

        // Passing null clears the page; updateTitle then shows emptyText.
        this.page = page;
        updateTitle();
        refresh();
    }

    /**
     * Builds display name, strings[4], optional environment name and strings[19], workspace title,
     * strings[11] and document name, then appends a snippet part and a dirty marker. For example,
     * with the environment shown and a snippet present, all five pieces and both suffixes appear
     * in that order.
     */
    public void updateTitle() {
        if (!hasPage()) {
            setTitleText(emptyText);
            return;
        }

        var doc = getPage().getDocument();
        if (doc == null) {
            setTitleText(getPage().getDisplayName() + strings[4] + emptyText);
            return;
        }

        // This local title shadows the field, which remains the dock key used by getIconPath.
        String title = AppContext3.getInstance().workspace().getTitle() + strings[11] + doc.getName();

        if (AppContext3.isEnvironmentShown()) {
            title = AppContext3.getEnvironment((Object) doc).getName() + strings[19] + title;
        }

        title = getPage().getDisplayName() + strings[4] + title;

        var sniiped = doc.getMetadata(DocumentKeys.SNIPPET);
        if (sniiped != null) {
            title += strings[25] + sniiped + blankText;
        }

        // The page's dirty state chooses the trailing marker after the space.
        title += " " + (getPage().isDirty() ? blankText : emptyText);
        setTitleText(title);
    }

    private void undo() {
        if (hasPage()) getPage().undo();
    }

    private void redo() {
        if (hasPage()) getPage().redo();
    }

    /**
     * Returns early with no page or no document, leaving the previous flags in place.
     */
    public void refreshState() {
        var panel = getPage();

        if (panel == null) {
            return;
        }

        var doc = panel.getDocument();
        if (doc == null) {
            return;
        }
        var pinned = panel.isLocked();
        pinEnabled = doc.supports(EditMode.DEFAULT) && !pinned;
        // Must follow the pinEnabled assignment, because it reads the freshly computed value
        // through getPinEnabled.
        redoEnabled = getPinEnabled() && panel.isAutoSaving();


        if (autoSaveAction != null) autoSaveAction.setEnabled(getPinEnabled());
        if (followAction != null) autoHide = !panel.isFollowing();

        liveOn = panel.isLive();

        undoEnabled = doc.allows(EditMode.EDIT) && !pinned;
        if (pinAction != null) pinAction.setEnabled(getUndoEnabled());
    }

    boolean updating = false;

    /**
     * The updating flag is raised for the whole update so selectable listeners ignore the
     * selections syncActions sets; exceptions are logged, so the flag is still reset afterwards.
     */
    public void refresh() {
        updating = true;

        try {
            if (!Feature.TOUCH_SCREEN.isEnabled()) {
                refreshState();
                syncActions();
            }
            updateTitle();
        } catch (Exception e) {
            Log.logger.error(Log.stackTrace(e));
        }
        updating = false;
    }

    private void syncActions() {
        // Pin selection comes from the page itself rather than a cached flag.
        if (pinAction != null) pinAction.setSelected(isPinned());
        if (autoSaveAction != null) autoSaveAction.setSelected(redoEnabled);
        if (followAction != null) followAction.setSelected(!autoHide);

        if (liveAction != null) liveAction.setSelected(liveOn);
    }

    /**
     * Adds the undo and redo buttons.
     */
    private void addHistoryButtons(DefaultDockActionSource actions) {
        // Both buttons start with the table's labels; the first EVT_TYPE_HISTORY_CHANGE replaces
        // their text and tooltips.
        openButton = ActionFactory.addButton(
                actions,
                strings[38], strings[21],
                18,
                event -> undo()
        );

        closeButton = ActionFactory.addButton(
                actions,
                strings[27], strings[33], 18,
                event -> redo()
        );
    }

    private void addDumpButton(DefaultDockActionSource actions) {
        ActionFactory.addButton(
                actions,
                strings[35], strings[23], 18,
                event -> {
                    getPage().dump();
                }
        );
    }

    private void addLinkButton(DefaultDockActionSource actions) {
        var settings = getModel().getProperties();
        // The label comes from the model's properties, falling back to strings[12] when the
        // property is unset.
        ActionFactory.addButton(
                actions,
                settings.getString((Object) strings[16], strings[12]), strings[20], 18,
                event -> openDocument()
        );
    }
    /**
     * Does nothing when there is no page or the page has no document.
     */
    private void openDocument() {
        var modelPanel = getPage();

        var doc = modelPanel != null ? modelPanel.getDocument() : null;

        if(doc != null) getModel().showDocument(doc, true, true);
    }

    private void addPinAction(DefaultDockActionSource actions) {
        pinAction = new SimpleSelectableAction.Check();
        pinAction.setText(Translator.translate(strings[37]));
        pinAction.setIcon(IconLoader.load(strings[41], strings[22], 18));
        pinAction.setSelectedIcon(IconLoader.load(strings[41], strings[2], 18));

        updating = true;
        pinAction.setSelected(false);
        updating = false;

        // Skips changes made while refresh is running, so programmatic selection does not re-enter
        // setPinned.
        pinAction.addSelectableListener((action, on) -> {
            if (updating) return;

            setPinned(pinAction.isSelected());
        });

        actions.add(pinAction);
    }

    /**
     * Pinning is refused while undoEnabled is false, but unpinning always proceeds. A locked page
     * only gets a refresh, which resets the checkbox to the page's real state.
     */
    private void setPinned(boolean toggle) {
        if (toggle && !getUndoEnabled()) {
            return;
        }

        if (getPage().isLocked()) {
            refresh();
            return;
        }

        EditMode originalMode = getPage().getEditMode();
        // A missing edit mode is logged and treated as EditMode.DEFAULT, so the pin change is
        // still derived from some mode.
        if (originalMode == null) {
            Log.logger.error(strings[3]);
            originalMode = EditMode.DEFAULT;
        }

        EditMode newMode = null;

        newMode = originalMode.withPinned(toggle);

        // refresh runs before the new mode is set, so the state it reads still reflects the old
        // mode.
        refresh();

        if (newMode != null) getPage().setEditMode(newMode);
    }

    public void togglePinned() {
        // A null edit mode counts as unpinned, so toggling then requests pinning.
        setPinned(getPage().getEditMode() == null || !getPage().getEditMode().isPinned());
    }

    private boolean isPinned() {
        return page != null && page.isPinned();
    }

    private void addAutoSaveAction(DefaultDockActionSource actions) {
        autoSaveAction = new SimpleSelectableAction.Check();
        autoSaveAction.setText(Translator.translate(strings[14]));
        autoSaveAction.setIcon(IconLoader.load(strings[41], strings[30], 18));
        autoSaveAction.setSelectedIcon(IconLoader.load(strings[41], strings[6], 18));

        autoSaveAction.addSelectableListener(new PinListener(this));

        actions.add(autoSaveAction);

    }

    /**
     * Mirrors setPinned but is gated by pinEnabled. It returns early when the mode already matches
     * toggle, and otherwise applies the mode from toUndo whichever way toggle points.
     */
    public void applyUndo(boolean toggle) {
        if (toggle && !getPinEnabled()) {
            return;
        }

        if (getPage().isLocked()) {
            refresh();
            return;
        }

        EditMode originalMode = getPage().getEditMode();
        if (originalMode == null) {
            Log.logger.error(strings[34]);
            originalMode = EditMode.DEFAULT;
        }
        if (toggle == originalMode.isUndo()) {
            return;
        }

        EditMode newMode = null;

        newMode = originalMode.toUndo();

        refresh();

        if (newMode != null) getPage().setEditMode(newMode);
    }

    public void toggleUndo() {
        // A null edit mode passes false.
        applyUndo(getPage().getEditMode() != null && (!getPage().getEditMode().isUndo()));
    }

    private void addLiveAction(DefaultDockActionSource actions) {
        liveAction = new SimpleSelectableAction.Check();
        liveAction.setText(Translator.translate(strings[17]));
        liveAction.setIcon(IconLoader.load(strings[41], strings[24], 18));
        liveAction.setSelectedIcon(IconLoader.load(strings[41], strings[7], 18));

        liveAction.addSelectableListener(new LiveListener(this));

        actions.add(liveAction);

    }
    /**
     * Changes the page first so the refresh re-reads isLive into liveOn.
     */
    public void setLive(boolean toggle) {
        getPage().setLive(toggle);
        refresh();
    }
    public void toggleLive() {
        setLive(!liveOn);
    }

    private void addFollowAction(DefaultDockActionSource actions) {
        followAction = new SimpleSelectableAction.Check();
        followAction.setText(Translator.translate(strings[36]));
        followAction.setIcon(IconLoader.load(strings[15], strings[8], 18));
        followAction.setSelectedIcon(IconLoader.load(strings[41], strings[10], 18));

        followAction.addSelectableListener(new FollowListener(this));

        actions.add(followAction);

    }
    private void addPrintAction(DefaultDockActionSource actions) {
        var printDebugAction = new SimpleButtonAction();
        printDebugAction.setText(Translator.translate(strings[39]));
        printDebugAction.setIcon(IconLoader.load(strings[41], strings[5], 18));
        printDebugAction.addActionListener(event -> {
            setPinned(true);
        });

        actions.add(printDebugAction);
    }

    /**
     * Following on the page is set to the inverse of the new autoHide value.
     */
    public void setAutoHide(boolean toggle) {
        autoHide = toggle;
        getPage().setFollowing(!autoHide);
        refresh();
    }

    public void toggleAutoHide() {
        setAutoHide(!autoHide);
    }

    /**
     * Shares the dockable's lock with open. The view is disposed only while the page is active,
     * and deactivating it first keeps a repeated close from disposing it again.
     */
    @Override
    public synchronized void close() {
        super.close();
        if(hasPage() && getPage().isActive()){
            getPage().setActive(false);
            getPage().disposeView();
        }
    }

    @Override
    public void show() {
        open(true);
    }

    /**
     * With loadDocument true it reuses the stashed document or creates one; if creation fails it
     * returns false before anything is shown. The order is show, activate, bring to front, fire
     * SHOW_POV_WINDOW, then set the document.
     */
    public synchronized boolean open(boolean loadDocument) {
        Document2 newDoc = this.document;

        if (newDoc == null && loadDocument) {
            newDoc = AppContext3.getInstance().createDocument(true);

            if (newDoc == null) {
                Log.logger.error(strings[9]);
                return false;
            }

            Log.logger.warn(strings[32] + newDoc.getName());
        }

        super.show();
        getPage().setActive(true);

        getDockParent().setFrontDockable(this);

        getModel().fireEvent(EventType2.SHOW_POV_WINDOW, this);

        if (loadDocument) {
            // newDoc is non-null here: it was either stashed, newly created, or the method already
            // returned false.
            getPage().setDocument(newDoc);
        }

        return true;
    }

    /**
     * Labels are translated on every event. Event types other than the three handled ones are
     * ignored.
     */
    @Override
    public void onChange(ChangeEvent2 event) {
        String openItem;
        String closeItem;

        closeItem = Translator.translate(strings[28]);
        openItem = Translator.translate(strings[26]);

        switch (event.getType()) {
            case EVT_TYPE_IMAGE_OK:
            case EVT_TYPE_FINISHED: {
                var model = getPage();
                if (model != null) {
                    model.getController().getView().update();

                    refresh();
                }

                break;
            }
            case EVT_TYPE_HISTORY_CHANGE:{
                    // Both buttons are created together in addHistoryButtons, so checking one
                    // covers the other, including touch-screen mode.
                    if (this.openButton == null) break;
                    var texts = getPage().getUndoNames();

                    // An empty history disables the button, restores its plain label and clears
                    // its tooltip; otherwise only the first name is shown.
                    if(texts.length == 0){
                        this.openButton.setEnabled(false);
                        this.openButton.setText(openItem);
                        this.openButton.setTooltip(null);
                    }else{
                        this.openButton.setEnabled(true);
                        this.openButton.setText(openItem + strings[31] + texts[0]);
                        this.openButton.setTooltip(openItem + strings[4] + texts[0]);
                    }

                    texts = getPage().getRedoNames();

                    if(texts.length == 0){
                        this.closeButton.setEnabled(false);
                        this.closeButton.setText(closeItem);
                        this.closeButton.setTooltip(null);
                    }else{
                        this.closeButton.setEnabled(true);
                        this.closeButton.setText(closeItem + strings[4] + texts[0]);
                        this.closeButton.setTooltip(closeItem + strings[4] + texts[0]);
                    }

                    break;
                }
        }
    }

    /**
     * Returns false without a page. Otherwise it restores the page state, refreshes, then shows
     * without loading a document if the page is active, or closes.
     */
    public boolean load(Element e, Context ctx) {
        ModelPanel panel = getPage();
        if (panel == null) return false;

        panel.load(e, ctx);
        updateTitle();
        refresh();

        if(panel.isActive()){
            open(false);
        }else{
            closeOnDispatchThread();
        }

        return true;
    }

    /**
     * Closes this dockable on the event dispatch thread.
     * On the dispatch thread it is closed immediately; from any other thread
     * the call waits until the close has run there.
     */
    private void closeOnDispatchThread() {
        try {
            if (SwingUtilities.isEventDispatchThread()){
                this.close();
            } else {
                SwingUtilities.invokeAndWait(
                    () -> this.close()
                );
            }
        } catch (InvocationTargetException e) {
            Log.logger.error(e.toString());
        } catch (InterruptedException ex) {
            Log.logger.error(ex.toString());
            // Restores the interrupt flag that invokeAndWait cleared, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Stays emptyText unless a page with a document exists, in which case strings[18], the
     * document name and blankText are joined.
     */
    public String getDocumentLabel() {
        String value = emptyText;
        var pov = getPage();
        if (pov != null && pov.getDocument() != null) value = strings[18] + pov.getDocument().getName() + blankText;

        return value;
    }

    @Override
    protected java.nio.file.Path getIconPath(){
        var reg = getModel().getProperties();

        // The property key is the constructor's title plus the strings[40] suffix; an unset
        // property gives no icon path.
        var key = reg.getValue(getKey() + strings[40]);
        if(key == null) return null;

        return Paths.get(key.toString());
    }

    private String getKey(){
        return title;
    }

    @Override
    public CaptureSource getCaptureSource() {
        // May return null when no page is attached.
        return getPage();
    }

    @Override
    public Component getViewComponent() {
        return getCurrentPage();
    }
}
