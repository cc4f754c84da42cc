/*
 * Loads a binary document: it checks the current item and access rights, reads a header and its
 * option tokens, and then takes one of two paths. The first path builds an XmlNode tree from typed
 * entries and streams entities into it; the second hands the rest of the stream to
 * Instance.readAll. In the first path, buildNode turns the tree into item/instance pairs recorded
 * in a PropertyMap, and loadNode looks those pairs up to place each entity, so buildNode must run
 * before the entity loop. Loaded and failed counts live in AtomicIntegers reset by each load. A
 * static initialiser fills the string table used for keys and messages.
 */
package unnamed;

import pipeline.NonNull;
import pipeline.Nullable2;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import geometry2.Matrix;

/**
 * Binary-format document loader. Reads the header and its options, builds the
 * node tree and then streams the entities into it.
 */
public class ArchiveLoader extends Resources {

    /**
     * These five public keys are assigned in the static initialiser from fixed slots of the
     * decoded table (39, 31, 7, 29 and 12), so they are ready before any instance exists.
     */
    public static final String keyVersion;
    public static final String keyRevision;
    public static final String keyAuthor;
    public static final String keyTitle;
    public static final String keyType;

    /**
     * Twelve counters, set to zero by both constructors.
     */
    public int[] counters = new int[12];

    public int mode = 0;

    /**
     * Expected owner name, compared with the header's owner ignoring case and outer whitespace. It
     * is also used as the root node's name, and as every node's name when the third option flag is
     * set.
     */
    private String targetName = "";
    /**
     * Replaced with a fresh empty list at the start of each load.
     */
    private List<PropertyMap> items = new ArrayList<>();

    private Credentials context;

    private Session2 config;

    /**
     * Set by the four-argument constructor: true when there are no credentials or they have no
     * scheduler.
     */
    private boolean hasOptions;

    /**
     * Tree root; load gives it fresh properties on the node-tree path before attaching children.
     */
    protected XmlNode rootItem = new XmlNode();

    /**
     * Returns the same node as getRootNode.
     */
    @Override
	public XmlNode getRootItem() {
		return rootItem;
	}

	public List<PropertyMap> getItems() {
		return items;
	}

    public XmlNode getRootNode() {
    	return rootItem;
    }

    /**
     * Counts entities rejected as null or invalid by loadNode; reset at the start of each load.
     */
    private AtomicInteger failedCount = new AtomicInteger(0);

    public int getLoadedCount() {
		return loadedCount.get();
	}

	public int getFailedCount() {
		return failedCount.get();
	}

	/**
	 * Counts entities that reached attachment in loadNode (passed as activeTasks); it is reset by
	 * load and also checked against the entity limit.
	 */
	private AtomicInteger loadedCount = new AtomicInteger(0);

    /**
     * Builds a loader bound to the given session / credentials pair and clears the
     * counter table.
     */
    public ArchiveLoader(final Session2 session, final Credentials credentials) {
        // Clears the counter table; this constructor does not set targetName, so owner comparisons
        // use the empty default.
        for (int i = 0; i < counters.length; i++) counters[i] = 0;
        this.config = session;
        this.context = credentials;
    }

    public ArchiveLoader(final Session2 session, final Credentials credentials, final String typeFilter, final Logger2 log) {
        super(log);
        this.targetName = typeFilter;
        progress.set(0);
        Arrays.fill(this.counters, 0);
        this.config = session;
        this.context = credentials;
        // hasOptions is true when there are no credentials or no scheduler. In that case loadNode
        // also skips the scheduler and adds entities directly.
        this.hasOptions = (this.context == null || this.context.getScheduler() == null);

        // Without a registry the flag table is replaced.
        if (Registry2.current() == null) {
            setStringTable(new String[2]);
        }
    }

    // ----------------------------------------------------------------------
    // Entry point
    // ----------------------------------------------------------------------

