/*
 * Represents one layer in a tree: it points at a model file on disk, loads that file at most once,
 * and derives bounds or a capture from the loaded document. Children are kept in a list created on
 * the first addChild, which also links each child back to its parent and copies the parent's name
 * into the child's prefix. buildTree walks the child list recursively into FileNode objects.
 * getLoadedDocument, getBounds and renderWith share the loadAttempted and loadedDocument fields,
 * so a load that fails is not tried again. The visible, scale, locked and exportable fields double
 * as parameters for renderWith and getBounds.
 */
package unnamed;

import geometry2.Matrix;
import geometry2.MutablePoint3d;
import geometry2.Point3Source;

import pipeline.NonNull;
import pipeline.Localized;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Layer implementation referencing file.
 */
public class Layer2 implements TreeElement {
	
	private ElementBinding attributes = new ElementBinding();
	
	private String name;
	private String title;
	private String prefix;
	private String filePath;
	private LayerOwner owner;
	private Layer2 parent;
	private List<Layer2> children;
	/**
	 * Set at the very start of loadDocument, so any outcome, including an exception, stops later
	 * loads. Nothing in this class resets it.
	 */
	private boolean loadAttempted;
	private Instance loadedDocument;
	private boolean visible;
	private LengthUnit units;
	/**
	 * renderWith reads this as a corner-selection mode. The value 2 uses the bounds anchor. The
	 * value 3, the constructor default, uses an edge midpoint. Any other value leaves a fresh
	 * point.
	 */
	private long scale;
	private boolean locked;
	private boolean exportable;

