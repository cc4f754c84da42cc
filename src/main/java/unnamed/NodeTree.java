/*
 * Keeps a one-level tree of TreeNode2 nodes built from ItemEntry lists, mirrors editor events into
 * it, then relays them to registered NodeTreeListener objects. As a StepListener it receives
 * editor, item, selection, run and step events. Item insertion, removal and reload change the tree
 * before notifying, while the other handled events only notify. Each notification packs this tree,
 * the sending EditorController and sometimes one extra value into a fresh EventArgs keyed by
 * entries of the STRINGS table. snapshot turns the current tree into a FileNode through
 * TreeNode2.buildTree.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.EventListenerList;

public class NodeTree implements StepListener {

	/**
	 * Each instance owns its own PropertyStore, created with the tree and never replaced.
	 */
	private PropertyStore settings = new PropertyStore();

	public PropertyStore getSettings() {
		return settings;
	}

	/**
	 * Holds the NodeTreeListener registrations; addNodeListener keeps it free of duplicate
	 * entries.
	 */
	private final EventListenerList listeners = new EventListenerList();;

	/**
	 * Replaced wholesale by setRootChildren, which the constructor calls, so after construction it
	 * is never null.
	 */
	protected TreeNode2 rootNode = null;

	protected Session2 owner;

	public TreeNode2 getRootNode() {
		return rootNode;
	}

	public Session2 getOwner() {
		return owner;
	}

	protected EditorController context = null;

	/**
	 * Lookup keys for event and EventArgs entries, filled once at class load; the handlers below
	 * use indexes 0 to 10.
	 */
	private static final String[] STRINGS;

	static {
		String[] table = new String[11];
		// The second call starts writing at the index the first returned, so both runs share one
		// table of eleven slots.
		int count = decodeStrings("", 8, 117, table, 0);
		decodeStrings("", 9, 123, table, count);
		STRINGS = table;
	}

	// Decodes a run of length-prefixed, XOR-masked strings into the table
	private static int decodeStrings(String data, int firstLength, int key, String[] table, int index) {
		int length = firstLength;
		int pos = 0;
		// Pre-filling from index onward means slots that a run does not reach hold a string rather
		// than null.
		java.util.Arrays.fill(table, index, table.length, "");
		// With no data the pre-filled table is kept and index comes back unchanged, so a following
		// call starts at the same slot.
		if (data.isEmpty()) return index;
		while (true) {
			// Only the first segment's length comes from firstLength; each later length is the
			// char just before its segment, read at the end of the loop. Example: firstLength 2
			// with data of two chars, then a length char of value 3, then three chars yields two
			// entries.
			char[] chars = data.substring(pos, pos + length).toCharArray();
			int j = 0;
			do {
				// Each char is XORed with the key and a mask that repeats every seven positions,
				// and j restarts at 0, so the mask pattern begins again for every string.
				chars[j] = (char) (chars[j] ^ (key ^ maskAt(j)));
				j++;
			} while (j < chars.length);
			table[index++] = new String(chars).intern();
			pos += length;
			// Returning here needs the data to end exactly on a segment boundary; a length char
			// reaching past the end makes substring throw.
			if (pos >= data.length())
				return index;
			length = data.charAt(pos);
			pos++;
		}
	}

	/**
	 * The mask is picked by position modulo 7, so position 7 reuses the value of position 0 and
	 * position 8 that of position 1.
	 */
	private static int maskAt(int position) {
		switch (position % 7) {
		case 0:
			return 100;
		case 1:
			return 36;
		case 2:
			return 98;
		case 3:
			return 38;
		case 4:
			return 59;
		case 5:
			return 44;
		default:
			return 18;
		}
	}

	public EditorController getContext() {
		return context;
	}

	public NodeTree(EditorController ctx, Session2 s, List<ItemEntry> entries) {
		context = ctx;
		owner = s;
		setRootChildren(entries);
	}

	/**
	 * The identity (==) check prevents double registration, since EventListenerList appends
	 * duplicates and would then deliver each event twice.
	 */
	public void addNodeListener(NodeTreeListener x) {
		for (NodeTreeListener l : listeners.getListeners(NodeTreeListener.class))
			if (l == x)
				return;

		listeners.add(NodeTreeListener.class, x);
	}

	public void removeNodeListener(NodeTreeListener x) {
		listeners.remove(NodeTreeListener.class, x);
	}

	private TreeHost view;

	public void setView(TreeHost view) {
		this.view = view;
	}

	/**
	 * Returns a fresh array on each call, so a listener added or removed during a broadcast does
	 * not disturb the loop in progress.
	 */
	public NodeTreeListener[] getNodeListeners() {
		return listeners.getListeners(NodeTreeListener.class);
	}

	/**
	 * The root has no data, so the snapshot holds the root's wrapper followed by one subtree per
	 * child node, and finish runs only at this top level.
	 */
	public FileNode snapshot() {
		return rootNode.buildTree(true);
	}

	/**
	 * Discards any existing nodes; a null list leaves a root with no children, whose isLeaf
	 * returns true.
	 */
	public void setRootChildren(List<ItemEntry> entries) {
		rootNode = new TreeNode2(this);
		rootNode.setData(null);

		if (entries != null)
			for (ItemEntry ie : entries) {
				TreeNode2 tn = new TreeNode2(this);
				tn.setData(ie);
				rootNode.addChildNode(tn);
			}
	}

	@Override
	public void onEditorUpdated(Event2 e) {
		// The sender is only forwarded in the notification and is never called here.
		EditorController sender = (EditorController) e
				.get(STRINGS[0]);

		if (getNodeListeners() != null && getNodeListeners().length > 0) {
			EventArgs se = new EventArgs();
			// Listeners receive this tree and the sender under fixed keys; in most handlers below
			// only the optional extra entry differs.
			se.put(STRINGS[4], this);
			se.put(STRINGS[0], sender);

			for (NodeTreeListener l : getNodeListeners()) {
				l.onNodeChanged(se);
			}
		}
	}

	@Override
	public void onEditorValueChanged(Event2 e) {
		EditorController sender = (EditorController) e
				.get(STRINGS[0]);

		if (getNodeListeners() != null && getNodeListeners().length > 0) {
			EventArgs se = new EventArgs();
			se.put(STRINGS[4], this);
			se.put(STRINGS[0], sender);
			// Value changes also forward the event's value, but under a different key than the one
			// it arrived with.
			se.put(STRINGS[8], e.get(STRINGS[2]));

			for (NodeTreeListener l : getNodeListeners()) {
				l.onNodeChanged(se);
			}
		}
	}

	@Override
	public void onEditorStateChanged(Event2 e) {
		EditorController sender = (EditorController) e
				.get(STRINGS[0]);

		if (getNodeListeners() != null && getNodeListeners().length > 0) {
			EventArgs se = new EventArgs();
			se.put(STRINGS[4], this);
			se.put(STRINGS[0], sender);
			se.put(STRINGS[6], e.get(STRINGS[7]));

			for (NodeTreeListener l : getNodeListeners()) {
				l.onNodeChanged(se);
			}
		}
	};

	/**
	 * Opening an editor neither changes the tree nor notifies listeners; the same holds for every
	 * empty handler below.
	 */
	@Override
	public void onEditorOpened(Event2 e) {

	}

	@Override
	public void onItemInserted(Event2 e) {
		EditorController sender = (EditorController) e
				.get(STRINGS[0]);

		// A missing item ends the handler early, so the tree stays unchanged and listeners hear
		// nothing.
		ItemEntry item = (ItemEntry) e.get(STRINGS[5]);
		if (item == null)
			return;

		// New items are always attached directly under the root, after any existing children.
		rootNode.addChild(item);

		if (getNodeListeners() != null && getNodeListeners().length > 0) {
			EventArgs se = new EventArgs();
			se.put(STRINGS[4], this);
			se.put(STRINGS[0], sender);
			se.put(STRINGS[5], e.get(STRINGS[5]));

			for (NodeTreeListener l : getNodeListeners()) {
				l.onNodeInserted(se);
			}
		}

	};

	/**
	 * Modification leaves the tree as it is and only relays the item through onNodeChanged.
	 */
	@Override
	public void onItemModified(Event2 e) {
		EditorController sender = (EditorController) e
				.get(STRINGS[0]);

		if (getNodeListeners() != null && getNodeListeners().length > 0) {
			EventArgs se = new EventArgs();
			se.put(STRINGS[4], this);
			se.put(STRINGS[0], sender);
			se.put(STRINGS[5], e.get(STRINGS[5]));

			for (NodeTreeListener l : getNodeListeners()) {
				l.onNodeChanged(se);
			}
		}
	};

	@Override
	public void onItemRemoved(Event2 e) {
		EditorController sender = (EditorController) e.get(STRINGS[10]);

		ItemEntry item = (ItemEntry) e.get(STRINGS[3]);
		if (item == null)
			return;

		// removeNode drops the root child that holds the item, together with that child's whole
		// subtree.
		rootNode.removeNode(item);

		if (getNodeListeners() != null && getNodeListeners().length > 0) {
			EventArgs se = new EventArgs();
			se.put(STRINGS[9], this);
			se.put(STRINGS[0], sender);
			se.put(STRINGS[5], e.get(STRINGS[5]));

			for (NodeTreeListener l : getNodeListeners()) {
				l.onNodeRemoved(se);
			}
		}
	};

	@Override
	public void onEditorClosed(Event2 e) {

	}

	@Override
	public void onEditorActivated(Event2 e) {

	}

	@Override
	public void onEditorDeactivated(Event2 e) {

	}

	@Override
	public void onSelectionChanged(Event2 e) {

	}

	@Override
	public void onSelectionCleared(Event2 e) {

	}

	@Override
	public void onRunStarted(Event2 e) {

	}

	@Override
	public void onRunFinished(Event2 e) {

	}

	@Override
	public void onRunPaused(Event2 e) {

	}

	@Override
	public void onRunResumed(Event2 e) {

	}

	@Override
	public void onRunFailed(Event2 e) {

	}

	@Override
	public void onStepEntered(Event2 e) {

	}

	@Override
	public void onStepExited(Event2 e) {

	}

	@Override
	public void onStepSkipped(Event2 e) {

	}

	@Override
	public void onEditorRefreshed(Event2 e) {
		EditorController sender = (EditorController) e.get(STRINGS[0]);

		if (getNodeListeners() != null && getNodeListeners().length > 0) {
			EventArgs se = new EventArgs();
			se.put(STRINGS[4], this);
			se.put(STRINGS[0], sender);

			for (NodeTreeListener l : getNodeListeners()) {
				l.onNodeChanged(se);
			}
		}
	};

	@Override
	public void onEditorReordered(Event2 e) {
		EditorController sender = (EditorController) e
				.get(STRINGS[0]);

		if (getNodeListeners() != null && getNodeListeners().length > 0) {
			EventArgs se = new EventArgs();
			se.put(STRINGS[4], this);
			se.put(STRINGS[0], sender);

			for (NodeTreeListener l : getNodeListeners()) {
				// Reordering is the only event here reported through onNodeUpdated rather than
				// onNodeChanged.
				l.onNodeUpdated(se);
			}
		}
	}

	@Override
	public void onItemsReloaded(Event2 e) {
		EditorController sender = (EditorController) e
				.get(STRINGS[0]);

		// The list is cast unchecked, and a null list yields an empty root; since every node is
		// rebuilt, listeners get one onNodeChanged rather than per-item insertions.
		setRootChildren((ArrayList<ItemEntry>) e.get(STRINGS[1]));

		if (getNodeListeners() != null && getNodeListeners().length > 0) {
			EventArgs se = new EventArgs();
			se.put(STRINGS[4], this);
			se.put(STRINGS[0], sender);

			for (NodeTreeListener l : getNodeListeners()) {
				l.onNodeChanged(se);
			}
		}
	};

}