    /**
     * Reads the header, builds the node tree and then reads entities until the
     * announced count is reached, the stream is used up or the entity limit is passed.
     */
    @Override
    public Instance load(Reader in) throws Exception {
        // A current item is required: without one, or without load permission for it under these
        // credentials, load logs a warning and returns null before reading anything.
        Item2 subscriber = DockableBase.currentItem;
        if (subscriber == null) {
            getLog().warn(strings[3]);
            return null;
        }

        if (!AppContext3.canLoad(subscriber, context)) {
            getLog().warn(strings[5]);
            return null;
        }

        final long loadStartMs = System.currentTimeMillis();

        in.available();
        // Each load starts with an empty item list and zeroed counters, so counts from an earlier
        // load do not carry over.
        this.items = new ArrayList<PropertyMap>();

        loadedCount.set(0);
        failedCount.set(0);
        // Per-type tally keyed by the entity type as an Integer; loadNode increments it once for
        // each entity it attaches.
        PropertyMap failedProperties = new PropertyMap();
        // Per-stage timing accumulators filled by loadNode.
        long[] timingNanos = new long[10];

        // A null header stops the load with null; the version read from it is passed to every
        // later entity read.
        PropertyMap header = HeaderReader.read(in, getLog());
        if (header == null) {
            return null;
        }

        formatVersion = header.getString((Object) strings[8], (String) null);
        boolean flagA = false, flagB = false;
        boolean flagC = false;

        // Each option token is trimmed and split, and its first part is lowercased to pick a flag.
        // flagA skips the owner check, flagB selects the alternate stream path, flagC names nodes
        // after targetName, and one key with a second part sets formatRevision.
        String optionPayload = (String) header.get(strings[46]);
        if (optionPayload != null) {
            for (String token : optionPayload.split("")) {
                final String[] optParts = token.trim().split("");
                String optKey = optParts[0].trim().toLowerCase();
                if (optKey.equals(strings[47])) {
                    flagA = true;
                } else if (optKey.equals(strings[18])) {
                    if (optParts.length == 2) {
                        this.formatRevision = optParts[1].trim();
                    }
                } else if (optKey.equals(strings[48])) {
                    flagC = true;
                } else if (optKey.equals(strings[14])) {
                    flagB = true;
                    getLog().info(strings[19]);
                }
            }
        }

        // Owner check; switched off by one of the options.
        boolean aborted = false;
        // The owner check does not stop the load. It only records under the root's properties
        // whether the header's owner matched targetName. For example, owner " Alice " against
        // targetName "alice" counts as a match.
        if (!flagA) {
            String owner = (String) header.get(strings[17]);
            aborted = !owner.toLowerCase().trim().equals(this.targetName.toLowerCase().trim());
        }

        // These are read once from DockableBase's static fields, so changes made to them during
        // the load do not affect this run.
        Instance scene = DockableBase.scene;
        boolean snapToGrid = DockableBase.snapToGrid;
        Color targetColor = DockableBase.color;
        PlacementOptions placementOpts = DockableBase.placement;
        Path histBasePath = DockableBase.basePath;
        File targetFile = (histBasePath != null ? histBasePath.toFile() : null) ;
        int windowCap = DockableBase.entityLimit;
        boolean flattenMode = DockableBase.flatten;
        File mapFile = DockableBase.mapFile;
        Path mapPath = (mapFile != null ? mapFile.toPath() : null);

        ScanCounter stageScan = new ScanCounter();

        Instance phase2Group = null;

        // --------------------------------------------------------------------------
        if (!flagB) {
            // The header itself and a group map holding one header value are stored on the root,
            // together with the owner-match result, before any child nodes are added.
            rootItem.setProperties(new PropertyMap());
            rootItem.setName(targetName);
            PropertyMap pRoot = rootItem.getProperties();
            pRoot.put(strings[21], (Object) header);

            PropertyMap grp = new PropertyMap();
            grp.put(strings[4], header.get(strings[16]));
            pRoot.put(strings[13], (Object) grp);
            pRoot.put(strings[22], Boolean.valueOf(!aborted));

            // Node materialisation.
            List<XmlNode> placed = new ArrayList<XmlNode>();
            List<XmlNode> rootCandidates = new ArrayList<XmlNode>();
            Map<Integer, XmlNode> byTypeKey = new HashMap<Integer, XmlNode>();

            // The first pass creates one node per readable entry and indexes it by type key. A
            // later entry with the same key replaces the earlier one in byTypeKey, but both nodes
            // stay in placed. Entries that fail to read are skipped.
            int entryCount = in.readInt();
            for (int i = 0; i < entryCount; i++) {
                PropertyMap em = Instance.readProperties(in, formatVersion, formatRevision);
                if (em == null) continue;

                int objectTypeKey = (Integer) em.get(strings[26]);
                String objectTypeId  = (String)  em.get(strings[6]);
                int parentTypeKey = em.containsKey(strings[50])
                        ? ((Integer) em.get(strings[11])).intValue()
                        : Integer.MIN_VALUE;

                XmlNode childNode = new XmlNode();
                placed.add(childNode);
                childNode.setProperties(new PropertyMap());
                PropertyMap cp = childNode.getProperties();
                cp.put(strings[13], (Object) em);

                // With flagC every node is named targetName; otherwise each node takes the type id
                // from its own entry.
                final String typeLabel = flagC ? targetName : objectTypeId;
                childNode.setName(typeLabel);
                byTypeKey.put(objectTypeKey, childNode);

                // Entries without a parent key are only logged and collected here; actual
                // attachment happens in the second pass.
                if (parentTypeKey == Integer.MIN_VALUE) {
                    getLog().info(strings[27] + childNode.getName() + strings[42] + objectTypeKey);
                    rootCandidates.add(childNode);
                }
            }

            // Attach every node to its parent, or to the root when it has none.
            for (XmlNode child : placed) {
                PropertyMap cp = child.getProperties();
                PropertyMap globalPlacement = (PropertyMap) cp.get(strings[13]);
                int typeKey = (Integer) globalPlacement.get(strings[23]);
                int parentTypeKey = globalPlacement.containsKey(strings[11])
                        ? ((Integer) globalPlacement.get(strings[11])).intValue()
                        : Integer.MIN_VALUE;

                XmlNode parentMatch = parentTypeKey != Integer.MIN_VALUE
                        ? byTypeKey.get(parentTypeKey) : (XmlNode) null;

                if (parentMatch != null) {
                    parentMatch.addChild(child);
                } else {
                    rootItem.addChild(child);
                }
            }

            PropertyMap nodeBindings = new PropertyMap();
            // buildNode records each node's instance and item in nodeBindings. loadNode reads them
            // back, so this call must come before the entity loop.
            phase2Group = buildNode(scene, rootItem, config, subscriber, targetColor, flattenMode, snapToGrid,
                    getLog(), nodeBindings);
            if (phase2Group != null) {
                phase2Group.setLoader(this);
            }
            results.put(strings[33], phase2Group);
            rootItem.setReady(true);
            getLog().info(strings[49]);

            // A leading boolean says whether an explicit entity count follows. Without it the loop
            // runs while the reader reports available bytes.
            boolean counted = in.readBoolean();
            int remaining = counted ? in.readInt() : 0;
            if (counted) {
                getLog().write(LogOutput.DEFAULT, new Messages(strings[43], Integer.valueOf(remaining)));
            }

            // Read entities until the announced count or the stream is used up.
            while (counted ? remaining-- > 0 : in.available() > 0) {
                if (loadedCount.get() > windowCap) {
                    break;
                }
                prescan(in, stageScan, this.options, getLog());
                StoredEntity picked = loadNode(in, formatVersion, formatRevision, mapPath, transform, placementOpts,
                        targetFile, DockableBase.entryIndex, flattenMode, snapToGrid,
                        (Item2) null, context, byTypeKey, rootItem, nodeBindings, getLog(), timingNanos, failedProperties,
                		loadedCount,
                		failedCount);
                if (picked == null) {
                    break;
                }
            }
            getLog().write(LogOutput.DEFAULT, new Messages(strings[0], loadedCount));
            // Writes one line per entity type with the number loadNode attached for that type.
            Iterator<?> countIterator = failedProperties.entries().iterator();
            while (countIterator.hasNext()) {
                Map.Entry<?, ?> fc = (Map.Entry<?, ?>) countIterator.next();
                int typeKey = (Integer) fc.getKey();
                int typeCount = (Integer) fc.getValue();
                getLog().write(LogOutput.DEFAULT, new Messages(strings[28],
                        StoredEntity.typeName(typeKey), Integer.valueOf(typeCount)));
            }
            getLog().write(LogOutput.DEFAULT, new Messages(strings[40], Integer.valueOf(getFailedCount())));
            // The duration is split into minutes and leftover seconds. For example, 125000 ms
            // gives durS 125, then durM 2 and durS 5.
            final long durMs = System.currentTimeMillis() - loadStartMs;
            long durS = (durMs / 1000L);
            long durM = (durS / 60L);
            durS -= (durM * 60L);

        } else {
            // The alternate path requires the stream to announce a fixed archive type and format,
            // compared ignoring case. Either mismatch returns null before anything is read or
            // built.
            final String archiveType = in.readUTF();
            if (!strings[37].equalsIgnoreCase(archiveType)) return null;
            final String archiveFormat = in.readUTF();
            if (!strings[44].equalsIgnoreCase(archiveFormat)) return null;

            if (scene != null) scene.setLoader(this);

            // flagC passes targetName as the name tag; otherwise null is passed.
            final String zipNameTag = flagC ? targetName : (String) null;
            phase2Group = Instance.readAll(
                    in, formatVersion, formatRevision, scene, zipNameTag, rootItem.getLabel(), targetColor, subscriber,
                    flattenMode, snapToGrid,
                    flagA, mapPath,
                    transform,
                    placementOpts,
                    targetFile, DockableBase.entryIndex,
                    getLog(), this.options,
                    timingNanos, failedProperties, loadedCount, failedCount,
                    stageScan
            );
			results.put(strings[2], phase2Group);
        }
        // --------------------------------------------------------------------------

        final ItemKind itemSel = ItemKind.forInstance(subscriber.getInstance());

        // Both paths end here with the result group's credentials, which are used for the map
        // document.
        final Credentials namedlayers = phase2Group.getCredentials();

        // A map document is created only when a map file is set, and it takes the version,
        // revision and path flag found in this load.
        if (mapFile != null) {
            document = DocumentLoader.create(mapFile.toPath(), itemSel, namedlayers);
            document.format = FileFormat2.MSZ.toString();
            document.formatVersion = formatVersion;
            document.formatRevision = formatRevision;
            document.alternate = flagB;
        }

        return phase2Group;
    }

