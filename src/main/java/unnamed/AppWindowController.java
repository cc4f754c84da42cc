/*
 * AppWindowController ties an AppContext2 to the keyboard focus manager and the main frame, and
 * carries out the actions those hooks trigger. The constructor stores the context and then
 * registers a key dispatcher that holds this controller. initWindowState sets up the two static
 * panels and a window listener. The remaining public methods pause or resume the active capture
 * source, toggle states on dock panels showing a page, remove duplicate Task items and group the
 * rest, sort tasks into direction slots, and start the two search jobs. All of them read their log
 * texts and names from the static encodedStrings table.
 */
package unnamed;

import java.awt.KeyboardFocusManager;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.util.Pair;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;

public class AppWindowController {

    /**
     * Package-private and null until the constructor assigns it; every action below reaches the
     * dock manager, the active source and the duplicate filter through it.
     */
    AppContext2 app = null;
    private Flags2 flags = null;

    /**
     * The char literals widen to int, so these constants hold the character codes of 'W' and 'Q'.
     */
    public static final int MODE_NORMAL = 'W';
    public static final int MODE_ALTERNATE = 'Q';

    /**
     * Static, so both panels are shared by every controller instance; the static initializer sets
     * them to null and initWindowState creates each one once.
     */
    static DefaultPanel defaultPanel;
    static SecondaryPanel secondaryPanel;

    /**
     * Filled once by the static initializer, which runs before any constructor; indices 0 to 12
     * are used as log texts, a group name and panel registry names.
     */
    private static final String[] encodedStrings;

    public AppWindowController(AppContext2 app) {
        this.app = app;
        // Runs after app is assigned because the dispatcher receives this controller and may reach
        // the context through getApp.
        registerKeyDispatcher();
    }

    public AppContext2 getApp() {
        return app;
    }

    private void registerKeyDispatcher() {
        // Any failure while registering is logged with table entry 1 and Log.describe and is not
        // rethrown, so construction still completes without key dispatching.
        try {
            KeyboardFocusManager keyboardManager =
                    KeyboardFocusManager.getCurrentKeyboardFocusManager();
            keyboardManager.addKeyEventDispatcher(new KeyEventDispatcherImpl(this));
        } catch (Exception e) {
            Log.LOGGER.error(new StringBuilder(encodedStrings[1]).append(Log.describe(e)).toString());
        }
    }

    final void pauseActivePlayer() {
        CaptureSource player = app.getActiveSource();
        // Falls back to the model panel's current source when the context has none; if both are
        // null the call does nothing. resumeActivePlayer uses the same lookup.
        if (player == null) player = ModelPanel.getCurrentSource();
        if (player != null) player.pause();
    }

    /**
     * The null checks create and register each panel only on the first call; setActive and the
     * listener registration run on every call, so each call adds another WindowAdapterHandler to
     * the main frame.
     */
    final synchronized void initWindowState() {
        if (defaultPanel == null) {
            defaultPanel = new DefaultPanel();

            addToRegistry(defaultPanel, encodedStrings[11]);
        }

        if (secondaryPanel == null) {
            secondaryPanel = new SecondaryPanel();

            addToRegistry(secondaryPanel, encodedStrings[12]);
        }

        defaultPanel.setActive(true);
        secondaryPanel.setActive(true);

        WindowRegistry.getMainFrame().addWindowListener(new WindowAdapterHandler(this));
    }

    private void addToRegistry(Options2 window, String name) {
        // Only the panel's component is registered under the name; DefaultPanel and SecondaryPanel
        // are both passed in as Options2.
        WindowRegistry.register(name, window.getComponent());
    }

    final void resumeActivePlayer() {
        CaptureSource audioInterface = app.getActiveSource();
        if (audioInterface == null) audioInterface = ModelPanel.getCurrentSource();
        if (audioInterface != null) audioInterface.resume();
    }