	// Layer
	public ElementBinding getAttributes() {
		return attributes;
	}
	public Object getAttribute(String name) {
		return attributes.get(name);
	}
	public String getStringAttribute(String name) {
		return attributes.getString(name);
	}
	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean b) {
		visible = b;
	}
	public void setUnits(LengthUnit units) {
		this.units = units;
	}
	public LengthUnit getUnits() {
		return units;
	}
	public double getUnitFactor() {
		return units.getFactor();
	}
	public long getScale() {
		return scale;
	}
	public void setScale(long factor) {
		scale = factor;
	}
	public boolean isLocked() {
		return locked;
	}
	public boolean isExportable() {
		return exportable;
	}
	public LayerOwner getOwner() {
		return owner;
	}

	/**
	 * Titles are joined with no separator. For a root titled "A" and a child titled "B", the child
	 * returns "AB" with withTitle true and "A" with false. A root returns "" when withTitle is
	 * false.
	 */
	public String getQualifiedName(boolean withTitle) {
		String qualifier = "";
		if (withTitle) {
			qualifier = (title != null ? title : "");
		}
		if (parent == null) {
			return qualifier;
		}
		return parent.getQualifiedName(true) + (withTitle ? qualifier : "");
	}

	public Object evaluate(String expr) {
		return Expressions.evaluate(expr, this);
	}

	@Localized
	public String getTypeName() {
		return strings[3];
	}

	public String getName2() {
		return name;
	}
	@Localized
	public String getTitle() {
		return title;
	}
	public String getPrefix() {
		return prefix;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setParent(Layer2 layer) {
		parent = layer;
		// The prefix is copied once, when the parent is set. Renaming the parent later does not
		// update the prefixes of children that are already attached.
		prefix = (parent != null) ? parent.name : "";
	}
	public boolean isLeaf() {
		// A null child list and an empty one both count as a leaf. clearChildren drops the list
		// but leaves each former child's parent link in place.
		return children == null || children.size() <= 0;
	}
	
	public void initialize(String title, String filePath, boolean autoLoad) {
		this.title = title;
		this.filePath = filePath;

		// One listener is shared by every view the owner reports at this moment. Views added later
		// get none, and each further call to this method adds another listener.
		ViewBoundsHolder listener = new ViewBoundsHolder(this, null);
		for (LayerView view : owner.getViews()) {
			view.addListener(listener);
		}
	}
	public Layer2(LayerOwner owner) {
        visible = true;
        units = LengthUnit.METRE;
        scale = 3;
        locked = false;
        exportable = true;
		children = null;
		parent = null;

		this.owner = owner;
	}

	public void clearChildren() {
		children = null;
	}
	public void addChild(Layer2 layer) {
		if (children == null) {
			children = new ArrayList<Layer2>();
		}
		children.add(layer);
		layer.setParent(this);
	}
	/**
	 * A null argument matches only a layer whose name is empty. A layer whose own name is null
	 * never matches.
	 */
	public boolean hasName(String name) {
		if (this.name == null) {
			return false;
		}
		if (name == null) {
			return this.name.equals("");
		}
		return this.name.equals(name);
	}

	@Override
	public boolean fileExists() {
		String path = getFilePath();
		return (path != null && new File(path).exists());
	}
	@Override
	public boolean isLayer(TreeElement node) {
		return (node instanceof Layer2);
	}
	@Override
	public boolean isSheet(TreeElement node) {
		return (node instanceof Item2);
	}
	@Override
	public FileNode buildTree(boolean empty) {
		FileNode node = new FileNode();
		node.setContent(new NodeWrapper(this));

		// Children are built with empty set to false, so finish runs only on the node where the
		// caller passed true. A child that throws is logged and skipped, and its siblings are
		// still added.
		if (children != null) {
			for (Layer2 layer : children) {
				try {
					node.add(layer.buildTree(false));
				} catch (Exception e) {
					Log.logger.error(strings[1]);
					Log.logger.error(Log.stackTrace(e));
				}
			}
		}
		
		try {
		if (empty)
			node.finish();
		}
		catch(Exception e) {
			throw e;
		}
		return node;
	}
	
	public boolean hasLoadedDocument() {
		return (getLoadedDocument() != null);
	}
	/**
	 * Returns the cached document. Otherwise it returns null once a load has been tried, or makes
	 * the first load attempt.
	 */
	public Instance getLoadedDocument() {
		if (loadedDocument != null) {
			return loadedDocument;
		}
		if (loadAttempted) {
			return null;
		}
		return loadDocument();
	}
	private Instance loadDocument() {
		Instance doc = null;
		
		loadAttempted = true;
		// Each early return below happens after loadAttempted is set. A missing path, a missing
		// file or missing credentials on the first call therefore leaves the layer without a
		// document for good.
		if (filePath == null) {
			return null;
		}
		File file = new File(filePath);
		if (!file.exists()) {
			return null;
		}
		Credentials credentials = Session3.getCredentials();
		if (credentials == null) {
			return null;
		}
		// The new blank instance, wrapped in an Item2, is only the load target. On success, doc is
		// replaced by the document the load returns.
		doc = DataRecord.create("").toInstance(true);
		Item2 item = new Item2(null);
		item.setDocument(doc);

		// The entry is set up for a silent, synchronous load: no prompts, no progress display, no
		// recent-file entry, no listeners, no validation, no auto-fit, no undo and no opened
		// views.
		FileEntry fileEntry = new FileEntry(Session2.current(), file);
		fileEntry.setInteractive(false);
		fileEntry.setShowProgress(false);
		fileEntry.setImportFlags(false, false, false);
		fileEntry.setAddToRecent(false);
		fileEntry.setNotifyListeners(false);
		fileEntry.setValidate(false);
		fileEntry.setAutoFit(false);
		fileEntry.setUndoable(false);
		fileEntry.setTarget(item);
		fileEntry.setAsync(false);
		fileEntry.setOpenViews(false);
		FileReport fileReport = fileEntry.getFormat();

		try {
			Log.logger.info(strings[2] + title + strings[0]);
			if (fileReport instanceof FileFormat2) {
				switch (((FileFormat2) fileReport)) {
				case MSZ:
					String name = fileEntry.getFile().getName();
					String ext = name.toLowerCase();
					fileEntry.setCaseSensitive(!ext.equalsIgnoreCase(name));
					break;
				case OBJ:
					break;
				case RVM:
				default:
				}
			}
			loadedDocument = null;
			try {
			// A LoadException is logged and swallowed, which leaves loadedDocument null so the
			// method returns null. Any other exception propagates to the caller.
			loadedDocument = fileEntry.load();
			}
			catch(LoadException e) {
				Log.logger.error(strings[4]);
				Log.logger.error(Log.stackTrace(e));
			}
			if (loadedDocument == null) {
				return null;
			}
		} catch (Exception e) {
			throw e;
		}
		// Clears the item link on the loaded document before it is cached and returned.
		loadedDocument.setItem((Item2) null);
		
		doc = loadedDocument;
		
		return doc;
	}

	public Instance renderWith(@NonNull CaptureSource captureSource) {
		Instance doc = getLoadedDocument();
		if (doc == null) {
			return null;
		}
		
		Bounds bounds = doc.getBounds();
		if (!Bounds.isValid(bounds)) {
			return null;
		}
		MutablePoint3d corner = new MutablePoint3d();
		// With scale 3 and visible true, an anchor at (0,0,0) with sizeX 10 gives the corner
		// (5,0,0). When visible is false, the half-size step is taken along Y instead. The
		// inverted visible flag is passed to the capture.
		switch ((int) scale) {
			case 2:
				corner = bounds.getAnchor();
				break;
			case 3:
				corner = visible ? AngleUtil.translate(bounds.getAnchor(), AngleUtil.unitX(), 0.5 * bounds.getSizeX()) : AngleUtil.translate(bounds.getAnchor(), AngleUtil.unitY(), 0.5 * bounds.getSizeY());
				break;
			case 1:
				break;
		}
		return captureSource.capture(doc, !visible, getUnitFactor(), corner, locked, exportable);
	}

	public Bounds getBounds() {
		Instance model = getLoadedDocument();
        if (model == null)
            return null;
        
        Bounds bounds = model.getBounds();
		if (!Bounds.isValid(bounds))
			return null;
		
		// When the layer is not visible, only the rotated min and max corners are included. The
		// new box therefore spans those two transformed points, not all eight corners of the
		// original box.
		if (!visible) {
			Matrix m = Matrices.combine(new Matrix[]{Geometry2.rotation()});
			MutablePoint3d p1 = new MutablePoint3d(bounds.getMin());
			MutablePoint3d p2 = new MutablePoint3d(bounds.getMax());
			m.transform(p1);
			m.transform(p2);
			bounds = new Bounds();
			bounds.include(p1);
			bounds.include(p2);
		}
		return bounds;
	}

	private static Registry2[] sharedState;

	public static void setSharedState(Registry2[] s) {
		sharedState = s;
	}
	public static Registry2[] getSharedState() {
		return sharedState;
	}

	// Decodes the string table.
	private static final String[] strings = new String[5];
	static {
		// The shared registry array starts with five null slots.
		Layer2.setSharedState(new Registry2[5]);

		String cs = "";
		int N = ""
				.length();
		int n = 0, i = -1, clen = 8, key = 8;
		boolean last = false;
		java.util.Arrays.fill(strings, "");
		if (N > 0) while (true) {
			final char[] charArray = cs.substring(++i, i + clen).toCharArray();
			int j = 0;
			do {
				// Recalculate bitmask.
				int b;
				switch (j % 7) {
				case 0:
					b = 23;
					break;
				case 1:
					b = 20;
					break;
				case 2:
					b = 53;
					break;
				case 3:
					b = 63;
					break;
				case 4:
					b = 72;
					break;
				case 5:
					b = 109;
					break;
				default:
					b = 9;
					break;
				}
				charArray[j] ^= (char) (key ^ b);
				j++;
			} while (j < charArray.length);
			strings[n++] = new String(charArray).intern();
			if ((i += clen) < N) {
				// Next segment length.
				clen = cs.charAt(i);
				continue;
			}
			if (last) {
				break;
			}
			cs = "";
			N = ""
					.length();
			i = -1;
			clen = 9;
			key = 75;
			last = true;
		}
	}
}