    /**
     * Reads one entity and attaches it to its group. Stage timings are added to
     * {@code timingNanos[0..5]} when the array is given.
     */
    @Nullable2
    public static StoredEntity loadNode(
            final Reader in, final String formatVersion, final String formatRevision,
            final @Nullable2 Path mapOrigin, final Matrix finalTransform,
            final PlacementOptions opts, final File zipFile,
            final @Nullable2 Map<String, List<EntryRef>> indexMap,
            final boolean preserveTransform, final boolean loadLayers,
            final Item2 progressMonitor, final Credentials credentials,
            final Map<Integer, XmlNode> identityGroupsMap,
            final XmlNode parentGroup, final PropertyMap parentProperties, final @NonNull MessagePanel log,
            long[] timingNanos, PropertyMap failedProperties,
            final @NonNull AtomicInteger activeTasks,
            final @NonNull AtomicInteger failedTasks
    ) {
        // An exception or a null from ItemLoader.read yields null, which makes the caller's loop
        // stop. Invalid entities and entities of a type that is not allowed return non-null and
        // are skipped, so loading continues. Only null and invalid results increase failedTasks.
        StoredEntity ds;
        int batchSize = 1000;
        long t1 = System.nanoTime();
        try {
            ds = ItemLoader.read(in, credentials, formatVersion, formatRevision, mapOrigin);
        } catch (Exception e) {
            log.error(e);
            return null;
        }
        if (ds == null) {
            log.log(Severity.ERROR, strings[30]);
            failedTasks.incrementAndGet();
            return ds;
        }
        if (!ds.isValid()) {
            log.report(new Messages(strings[45], ds.toString()));
            failedTasks.incrementAndGet();
            return ds;
        }

        // Type-allow gate.
        if (Session2.allowedTypes != null && !Session2.allowedTypes.contains(ds.getType())) {
            log.report(new Messages(strings[32], Integer.valueOf(ds.getType()), ds));
            return ds;
        }

        // Slot 0 gets read time, 1 transform, 2 group lookup, 3 binding lookup, 4 attribute setup
        // and 5 attachment.
        if (timingNanos != null) timingNanos[0] += (System.nanoTime() - t1);

        // World-space transform.
        long t2 = System.nanoTime();
        if (finalTransform != null) ds.transform(finalTransform);
        if (timingNanos != null) timingNanos[1] += (System.nanoTime() - t2);

        // Resolve the item / instance pair the entity goes into.
        long t3 = System.nanoTime();
        Item2 stagedAttachmentGroup;
        Instance masterInstance;
        // A given item overrides the lookup. Otherwise the entity's group key selects a node, and
        // an unknown key falls back to parentGroup. If parentGroup carries the owner-match key and
        // has children, its first child is used instead, as happens with the root built in load.
        if (progressMonitor != null) {
            stagedAttachmentGroup = progressMonitor;
            masterInstance = stagedAttachmentGroup.getInstance();
        } else {
            XmlNode xmlNode = identityGroupsMap.get((int) ds.getGroupKey());
            if (xmlNode == null) {
                xmlNode = parentGroup;
                PropertyMap groupProperties = parentGroup.getProperties();
                boolean isRoot = (groupProperties != null && groupProperties.containsKey(strings[22]) && parentGroup.hasChildren());
                if (isRoot) {
                    xmlNode = parentGroup.getChild(0);
                }
            }

            if (timingNanos != null) timingNanos[2] += (System.nanoTime() - t3);

            long t4 = System.nanoTime();

            // These pairs must already have been bound by buildNode for this node; the map returns
            // the instance and the item as first and second values.
            masterInstance = (Instance) parentProperties.get((Object) xmlNode);
            stagedAttachmentGroup = (Item2) parentProperties.getSecond((Object) xmlNode);

            if (timingNanos != null) timingNanos[3] += (System.nanoTime() - t4);

            t3 = System.nanoTime();

            String missingDcId = xmlNode.getProperties().getString((Object) strings[20], "");
            String missingFilter = xmlNode.getProperties().getString((Object) strings[24], "");
            // Node-level values are copied onto the entity only when non-empty. The first is
            // combined with the entity's own identifier.
            if (!PathChecks.isEmpty(missingDcId)) {
                ds.setAttribute(strings[41], (Object) (missingDcId + "" + ds.getIdentifier()), false);
            }
            if (!PathChecks.isEmpty(missingFilter)) {
                ds.setAttribute(strings[25], (Object) missingFilter, false);
            }
        }

        if (timingNanos != null) timingNanos[4] += (System.nanoTime() - t3);

        long t5 = System.nanoTime();

        int layerCount = (int) ds.getLayerCount();

        // The count is increased before attachment, so entities handed to the scheduler are
        // counted as soon as they are submitted.
        activeTasks.incrementAndGet();

        // The scheduler is used only when preserveTransform is set and the credentials have a
        // scheduler; otherwise the entity is added straight to the resolved instance.
        if (preserveTransform && credentials != null && credentials.getScheduler() != null) {
            credentials.getScheduler().submit(ds, stagedAttachmentGroup, opts, loadLayers, layerCount, zipFile, indexMap);
        } else {
        	masterInstance.add(ds);
        }
        ds.finish();

        if (timingNanos != null) timingNanos[5] += (System.nanoTime() - t5);

        if (failedProperties != null) {
            final int skey = ds.getType();
            final int old = failedProperties.getInt(Integer.valueOf(skey), 0);
            failedProperties.put(Integer.valueOf(skey), Integer.valueOf(old + 1));
        }

        // With batchSize 1000 a debug line appears each time the shared count reaches a multiple
        // of 10000, such as 10000 or 20000.
        if (activeTasks.get() % (10 * batchSize) == 0)
        	Log.logger.debug(strings[35] + activeTasks.get());

        return ds;
    }