    /**
     * Logs the summary of the supplied source.
     *
     * @param dataObject a {@link CaptureSource}, may be <code>null</code>
     */
    public void logInfo(Object dataObject) {
        if (dataObject == null) {
            return;
        }
        // Any non-null argument must be a CaptureSource, since the unchecked cast throws
        // ClassCastException otherwise.
        CaptureSource multiStandardPc = (CaptureSource) dataObject;
        Log.LOGGER.info(multiStandardPc.getInfo().getSummary());
    }

    /**
     * Applies the pending update if the supplied source is a {@link Model3D}.
     *
     * @param updatedItem the source that has been modified
     */
    public void applyPcUpdate(CaptureSource updatedItem) {
        // check data type
        if (!(updatedItem instanceof Model3D)) {
            // A null argument also fails instanceof, so it returns here as well.
            return;
        }

        ((Model3D) updatedItem).applyUpdate();
    }

    /**
     * Toggles the pinned state of every dock panel showing the supplied page.
     *
     * @param pcObject the page, may be <code>null</code>
     */
    public void togglePinnedFor(Object pcObject) {
        if (pcObject == null) {
            return;
        }
        // Arguments of any other type are ignored. Each panel's page is compared by identity, so
        // every dock panel showing this page is toggled once; with two such panels, both flip.
        if (pcObject instanceof ModelPanel) {
            DockablePanel[] subPanelList = app.getDockManager().getPanels();
            if (subPanelList != null) {
                DockablePanel currPanel = null;
                for (int i = 0; i < subPanelList.length; i++) {
                    currPanel = subPanelList[i];
                    if (currPanel.getPage() == pcObject) {
                        currPanel.togglePinned();
                    }
                }
            }
        }
    }

    /**
     * Toggles the undo state of every dock panel showing the supplied page.
     *
     * @param pcObject the page, may be <code>null</code>
     */
    public void toggleUndoFor(Object pcObject) {
        if (pcObject == null) {
            return;
        }

        // Same identity scan as togglePinnedFor, calling toggleUndo on each matching panel.
        if (pcObject instanceof ModelPanel) {
            DockablePanel[] subPanelList = app.getDockManager().getPanels();
            if (subPanelList != null) {
                DockablePanel currPanel = null;
                for (int i = 0; i < subPanelList.length; i++) {
                    currPanel = subPanelList[i];
                    if (currPanel.getPage() == pcObject) {
                        currPanel.toggleUndo();
                    }
                }
            }
        }
    }

    /**
     * Toggles the live state of every dock panel showing the supplied page.
     *
     * @param pcObject the page, may be <code>null</code>
     */
    public void toggleLiveFor(Object pcObject) {
        if (pcObject == null) {
            return;
        }

        // Same identity scan as togglePinnedFor, calling toggleLive on each matching panel.
        if (pcObject instanceof ModelPanel) {
            DockablePanel[] subPanelList = app.getDockManager().getPanels();
            if (subPanelList != null) {
                DockablePanel currPanel = null;
                for (int i = 0; i < subPanelList.length; i++) {
                    currPanel = subPanelList[i];
                    if (currPanel.getPage() == pcObject) {
                        currPanel.toggleLive();
                    }
                }
            }
        }
    }

    /**
     * Toggles the auto-hide state of every dock panel showing the supplied page.
     *
     * @param pcObject the page, may be <code>null</code>
     */
    public void toggleAutoHideFor(Object pcObject) {
        if (pcObject == null) {
            return;
        }

        // Same identity scan as togglePinnedFor, calling toggleAutoHide on each matching panel.
        if (pcObject instanceof ModelPanel) {
            DockablePanel[] subPanelList = app.getDockManager().getPanels();
            if (subPanelList != null) {
                DockablePanel currPanel = null;
                for (int i = 0; i < subPanelList.length; i++) {
                    currPanel = subPanelList[i];
                    if (currPanel.getPage() == pcObject) {
                        currPanel.toggleAutoHide();
                    }
                }
            }
        }
    }

