/*
 * Builds the context-menu entries that locate, show, hide or isolate a list of scene elements in
 * each kind of view. `createEntries` is the entry point: for each `ViewAction` it creates one
 * `ViewActionMenu` record per target view. All records for that action share one item list, and
 * `shouldEnable` decides whether their entries start enabled. `execute` dispatches first on the
 * action and then on the record's view. Each branch appends zero or more `ActionItem`s to the
 * shared list; their runnables touch the scene only when the user picks them. The texts these
 * entries use come from a static table that is filled once, when the class loads.
 */
package unnamed;

import annotations.NonNull;
import annotations.Nullable2;

import geometry2.MutablePoint3d;
import geometry2.Point3Source;

import java.awt.Component;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.jogamp.vecmath.Tuple3f;

import rv3D.Nullable;

/**
 * Immutable menu request: `view` is the view the entries target, `entries` is the caller-owned
 * list that entries are appended to, `elements` are the items acted on, `component` is the
 * component the menu was opened from, and `core` is an optional frame raised by `focusTarget`.
 */
public record ViewActionMenu(Style2 view, ViewAction action, List<unnamed.Entry> entries, List<Event3> elements, Component component, boolean enabled, @Nullable2 @Nullable ComponentFrame core) {
    /**
     * Alias for slot 17 of `texts`; the code below reads `texts[17]` directly rather than this
     * field.
     */
    private static final String tag;
    /**
     * Fixed-position table of menu labels and tips; every label and tip below is looked up by its
     * index here.
     */
    private static final String[] texts;

    // decodes the table of menu texts from two length-prefixed blobs
    static {
        // The table has 37 slots; any slot left after decoding stops is filled by the
        // `Arrays.fill` below, so no lookup sees a null.
        String[] decoded = new String[37];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        // Length of the first chunk, written as a character constant.
        int chunkLength = '&';
        // Starts at -1 because each pass increments it first, which steps over the length
        // character that precedes every chunk after the first. Trace: the first chunk is read from
        // 0 to L; `pos` then becomes L, the length at L is read, and the next pass starts at L+1.
        int pos = -1;
        int key = 77;
        boolean lastBlob = false;
        while (true) {
            // An empty current blob ends decoding at once; the unused slots from `count` onward
            // are filled so the array has no null entries.
            if (blob.isEmpty()) {
                java.util.Arrays.fill(decoded, count, decoded.length, "");
                break;
            }
            pos++;
            char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
            for (int n = 0; n < chars.length; n++) {
                int mask;
                // The mask cycles through seven values by character position within the chunk, so
                // the same source character can decode differently at different positions.
                switch (n % 7) {
                    case 0:
                        mask = 115;
                        break;
                    case 1:
                        mask = 71;
                        break;
                    case 2:
                        mask = 21;
                        break;
                    case 3:
                        mask = 23;
                        break;
                    case 4:
                        mask = 25;
                        break;
                    case 5:
                        mask = 22;
                        break;
                    default:
                        mask = 114;
                        break;
                }
                // XOR with `key ^ mask` is its own inverse, so applying it once recovers each
                // character.
                chars[n] = (char) (chars[n] ^ (key ^ mask));
            }
            // Interning makes equal texts share one `String` instance.
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            // While input remains, the character at `pos` gives the length of the next chunk.
            if (pos < blobLength) {
                chunkLength = blob.charAt(pos);
                continue;
            }
            // After the second blob has been consumed, decoding stops.
            if (lastBlob) {
                break;
            }
            // Moves on to the second blob with its own first length and key, and sets `lastBlob`
            // so the loop ends after it.
            blob = "";
            blobLength = blob.length();
            chunkLength = '\u001f';
            pos = -1;
            key = 120;
            lastBlob = true;
        }
        texts = decoded;
        tag = texts[17];
    }

    /**
     * Explicit canonical constructor: `view`, `action`, `entries` and `elements` must be non-null,
     * while `component` and `core` may be null.
     */
    public ViewActionMenu(Style2 view,
           ViewAction action,
           List<unnamed.Entry> entries,
           List<Event3> elements,
           Component component,
           boolean enabled,
           @Nullable2 ComponentFrame core) {
        Objects.requireNonNull(view);
        Objects.requireNonNull(action);
        Objects.requireNonNull(entries);
        Objects.requireNonNull(elements);

        this.view = view;
        this.action = action;
        this.entries = entries;
        this.elements = elements;
        this.component = component;
        this.enabled = enabled;
        this.core = core;

    }