    /**
     * Does nothing; reading goes through load(Reader).
     */
    @Override
    public void read(InputStreamReader reader) throws Exception {}

    /**
     * Assembles the item / instance tree for a node and its children and records
     * each node's pair in {@code properties}.
     */
    public static Instance buildNode(
            Instance targetGroup, final XmlNode node,
            final Session2 session,
            final Item2 parent, final Color inheritedColor,
            final boolean loadChildren, final boolean childrenOnly,
            final @NonNull MessagePanel log, PropertyMap properties
        ) {
        // Returns null without binding anything when the node or parent item is missing.
        if (node == null || parent == null) return null;

        boolean nodeHidden = node.getProperties().getBoolean(strings[36], false);
        boolean singleChild = node.hasSingleChild();

        // A hidden node with exactly one child creates no item of its own and gets no binding. Its
        // child is built in its place under the same parent and target group.
        if (nodeHidden && singleChild) {
            // Pass-through with the first child.
            return buildNode(targetGroup, node.getChildren().get(0), session, parent,
                    inheritedColor, loadChildren, childrenOnly, log, properties);
        }

        // For a root with a single child, text ending in a fixed suffix, after the child's label
        // when one exists, is stored in the child's metadata under another key.
        if (singleChild && node.getParent() == null) {
            PropertyMap firstChildProps = node.getChildren().get(0).getProperties();
            PropertyMap firstChildMetadata = (PropertyMap) firstChildProps.get(strings[10]);
            String firstChildLabel = (firstChildMetadata != null) ? (String) firstChildMetadata.get(strings[38]) : null;
            PropertyStore ownerMeta = new PropertyStore();
            if (firstChildLabel != null) ownerMeta.setText(firstChildLabel);
            ownerMeta.append(strings[1]);
            if (firstChildMetadata != null) firstChildMetadata.put((Object) strings[34], (Object) ownerMeta.getText());
        }

        PropertyMap alivePlacementOwner = (PropertyMap) node.getProperties().get(strings[13]);
        Item2 attachment = Item2.create(targetGroup, alivePlacementOwner, session, node.getName(),
                node.getLabel(), inheritedColor, parent, loadChildren, childrenOnly);

        // Only the top call uses the given target group; children are called with null, so each
        // child item's instance comes from Item2.create with the parent item.
        targetGroup = attachment.getInstance();

        properties.bind(node, targetGroup, attachment);

        // Recursion is depth-first, so every node in the subtree gets its binding before the top
        // instance is returned.
        if (node.getChildren() != null) {
            for (Object sub : node.getChildren()) {
                buildNode(null, (XmlNode) sub, session, attachment,
                        inheritedColor, loadChildren, childrenOnly, log, properties);
            }
        }

        return targetGroup;
    }