    /**
     * Deletes duplicate items and collects the remaining matches into a new group.
     */
    public void regroupItems() {
        // The data record, event bus and top instance all come from the current session's
        // credentials, so the group is built in that session.
        Credentials credentials = Session3.current();
        DataRecord dataRecord = credentials.getDataRecord();
        EventBus eventBus = credentials.getEventBus();
        Instance vObjTop = eventBus.getInstance();

        List<Task> seTrackList = new ArrayList<Task>();
        vObjTop.forEachEvent(candidate -> {
            if (candidate instanceof Task) {
                seTrackList.add((Task) candidate);
            }
        });

        // Nothing happens when the instance holds no Task events.
        if (PathChecks.isEmpty((Collection<?>) seTrackList)) {
            return;
        }

        // set parameters for finding duplicates
        double depFilterPc = 0.5;
        double facRepAngle = 0.05;
        double facRepDiameter = BuildFlags.repetitionDiameter;
        double pcRepSpanBearing = 0.1;

        // now perform the detection
        List seTrackListDupl = Task.findDuplicates(seTrackList, 0.8);
        app.fireEvent(EventType2.DELETE_ITEMS, seTrackListDupl);

        // now do the grouping
        seTrackList.clear();
        vObjTop.forEachEvent(candidate -> {
            if (candidate instanceof Task) {
                seTrackList.add((Task) candidate);
            }
        });

        // The diameter, depth and tolerance come from BuildFlags; depFilterPc (0.5) and the fixed
        // 1.0 are the only local parameters passed.
        List<ItemMatcher> seList = ItemMatcher.match(seTrackList, facRepDiameter, BuildFlags.defaultDepth,
                BuildFlags.tolerance,
                depFilterPc, true, 1.0);
        if (PathChecks.isEmpty((Collection<?>) seList)) {
            return;
        }

        // The template's instance is reset before the new group is added with that template.
        Item2 cadTemplate = Session3.get(true).getTemplate();

        Instance supportGroupTemplate = cadTemplate.getInstance();
        supportGroupTemplate.reset();

        // One Date is shared, so the group and every item added to it get identical created and
        // modified times.
        Date currDate = new Date();
        Instance suppGroup = new Instance(app);

        suppGroup.setName(encodedStrings[8], false);
        suppGroup.setCreated(currDate);
        suppGroup.setModified(currDate, false);

        // The Item2 returned by the data record, not suppGroup itself, is the parent for the items
        // and the payload of the published event.
        Item2 suppGroupTop = dataRecord.addGroup(suppGroup, cadTemplate, true);
        boolean hasAddedAny = false;
        Iterator<ItemMatcher> seIter = seList.iterator();
        while (seIter.hasNext()) {
            ItemMatcher entry = seIter.next();

            ClickEvent supportObj = null;
            // When createItem throws, the entry's name and id are logged with entries 5 and 4 and
            // that entry is skipped; the loop continues with the next one.
            try {
                supportObj = entry.createItem(true, app, credentials, false, false);
            } catch (Exception e) {
                Log.LOGGER.error(new StringBuilder(encodedStrings[5])
                        .append(entry.getName())
                        .append(encodedStrings[4])
                        .append(entry.id)
                        .append("").toString());
            }

            if (supportObj != null) {
                // Any geometry already on the created item is removed before the item is named and
                // added under the group.
                if (supportObj.getGeometry() != null) supportObj.getGeometry().remove();

                supportObj.setName(entry.getName(), false);
                supportObj.setCreated(currDate);
                supportObj.setModified(currDate);

                dataRecord.addItem(supportObj, suppGroupTop,
                        new PlacementOptions(true, true, false), true,
                        -1, null);
                hasAddedAny = true;
            }
        }

        // GROUP_ADDED is published only when at least one item was added; the group stays in the
        // data record even when every entry failed.
        if (hasAddedAny)
            eventBus.publish(EventType.GROUP_ADDED, suppGroupTop,
                    false, null);
    }