    /**
     * Convenience constructor that derives `enabled` from the view the menu was opened in
     * (`eFromView`) via `shouldEnable`, instead of taking the flag directly.
     */
    public ViewActionMenu(Style2 eView,
           ViewAction eAction,
           List<unnamed.Entry> entries,
           List<Event3> elements,
           Component comp,
           Style2 eFromView,
           ComponentFrame core) {

        this(eView, eAction, entries, elements, comp, shouldEnable(eAction, eView, eFromView), core);
    }

    /**
     * Returns true when at least one entry was appended. An action with no case here, for example
     * `UNKNOWN`, is logged and yields false.
     */
    public boolean execute() {
        return switch (action) {
            case LOCATE -> locate();
            case SHOW -> show();
            case HIDE -> hide();
            case ISOLATE -> isolate();
            default -> {
                Log.logger.debug(texts[6], action);
                yield false;
            }

        };
    }

    /**
     * Picks the locate behaviour by target view. `GROUP_BROWSER` and `EXPLORE` get their own entry
     * builders, and views without a case add nothing.
     */
    private boolean locate() {
        return switch (view) {
            case POV -> locateEntry();
            case TOP_VIEW -> locateMultiple();
            case VIEW3D -> locateInGroup();
            case GROUP_BROWSER -> focusTarget();
            case ALL -> exploreAll();
            case EXPLORE -> revealPath();
            default -> false;
        };
    }

    private boolean locateMultiple() {
        // Several elements produce one group entry whose runnable highlights all of them; exactly
        // one element produces a per-element entry. `elements` must be non-empty here because of
        // `get(0)`.
        return elements.size() > 1 ? ViewEntries.addForGroup(enabled, entries, () -> highlightElements(elements)) : ViewEntries.addForElement(elements.get(0), enabled, entries);
    }

    /**
     * Centres the camera on the combined placed centres of the given elements and makes each of
     * them visible in the top view. A null or empty list does nothing.
     */
    public void highlightElements(List<Event3> the_elements) {

        if (PathChecks.isEmpty((Collection) the_elements)) {
            return;
        }
        Bounds bounds = new Bounds();

        for (Event3 el : the_elements) {

            // Visibility is switched on for every element, including those whose bounds are
            // invalid and so do not affect the focus point.
            el.setTopViewVisible(true, true);

            Bounds bs = el.getBounds();

            // only valid bounds contribute to the focus point
            if (Bounds.isValid(bs)) {
                // Each centre is transformed by its element's placement before it is accumulated,
                // so the focus point is in the space of the placed elements.
                bounds.add((Point3Source) Config.transform(bs.getCenter(), el.getPlacement()));
            }
        }

        MutablePoint3d target_focus = bounds.getCenter();
        currentScene().getDisplay().getCamera().lookAt(target_focus, (Config) null, -1.0);

        Session2 scene = currentScene();
        // A refresh of the current view's main source is requested only when the scene is an
        // `AppContext2`; other scenes just get the camera move.
        if (scene instanceof AppContext2 context) {
            context.getCurrentView().getMainSource().refreshView();
        }
    }

    /**
     * Each supported view adds one entry that turns on that view's visibility flag for every
     * element. `GROUP_BROWSER`, `EXPLORE` and any other view add nothing and return false.
     */
    private boolean show() {

        switch (view) {
            case POV: {
                addEntry(texts[16], texts[10], () -> {
                    for (Event3 el : elements()) {
                        el.setPovVisible(true, true);
                    }
                });

                return true;
            }
            case TOP_VIEW: {
                addEntry(texts[12], texts[15], () -> {
                    for (Event3 el : elements()) {
                        el.setTopViewVisible(true, true);
                    }
                });

                return true;
            }
            case VIEW3D: {
                Session2 current = currentScene();
                // The 3D entry is offered only while the 3D view is active. Because `addEntry`
                // always returns true, this case returns true exactly when that view is active.
                if (current.is3dViewActive()) {
                    if (addEntry(texts[11], texts[9], () -> {
                        for (Event3 el : elements()) {
                            el.set3dVisible(true, true);
                        }
                    })) {
                        return true;
                    }
                }
                return false;
            }
            case ALL: {

                addEntry(texts[25], texts[7], () -> {
                    for (Event3 el : elements()) {
                        el.setVisible(true, true);
                    }
                });

                return true;
            }

            default:
                return false;
        }
    }