    /**
     * Groups the archive's entries by the path segment that follows the marker
     * segment; each entry keeps the rest of its path.
     */
    public static Map<String, List<EntryRef>> indexZipEntries(final @NonNull File zipFile) {
        // Returns null when the file is null, the archive cannot be opened, or no entry matches,
        // because the map is created only for the first match.
        if (zipFile == null) return null;
        Map<String, List<EntryRef>> map = null;
        ZipFile zf = FileOps.openZip(zipFile);
        if (zf == null) return null;
        Enumeration<? extends ZipEntry> enumeration = zf.entries();
        while (enumeration.hasMoreElements()) {
            ZipEntry entry = enumeration.nextElement();
            Path p = Paths.get(entry.getName());
            String prefix = null;
            int keyStart = -1;
            // The first marker segment decides the grouping. For segments [a, marker, k, r1, r2]
            // the prefix is k and the remainder is r1/r2. An entry whose marker is its last or
            // next-to-last segment is skipped.
            for (int depth = 0; depth < p.getNameCount(); depth++) {
                if (p.getName(depth).toString().equals(strings[9])) {
                    if (depth < p.getNameCount() - 1) {
                        prefix = p.getName(depth + 1).toString();
                    }
                    keyStart = depth + 2;
                    break;
                }
            }
            if (keyStart == -1 || prefix == null || keyStart >= p.getNameCount()) continue;
            Path keyRemainder = p.subpath(keyStart, p.getNameCount());
            List<EntryRef> list = (map != null) ? map.get(prefix) : (List<EntryRef>) null;
            if (list == null) {
                if (map == null) map = new HashMap<String, List<EntryRef>>();
                list = new ArrayList<EntryRef>();
                map.put(prefix, list);
            }
            list.add(new EntryRef(entry, keyRemainder));
        }
        // A close failure is only logged; the index built so far is still returned.
        try {
            zf.close();
        } catch (IOException ioe) {
            Log.logger.error(strings[15]);
            Log.logger.error(Log.stackTrace(ioe));
        }
        return map;
    }