    /**
     * Sorts the items of the supplied model into slots by direction and matches the
     * items of each slot against the supplied groups, logging the results.
     *
     * @param pc                     the model whose items are sorted
     * @param itemGroupList          the items to match, per slot
     * @param typeNameList           the slot names used in the log
     * @param idealElementDirections the slot directions; the last slot takes all remaining items
     * @param compAngle              the amount by which each footprint is expanded
     */
    public void matchItemsToSlots(Item2 pc,
                                  final Map<Integer, List<Task>> itemGroupList, final String[] typeNameList,
                                  MutableVector3d[] idealElementDirections, double compAngle) {
        Instance vObjTop = pc.getInstance();

        // Every Task event of the model's instance is a candidate for the slots.
        List<Task> BucketList = new ArrayList<Task>();
        vObjTop.forEachEvent(candidate -> {
            if (candidate instanceof Task) {
                BucketList.add((Task) candidate);
            }
        });

        Map<Integer, List<Task>> typeClustersLv1 =
                new HashMap<Integer, List<Task>>();

        // sort each item into the first slot whose direction lies within 20 degrees
        double facRepAngle = Math.cos(0.3490658503988659);
        Iterator<Task> globIter = BucketList.iterator();
        while (globIter.hasNext()) {
            Task globItem = globIter.next();

            boolean found = false;
            // The loop stops at the first accepted slot, and the last index accepts
            // unconditionally, so each task lands in exactly one slot; with three directions, a
            // task aligned with neither of the first two goes into slot 2. An empty directions
            // array sorts no task.
            for (int i = 0; !found && i < idealElementDirections.length; i++)
                if (i == idealElementDirections.length - 1
                        || AngleUtil.isAligned(globItem.getDirection(false),
                        idealElementDirections[i], facRepAngle, true)) {
                    List<Task> dummyGroup = typeClustersLv1.get(i);
                    if (dummyGroup == null) {
                        dummyGroup = new ArrayList<Task>();
                        typeClustersLv1.put(i, dummyGroup);
                    }

                    dummyGroup.add(globItem);
                    found = true;
                }
        }

        // process each subset
        for (int i = 0; i < idealElementDirections.length; i++) {
            // Slots that received no task get an empty list, so they are still logged.
            List<Task> globList = typeClustersLv1.getOrDefault(i, new ArrayList<Task>());
            // itemGroupList needs an entry for every slot index; a missing one yields null and
            // fails at size below.
            List<Task> trolleyList = itemGroupList.get(i);

            // filter[j] marks group items already claimed, so each group item is counted under at
            // most one slot task, the first in globList order whose footprint contains it.
            boolean[] filter = new boolean[trolleyList.size()];

            Map<Task, List<Task>> subDummyList =
                    new HashMap<Task, List<Task>>();
            List<Task> remainder = new ArrayList<Task>();

            Iterator<Task> subIter = globList.iterator();
            while (subIter.hasNext()) {
                Task trolleyDummy = subIter.next();

                List<Task> conBucket = new ArrayList<Task>();
                // Every slot task gets a bucket even if it claims nothing, so it is logged with a
                // count of 0; HashMap order makes the log order of slot tasks undefined.
                subDummyList.put(trolleyDummy, conBucket);

                // each group item goes to the first slot item whose expanded footprint contains it
                for (int j = 0; j < trolleyList.size(); j++)
                    if (!filter[j]) {
                        Task trolley = trolleyList.get(j);

                        // The footprint is expanded by compAngle for each group item tested.
                        if (trolleyDummy.getFootprint().expand(compAngle).contains(trolley)) {
                            conBucket.add(trolley);
                            filter[j] = true;
                        }
                    }
            }

            // collect the group items that no slot item took
            for (int j = 0; j < trolleyList.size(); j++) {
                if (!filter[j]) remainder.add(trolleyList.get(j));
            }

            // typeNameList needs at least as many names as there are directions.
            Log.LOGGER.debug(new StringBuilder(String.valueOf(typeNameList[i])).append(encodedStrings[0])
                    .toString());

            Iterator<Map.Entry<Task, List<Task>>> modelIter = subDummyList
                    .entrySet().iterator();
            while (modelIter.hasNext()) {
                Map.Entry<Task, List<Task>> modelEntry = modelIter.next();
                Task dummyFlange = modelEntry.getKey();
                List<Task> bucket = modelEntry.getValue();
                Log.LOGGER.debug(new StringBuilder(encodedStrings[6]).append(dummyFlange.getLabel())
                        .append(encodedStrings[7]).append(bucket != null ? bucket.size() : 0)
                        .append(encodedStrings[2]).toString());
            }

            Log.LOGGER.debug(new StringBuilder(encodedStrings[3])
                    .append(remainder != null ? remainder.size() : 0).toString());
        }
    }