    /**
     * Mirror of `show`: the same view cases, each entry clearing the corresponding visibility flag
     * instead of setting it.
     */
    private boolean hide() {
        switch (view) {
            case POV: {
                addEntry(texts[13], texts[36], () -> {
                    for (Event3 el : elements()) {
                        el.setPovVisible(false, true);
                    }
                });

                return true;
            }
            case TOP_VIEW: {
                addEntry(texts[34], texts[30], () -> {
                    for (Event3 el : elements()) {
                        el.setTopViewVisible(false, true);
                    }
                });

                return true;
            }
            case VIEW3D: {
                Session2 current = currentScene();
                if (current.is3dViewActive()) {
                    if (addEntry(texts[14], texts[27], () -> {
                        for (Event3 el : elements()) {
                            el.set3dVisible(false, true);
                        }
                    })) {
                        return true;
                    }
                }
                return false;

            }
            case ALL: {

                addEntry(texts[31], texts[21], () -> {
                    for (Event3 el : elements()) {
                        el.setVisible(false, true);
                    }
                });

                return true;
            }
            default:
                return false;
        }
    }

    /**
     * The root is fetched once, when the menu is built, and captured by every runnable below.
     */
    private boolean isolate() {

        Item2 item = Session3.getInstance().getEventBus().getRoot();

        switch (view) {
            case POV: {
                addEntry(texts[20], texts[7], () -> {

                    // All root children are hidden before the selected elements are shown.
                    // Reversing the two loops would hide again any selected element that is also a
                    // root child.
                    for (Item2 el : item.children()) {
                        el.getDocument().setPovVisible(false, true);
                    }
                    for (Event3 el : elements) {
                        el.setPovVisible(true, true);
                    }
                });

                return true;
            }
            case TOP_VIEW: {
                addEntry(texts[28], texts[7], () -> {

                    for (Item2 el : item.children()) {
                        el.getDocument().setTopViewVisible(false, true);
                    }
                    for (Event3 el : elements) {
                        el.setTopViewVisible(true, true);
                    }
                });

                return true;
            }
            case VIEW3D: {
                Session2 current = currentScene();
                if (current.is3dViewActive()) {
                    if (addEntry(texts[2], texts[7], () -> {

                        for (Item2 el : item.children()) {
                            el.getDocument().set3dVisible(false, true);
                        }

                        for (Event3 el : elements) {
                            el.set3dVisible(true, true);
                        }
                    })) {
                        return true;
                    }
                }
                return false;
            }
            case ALL: {

                addEntry(texts[0], texts[7], () -> {

                    // Isolating in every view resets all three visibility flags, POV, top view and
                    // 3D, for children and selection alike.
                    for (Item2 el : item.children()) {
                        el.getDocument().setPovVisible(false, true);
                        el.getDocument().setTopViewVisible(false, true);
                        el.getDocument().set3dVisible(false, true);
                    }
                    for (Event3 el : elements) {
                        el.setPovVisible(true, true);
                        el.setTopViewVisible(true, true);
                        el.set3dVisible(true, true);
                    }
                });

                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Needs both an active model and an active 3D view; otherwise nothing is added. The model is
     * captured now, so the entry later uses this model even if the active one changes.
     */
    private boolean locateInGroup() {

        Session2 current = currentScene();
        Model3D pc = current.getActiveModel();
        if (pc != null) {
            if (current.is3dViewActive()) {
                String the_label = texts[18];
                String the_tip = texts[35];
                // A single clickable element is delegated to `addSingleEntry`, which may build a
                // submenu of link points instead of a plain entry.
                if (elements.size() == 1 && elements.get(0) instanceof ClickEvent clickEvent) {
                    return addSingleEntry(clickEvent, entries, the_tip, the_label, enabled);
                }
                return addEntry(the_label, the_tip, () -> {
                    // The single-versus-many choice is repeated when the entry runs, so it
                    // reflects the size of `elements` at that time.
                    if (elements.size() > 1) {
                        currentScene().locateAllIn3d(pc, elements);
                    } else {
                        currentScene().locateElementIn3d(elements.get(0), pc, null);
                    }
                });
            }
        }
        return false;
    }

    private boolean focusTarget() {

        // Offers a "bring to front" entry only when some panel is active and it is not the
        // component the menu came from.
        ViewPanel tc = currentScene().getActivePanel();

        if (tc == null) {
            return false;
        }

        if (tc != component) {

            return addEntry(texts[23], texts[17], () -> {
                tc.activate();
                if (core != null) {
                    core.bringToFront();
                }
            });
        }

        return false;
    }


    /**
     * Unlike the other builders, this one always adds its entry. Everything, including the model
     * and 3D-view checks, is decided when the entry runs, and `elements` must then be non-empty.
     */
    private boolean exploreAll() {

        return addEntry(texts[8], texts[17], () -> {

            Session2 current = currentScene();
            Model3D pc = current.getActiveModel();
            boolean multiple = elements.size() > 1;
            if (multiple) {
                if (pc != null) {
                    if (current.is3dViewActive()) {
                        current.locateAllIn3d(pc, elements);
                    }
                }

                // With many elements, the 2D locate uses the first element's placement for all of
                // them, then highlights the group.
                current.locateAll(elements, elements.get(0).getPlacement());
                highlightElements(elements);

            } else {
                if (pc != null) {
                    if (current.is3dViewActive()) {
                        current.locateElementIn3d(elements.get(0), pc, null);
                    }
                }

                // With one element, a 3D locate (when possible) is followed by a 2D locate and
                // then selection of the element.
                current.locate(elements.get(0), null, false, DisplaySettings.keepBackupFlag);
                elements.get(0).select();
            }
        });
    }

    private boolean revealPath() {

        Path p = null;
        // A path is available only when the element list itself is an `Instance`; any other list,
        // or a null path, adds nothing.
        if (elements instanceof Instance) {
            p = ((Instance) elements).getPath();
        }

        if (p == null) {
            return false;
        }
        // Java lambdas may capture only effectively final locals, and `p` is reassigned above, so
        // this copy is the one the lambda captures.
        final Path fp = p;

        // The entry copies the path's parent directory to the clipboard, not the path itself.
        return addEntry(texts[26], texts[33], () -> Clipboard2.copy(fp.getParent()));
    }


    @Deprecated
    private static Session2 currentScene() {
        return Session2.current();
    }

    /**
     * Appends an `ActionItem` that uses this record's `enabled` flag to the shared entry list. It
     * always returns true, so callers that test the result treat it as success.
     */
    private boolean addEntry(@NonNull String the_label, @Nullable2 String tip, @Nullable2 Runnable the_action) {

        unnamed.Entry action_button = new ActionItem(new Translator(the_label), enabled, tip, the_action);

        entries().add(action_button);

        return true;
    }


    static boolean runAction(@NonNull ViewActionMenu actions_source) {
        return actions_source.execute();
    }


    /**
     * For each action except `UNKNOWN`, collects into a fresh list the entries from every target
     * view, built in a fixed order. A submenu is added only if that list is non-empty. The
     * separator is appended even when nothing was added, and the result reports whether any
     * submenu was added.
     */
    public static boolean createEntries(@NonNull List<unnamed.Entry> the_entries, @NonNull List<Event3> the_elements, @Nullable2 MenuRequest payload, @Nullable2 ComponentFrame the_core) {

        Component the_component = payload.getComponent();

        Style2 the_view;
        if (the_component != null) {
            // The originating view comes from the payload's component, falling back to the focused
            // component. It is passed as `from_view` so `shouldEnable` can decide each entry's
            // enabled state.
            the_view = MenuSupport.getView(the_component);
        } else {
            the_view = MenuSupport.getView(currentScene().getFocusedComponent());
        }

        boolean added = false;
        for (ViewAction action : ViewAction.values()) {

            if (action != ViewAction.UNKNOWN) {
                ActionButton btn = MenuFactory.createSubmenu(action.getLabel(), action.getTip());

                List<unnamed.Entry> items = new ArrayList<>();

                ViewActionMenu.runAction(new ViewActionMenu(Style2.POV, action, items, the_elements, the_component, the_view, the_core));

                ViewActionMenu.runAction(new ViewActionMenu(Style2.TOP_VIEW, action, items, the_elements, the_component, the_view, the_core));

                ViewActionMenu.runAction(new ViewActionMenu(Style2.VIEW3D, action, items, the_elements, the_component, the_view, the_core));

                // The group-browser target is tried only for a single element.
                if (the_elements.size() == 1) {
                    ViewActionMenu.runAction(new ViewActionMenu(Style2.GROUP_BROWSER, action, items, the_elements, the_component, the_view, the_core));
                }
                ViewActionMenu.runAction(new ViewActionMenu(Style2.ALL, action, items, the_elements, the_component, the_view, the_core));

                ViewActionMenu.runAction(new ViewActionMenu(Style2.EXPLORE, action, items, the_elements, the_component, the_view, the_core));

                // For a single element, the locate submenu is marked selected and gains the
                // entries of a path item when `createPathItem` returns one.
                if (action == ViewAction.LOCATE && the_elements.size() == 1) {
                    ((ToggleItem) btn).setSelected(true);
                    ActionButton path_item = MenuSupport.createPathItem(the_elements, the_component);
                    if (path_item != null) {
                        MenuFactory.appendEntries(items, path_item.getEntries());
                    }
                }
                if (!items.isEmpty()) {

                    btn.setEntries(items);
                    the_entries.add(btn);
                    added = true;
                }
            }
        }

        the_entries.add(new Separator());

        return added;
    }


    /**
     * Decides enabled state from the target view and the view the menu was opened in. LOCATE
     * enables only the POV target. Otherwise, a group-browser or unknown source enables only the
     * ALL target, a POV source enables only POV, and a top-view or 3D source enables only its own
     * view. Example: SHOW from `TOP_VIEW` gives `GROUP_SOURCE` false and `DISCRETE_ENABLED` false,
     * so POV is false and `TOP_VIEW` is true.
     */
    public static boolean shouldEnable(ViewAction action, Style2 view, Style2 from_view) {

        boolean NON_ROOT_ENABLED = action == ViewAction.LOCATE;
        boolean GROUP_SOURCE = !NON_ROOT_ENABLED && (from_view == Style2.GROUP_BROWSER || from_view == Style2.UNKNOWN);
        boolean DISCRETE_ENABLED = NON_ROOT_ENABLED || !GROUP_SOURCE && from_view == Style2.POV;
        switch (view) {
            case POV:
                return DISCRETE_ENABLED;
            case UNKNOWN:
                return false;
            case TOP_VIEW:
            case VIEW3D:
                // A matching view is enabled only when neither the LOCATE/POV rule nor the
                // group-source rule applies, which leaves top-view and 3D sources.
                if (view == from_view) {
                    if (!DISCRETE_ENABLED) {
                        if (!GROUP_SOURCE) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                return false;
            case GROUP_BROWSER:
                return false;
            case ALL:
                return GROUP_SOURCE;
        }

        return false;
    }

    /**
     * Returns false only when no model is active. An open link yields a submenu of locate points;
     * any other item yields one entry that locates it in 3D.
     */
    protected static boolean addSingleEntry(@NonNull ClickEvent the_item, @NonNull List<unnamed.Entry> entries, String the_tip, String the_label, boolean enabled) {

        Session2 session = currentScene();
        Model3D pc = session.getActiveModel();

        if (pc == null) {
            return false;
        }

        if (the_item instanceof Link) {

            Link lnk = (Link) the_item;
            if (!lnk.isClosed()) {

                final ActionButton tt = MenuFactory.createSubmenu(new Translator(the_label), the_tip);
                addGroupEntries((Link) the_item, pc, tt);

                // If `addGroupEntries` gave the submenu no entries, it is left out but the method
                // still returns true.
                if (tt.isEmpty()) {
                    return true;
                }

                entries.add(tt);

                return true;
            }
        }
        Runnable action = () -> session.locateIn3d(the_item, pc, null);

        unnamed.Entry ai = new ActionItem(new Translator(the_label), enabled, the_tip, action);
        entries.add(ai);

        return true;
    }

    /**
     * Fills the submenu with three entries: the whole link, its first point and its last point. A
     * link with fewer than two points leaves the submenu untouched. Only the whole-link entry is
     * enabled.
     */
    protected static void addGroupEntries(@NonNull Link lnk, @Nullable2 Model3D pc, @NonNull ActionButton to_btn) {

        List points = lnk.getPoints(false);

        if (PathChecks.isEmpty((Collection) points) || points.size() < 2) {
            return;
        }

        List<unnamed.Entry> btns = new ArrayList<>();

        Session2 session = currentScene();

        String the_tip = texts[32];

        {

            var action = new ActionItem(new Translator(texts[1]), true, the_tip, () -> session.locateIn3d(lnk, pc, null));
            btns.add(action);
        }


        {

            // The endpoint is copied into a new point when the menu is built, so the runnable uses
            // that copy. Example: with 5 points, indices 0 and 4 are used.
            var init_corner = new MutablePoint3d((Tuple3f) points.get(0));

            var action = new ActionItem(new Translator(texts[4]), false, the_tip, () -> session.locateIn3d(lnk, pc, init_corner));

            btns.add(action);
        }


        {

            var term_corner = new MutablePoint3d((Tuple3f) points.get(points.size() - 1));

            var action = new ActionItem(new Translator(texts[24]), false, the_tip, () -> session.locateIn3d(lnk, pc, term_corner));

            btns.add(action);
        }

        to_btn.setEntries(btns);
    }

    /**
     * Several elements give one entry that locates them all using the first element's placement. A
     * single clickable element goes to `addLocateEntry`; any other single element gets a plain
     * locate entry.
     */
    protected boolean locateEntry() {
        String the_label = texts[5];

        if (elements.size() > 1) {
            return addEntry(the_label, texts[17], () -> currentScene().locateAll(elements, elements.get(0).getPlacement()));
        }

        Event3 the_item = elements.get(0);

        if (the_item instanceof ClickEvent) {
            return addLocateEntry((ClickEvent) the_item, entries,
                    the_label, texts[17], enabled);
        } else {

            return addEntry(the_label, texts[17], () -> currentScene().locate(elements.get(0), null, false, DisplaySettings.keepBackupFlag));
        }
    }

    /**
     * The 2D counterpart of `addSingleEntry`, with no active-model check. An open link's result is
     * whatever `addLocateGroup` returns.
     */
    protected static boolean addLocateEntry(ClickEvent the_item, List<unnamed.Entry> entries, String the_label, String the_tip, boolean enabled) {

        Session2 session = currentScene();

        if (the_item instanceof Link) {

            Link lnk = (Link) the_item;

            if (!lnk.isClosed()) {
                final ActionButton tt = MenuFactory.createSubmenu(new Translator(the_label), the_tip);
                return addLocateGroup((Link) the_item, entries, tt);
            }
        }
        Runnable action = () -> session.locate(the_item, null, false, DisplaySettings.keepBackupFlag);

        unnamed.Entry ai = new ActionItem(new Translator(the_label), enabled, the_tip, action);
        entries.add(ai);

        return true;
    }

    /**
     * Like `addGroupEntries`, but it locates in 2D, marks the submenu selected and adds it to
     * `entries` itself. With fewer than two points it returns false before changing anything, so
     * no entry at all is added for that link.
     */
    protected static boolean addLocateGroup(Link lnk, List<unnamed.Entry> entries, ActionButton to_btn) {

        List points = lnk.getPoints(false);

        if (PathChecks.isEmpty((Collection) points) || points.size() < 2) {
            return false;
        }

        Session2 session = currentScene();

        List<unnamed.Entry> btns = new ArrayList<>();

        ((ToggleItem) to_btn).setSelected(true);

        String the_tip = texts[19];

        {

            var action = new ActionItem(new Translator(texts[3]), true, the_tip, () -> session.locate(lnk, null, false, DisplaySettings.keepBackupFlag));
            btns.add(action);
        }


        {

            var init_corner = new MutablePoint3d((Tuple3f) points.get(0));

            var action = new ActionItem(new Translator(texts[29]), false, the_tip, () -> session.locate(lnk, init_corner, false, DisplaySettings.keepBackupFlag));

            btns.add(action);
        }


        {

            var term_corner = new MutablePoint3d((Tuple3f) points.get(points.size() - 1));

            var action = new ActionItem(new Translator(texts[22]), false, the_tip, () -> session.locate(lnk, term_corner, false, DisplaySettings.keepBackupFlag));

            btns.add(action);
        }

        to_btn.setEntries(btns);

        entries.add(to_btn);

        return true;
    }


}