    // ----------------------------------------------------------------------
    // Static string table, filled by the static initialiser below.
    // ----------------------------------------------------------------------

    private static String[] stringTable;
    /**
     * Decoded lookup table filled once by the static initialiser; the instance code indexes it
     * directly for keys and messages.
     */
    private static final String[] strings;

    public static String[] getStringTable() {
        return stringTable;
    }

    public static void setStringTable(String[] table) {
        stringTable = table;
    }

    static {
        // All 51 slots are pre-filled so that any slot not decoded holds a non-null string.
        String[] table = new String[51];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        setStringTable(new String[1]);
        int segmentLength = 34;
        int position = -1;
        int key = 69;
        boolean lastBlock = false;
        // Each segment is XOR-decoded; the character after a segment gives the next segment's length.
        Arrays.fill(table, "");
        // Each segment is copied out and every character is XORed with key ^ mask, where the mask
        // cycles through seven fixed values by index % 7. The result is interned into the next
        // table slot. After the first block, a second block is read with a new start length and
        // key, and that block ends the loop.
        if (dataLength > 0) while (true) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 42;
                        break;
                    case 1:
                        mask = 36;
                        break;
                    case 2:
                        mask = 119;
                        break;
                    case 3:
                        mask = 114;
                        break;
                    case 4:
                        mask = 41;
                        break;
                    case 5:
                        mask = 77;
                        break;
                    default:
                        mask = 109;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            position += segmentLength;
            // The character right after a segment, read as a number, gives the next segment's
            // length; reaching the end of the data ends the current block.
            if (position < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            dataLength = "".length();
            segmentLength = 14;
            position = -1;
            key = 90;
            lastBlock = true;
        }
        // The public key constants are copied from the decoded table only after both blocks are
        // processed.
        strings = table;
        keyVersion = table[39];
        keyType = table[12];
        keyRevision = table[31];
        keyAuthor = table[7];
        keyTitle = table[29];
    }
}