    /**
     * Collects the search inputs of the open model document and starts a {@link SearchJob}.
     *
     * @param retainExisting if set, only results matching the search mode are used;
     *                       the flag is also passed on to the job
     */
    public void runSjTask(boolean retainExisting) {
        Credentials credentials = Session3.current();
        // These two results are discarded.
        credentials.getDataRecord();
        credentials.getEventBus();
        DocumentIndex documentIndex = credentials.getDocumentIndex();

        // These settings are fixed locals: fetchMode true means the document branch runs and the
        // selection branch is not reached, and includeChildNodes false skips the child scan.
        boolean fetchMode = true;
        boolean includeChildNodes = false;
        ArrayList<ObjectResultWithAllBlobKeysAttr> searchResultPcList = new ArrayList<ObjectResultWithAllBlobKeysAttr>();
        boolean autoTerrainModelFetchEnabled = true;
        float defaultThreshold = 0.03f;
        boolean addResultsToUi = true;
        boolean searchAllSelectedPcs = false;
        boolean pcSelectionMode = false;
        boolean doCompleteComparisonPcGeomListBased = true;
        boolean reset = true;

        // create match mode input list
        List<SearchResult> matchModelList = new ArrayList<SearchResult>();
        if (fetchMode) {
            Document modelPc = credentials.getDocument("");
            // When the document is not a TreePanel or has no report, entry 10 is logged and no job
            // starts.
            if (!(modelPc instanceof TreePanel)) {
                Log.LOGGER.error(encodedStrings[10]);
                return;
            }
            TreePanel node = (TreePanel) modelPc;

            Report dataRecordShard = node.getReport();
            if (dataRecordShard == null) {
                Log.LOGGER.error(encodedStrings[10]);
                return;
            }
            Node2 treeNode = dataRecordShard.getRoot();
            // Each item streamed from the root is wrapped in ObjectResultWithAllBlobKeysAttr.
            List<ObjectResult> searchResultPcListFull = treeNode
                    .stream(1, true)
                    .map(ObjectResultWithAllBlobKeysAttr::new)
                    .collect(Collectors.toList());
            if (searchResultPcListFull == null) {
                Log.LOGGER.error(encodedStrings[10]);
                return;
            }

            // With retainExisting set, only results that match SearchMode.MATCH are kept.
            if (retainExisting) {
                List<ObjectResult> matchingResults = new ArrayList<ObjectResult>();
                Iterator<ObjectResult> pcSearchIter = searchResultPcListFull.iterator();
                while (pcSearchIter.hasNext()) {
                    ObjectResult object = pcSearchIter.next();
                    if (object.matches(SearchMode.MATCH)) {
                        matchingResults.add(object);
                    }
                }
                searchResultPcListFull = matchingResults;
            }

            // When enabled, child results replace the root results rather than being added to
            // them, unlike runSiTask, which appends.
            if (includeChildNodes) {
                List<ObjectResult> childResults = new ArrayList<ObjectResult>();
                treeNode.forEachNode(child -> {
                    if (child instanceof Node2 childNode) {
                        List<ObjectResult> nodeResults = childNode
                                .stream(1, true)
                                .map(ObjectResultWithAllBlobKeysAttr::new)
                                .collect(Collectors.toList());
                        if (!PathChecks.isEmpty((Collection<?>) nodeResults)) {
                            childResults.addAll(nodeResults);
                        }
                    }
                });
                searchResultPcListFull = childResults;
            }

            // add to search input list
            Iterator<ObjectResult> elementIter = searchResultPcListFull
                    .iterator();
            while (elementIter.hasNext()) {
                ObjectResult current = elementIter.next();
                // The normal runs from the converted location toward the origin of the volume
                // found for the result's key, and stays null when the document index has no
                // volume.
                Volume bucket = documentIndex.find(current.getKey());
                MutablePoint3d pcLocation = AppContext3.toPoint(
                        current.getLocation(), credentials,
                        credentials);
                MutableVector3d volumeNormal = null;
                if (bucket != null) {
                    volumeNormal = AngleUtil.direction(pcLocation,
                            AppContext3.toPoint(bucket.getOrigin(), bucket.getFrame(),
                                    credentials));
                }

                // create input element
                matchModelList.add(new SearchResult(pcLocation,
                        volumeNormal, credentials));
            }
        } else {
            // add all selected items to list
            List<ClickEvent> selectedItems = credentials.getDataRecord()
                    .getSelected(3201);
            if (selectedItems != null) {
                Iterator<ClickEvent> modelIter = selectedItems
                        .iterator();
                while (modelIter.hasNext()) {
                    ClickEvent modelRef = modelIter.next();
                    Volume pointObject = modelRef
                            .findVolume(false, true, true);

                    MutablePoint3d pimObject = new MutablePoint3d(
                            ((TrackItemImpl) modelRef).getPosition());

                    MutableVector3d gimVector = null;
                    if (pointObject != null) {
                        gimVector = AngleUtil.direction(pimObject,
                                AppContext3.toPoint(pointObject.getOrigin(), pointObject.getFrame(),
                                        modelRef.getContext()));
                    }

                    // create input element
                    matchModelList.add(new SearchResult(pimObject, gimVector,
                            credentials));
                }
            }
        }

        // With no inputs, entry 9 is logged and no job starts.
        if (PathChecks.isEmpty((Collection<?>) matchModelList)) {
            Log.LOGGER.error(encodedStrings[9]);
            return;
        }

        // searchResultPcList is passed as the empty list created above, with mode MATCH and the
        // context's duplicate filter.
        SearchJob gjob = new SearchJob(credentials, matchModelList,
                searchResultPcList, retainExisting,
                SearchMode.MATCH, autoTerrainModelFetchEnabled,
                addResultsToUi, searchAllSelectedPcs,
                pcSelectionMode, doCompleteComparisonPcGeomListBased,
                reset, app.getDuplicateFilter());

        gjob.execute();
    }

    /**
     * Collects the locations of the open model document and its child nodes and starts a
     * {@link SearchJobAlt}.
     *
     * @param dryRun passed on to the job
     */
    public void runSiTask(boolean dryRun) {
        Credentials credentials = Session3.current();
        credentials.getDataRecord();
        credentials.getEventBus();

        // Fixed locals: the document branch runs, child nodes are added, and the remaining flags
        // go to the job unchanged.
        boolean fetchMode = true;
        boolean includeChildNodes = true;
        boolean acceptPcObjects = true;
        boolean includeTotalStation = true;
        boolean noDupl = true;
        boolean showResults = true;

        // Raw list of Pair values, each holding a location and the session credentials.
        List inputList = new ArrayList<>();

        if (fetchMode) {
            Document modelPc = credentials.getDocument("");
            // Every failure before the job starts logs entry 9 in this method.
            if (!(modelPc instanceof TreePanel)) {
                Log.LOGGER.error(encodedStrings[9]);
                return;
            }
            TreePanel node = (TreePanel) modelPc;

            Report dataRecordShard = node.getReport();
            if (dataRecordShard == null) {
                Log.LOGGER.error(encodedStrings[9]);
                return;
            }
            Node2 treeNode = dataRecordShard.getRoot();
            List<ObjectResult> searchResultList = treeNode
                    .stream(1, true)
                    .map(ObjectResultWithAllBlobKeysAttr::new)
                    .collect(Collectors.toList());
            if (searchResultList == null) {
                Log.LOGGER.error(encodedStrings[9]);
                return;
            }

            // Child results are appended to the root list, so both are searched.
            if (includeChildNodes) {
                treeNode.forEachNode(child -> {
                    if (child instanceof Node2 childNode) {
                        List<ObjectResult> nodeResults = childNode
                                .stream(1, true)
                                .map(ObjectResultWithAllBlobKeysAttr::new)
                                .collect(Collectors.toList());
                        if (!PathChecks.isEmpty((Collection<?>) nodeResults)) {
                            searchResultList.addAll(nodeResults);
                        }
                    }
                });
            }

            Iterator<ObjectResult> pcIter = searchResultList
                    .iterator();
            while (pcIter.hasNext()) {
                ObjectResult element = pcIter.next();
                // Locations are passed as returned by the result, without the point conversion
                // runSjTask applies.
                inputList.add(new Pair(element.getLocation(), credentials));
            }
        } else {
            // add all selected items to list
            List<ClickEvent> selectedItems = credentials.getDataRecord()
                    .getSelected(3201);
            if (selectedItems != null) {
                Iterator<ClickEvent> modelIter = selectedItems
                        .iterator();
                while (modelIter.hasNext()) {
                    ClickEvent modelRef = modelIter.next();

                    // Each selected item must be a TrackItemImpl; its position is copied into a
                    // new point.
                    inputList.add(new Pair(new MutablePoint3d(((TrackItemImpl) modelRef)
                            .getPosition()), credentials));
                }
            }
        }

        if (PathChecks.isEmpty((Collection<?>) inputList)) {
            Log.LOGGER.error(encodedStrings[9]);
            return;
        }

        // The job gets a new empty result list, SearchMode.INSERT, the dryRun flag and the
        // context's duplicate filter.
        SearchJobAlt gjob = new SearchJobAlt(credentials, inputList,
                new ArrayList<ObjectResultWithAllBlobKeysAttr>(),
                dryRun, SearchMode.INSERT, acceptPcObjects,
                includeTotalStation, noDupl, showResults,
                app.getDuplicateFilter());

        gjob.execute();
    }

    static {
        // Thirteen slots, matching the indices 0 to 12 used above.
        String[] stringTable = new String[13];
        int stringIndex = 0;
        String strBuf = "";
        int strLen = "".length();
        int bufStep = 28;
        int bufIndex = -1;
        int cipherKey = 52;
        boolean secondPass = false;
        // two passes over length-prefixed chunks, each pass with its own key
        java.util.Arrays.fill(stringTable, "");
        // The loop runs only when the first buffer has characters.
        if (strLen > 0) while (true) {
            // Steps past the length character that precedes each chunk.
            bufIndex++;
            char[] substr = strBuf.substring(bufIndex, bufIndex + bufStep).toCharArray();
            int j = 0;
            do {
                int keyInt;
                // The value combined with the pass key cycles every seven characters by position
                // in the chunk.
                switch (j % 7) {
                    case 0:
                        keyInt = 89;
                        break;
                    case 1:
                        keyInt = 63;
                        break;
                    case 2:
                        keyInt = 112;
                        break;
                    case 3:
                        keyInt = 34;
                        break;
                    case 4:
                        keyInt = 89;
                        break;
                    case 5:
                        keyInt = 14;
                        break;
                    default:
                        keyInt = 37;
                }
                // Each character is XORed with cipherKey ^ keyInt; the result is interned into the
                // next table slot.
                substr[j] = (char) (substr[j] ^ (cipherKey ^ keyInt));
                j++;
            } while (j < substr.length);

            stringTable[stringIndex++] = new String(substr).intern();
            bufIndex += bufStep;
            if (bufIndex < strLen) {
                // The character after a chunk gives the length of the next chunk.
                bufStep = strBuf.charAt(bufIndex);
                continue;
            }
            // The loop ends after the second buffer is exhausted.
            if (secondPass) {
                break;
            }
            // The second pass starts over on another buffer with chunk length 7 and key 10.
            strBuf = "";
            strLen = "".length();
            bufStep = 7;
            bufIndex = -1;
            cipherKey = 10;
            secondPass = true;
        }
        encodedStrings = stringTable;

        // Both shared panels start as null, so the first initWindowState call creates them.
        defaultPanel = null;
        secondaryPanel = null;
    }
}
