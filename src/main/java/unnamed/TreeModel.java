/*
 * Keeps a tree of TreeNode3 nodes that mirrors a list of contestants, and relays node events to
 * registered TreeModelListeners. The constructor and the added and loaded-or-added handlers
 * rebuild the whole tree under a root node that holds no data. The detach handler changes the
 * root's children in place. Each notifying handler reads the controller from the incoming event,
 * builds one fresh TreeModelEvent carrying this model and that controller, and calls the matching
 * listener method on every listener. A static registry array is shared by all instances.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.EventListenerList;

public class TreeModel implements EventHandler2 {
	protected Session2 treeData;
	protected Project2 rootElement;
	protected TreeNode3 rootNode;  // the root TreeNode
	private final EventListenerList listenerList = new EventListenerList(); // list of listeners
	
	/**
	 * Selection properties returned by getSelection; the same store lasts for the life of the
	 * model.
	 */
	private PropertyStore selection = new PropertyStore();

	/**
	 * Shared by all TreeModel instances: set to two slots when the class loads, and replaced by a
	 * one-slot array whenever a constructor finds no current Registry2.
	 */
	private static Registry2[] state;
	/**
	 * Property keys looked up by index in the event handlers; index 5 carries the controller both
	 * when read and when passed on, and index 1 is the key under which this model is sent.
	 */
	private static final String[] stringTable;

	static {
		// The shared registry array is set before the key table is built, so it exists as soon as
		// the class is loaded.
		setState(new Registry2[2]);
		// decode the packed constants; two blocks with different seeds,
		// each further chunk is preceded by its length
		String[] table = new String[8];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char chunkLength = '\u0016';
		int offset = -1;
		int seed = 124;
		boolean secondBlock = false;
		// Every slot is pre-filled, so a lookup never yields null even when fewer chunks than
		// slots are decoded.
		java.util.Arrays.fill(table, "");
		if (packedLength > 0) while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int i = 0;
			do {
				int key;
				switch (i % 7) {
					case 0:
						key = 111;
						break;
					case 1:
						key = 43;
						break;
					case 2:
						key = 57;
						break;
					case 3:
						key = 65;
						break;
					case 4:
						key = 85;
						break;
					case 5:
						key = 85;
						break;
					default:
						key = 97;
						break;
				}
				chars[i] = (char) (chars[i] ^ (seed ^ key));
				i++;
			} while (i < chars.length);
			table[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			// The first time a block runs out, the loop switches to the second block with its own
			// seed and starts over; the second time, it stops.
			if (secondBlock) {
				break;
			}
			secondBlock = true;
			packed = "";
			packedLength = packed.length();
			chunkLength = '\u0016';
			offset = -1;
			seed = 87;
		}
		stringTable = table;
	}

	public PropertyStore getSelection() {
		return selection;
	}
	
	// get methods
	//---------------------------------------------------------------------

	public Session2 getSession() { return treeData; }
	public Project2 getRootElement() {return rootElement;}

	// constructor
	//---------------------------------------------------------------------
	public TreeModel(Project2 rootElement, Session2 treeData, List<Contestant> treeNodes) {
		
		// initial setup
		//---------------------------------------------------------------------
		this.rootElement = rootElement;
		// Stored as given; the tree below is built from treeNodes, and a null list gives a root
		// with no children.
		this.treeData = treeData;

		// rebuild root structure
		//---------------------------------------------------------------------
		this.rebuildNodes(treeNodes);
		
		// reset the shared state when no registry is current
		if ( Registry2.current() == null ) {
			// Replaces the static array for every instance, not just this one, so the earlier
			// two-slot array is dropped.
			setState(new Registry2[1]);
		}
	}

	/**
	 * Adds l only if that same instance is not already registered; the check is by reference, so
	 * two equal but distinct listeners are both kept.
	 */
	public void addTreeModelListener(TreeModelListener l) {
		
		//check dups
		//---------------------------------------------------------------------
		TreeModelListener[] listeners = listenerList.getListeners(TreeModelListener.class);
		for( int i = 0; i < listeners.length; i++ ) {
			if(listeners[i] == l){
				return;
			}	
		}
		
		// add listener
		//---------------------------------------------------------------------
		listenerList.add(TreeModelListener.class,l);
	}
	
	/**
	 * EventListenerList.remove does nothing when l was never registered.
	 */
	public void removeTreeModelListener(TreeModelListener l) {
		listenerList.remove(TreeModelListener.class,l);
	}
	
	// event Listeners
	//---------------------------------------------------------------------

	public TreeModelListener[] getTreeModelListeners() {
		// EventListenerList builds a new array on each call, so each handler takes its own copy
		// just before its loop.
		return( listenerList.getListeners(TreeModelListener.class) );
	}
	
	// feed tree structure to structure creator
	//---------------------------------------------------------------------

	public FileNode snapshot() {
		// Builds a FileNode tree from the root down; only this top call passes true, so finish
		// runs once on the whole result.
		return rootNode.buildTree(true);
	}

	// builds tree structure
	//---------------------------------------------------------------------

	public void rebuildNodes(List<Contestant> nodeList) {
		// Discards the current tree: the new root holds no data, and each contestant in the list
		// becomes one direct child in list order, so a rebuilt tree is at most two levels deep.
		this.rootNode = new TreeNode3(this);
		this.rootNode.setData((Contestant)null);
		if(nodeList!=null) {
			Iterator itr = nodeList.iterator();
			while( itr.hasNext() ) {
				Contestant extractedContestant = (Contestant)itr.next();
				TreeNode3 node = new TreeNode3(this);
				node.setData(extractedContestant);
				this.rootNode.addChildNode(node);
			}
		}
	}

	// call backs
	//---------------------------------------------------------------------

	@Override
	public void fireNodeAdded(Event2 eventObj) {
		// Controller and list are read from the event by key; a value of any other type makes its
		// cast throw ClassCastException.
		Project2 controller = (Project2)eventObj.getProperty(stringTable[5]);
		List nodeList = (ArrayList)eventObj.getProperty(stringTable[6]);
		// noop
		if ( nodeList == null ) {
			// Without a list, nothing is rebuilt and no listener is told.
			return;
		}
		
		// rebuild root nodes structure
		//---------------------------------------------------------------------
		this.rebuildNodes(nodeList);
		
		// fire event to al listeners
		//---------------------------------------------------------------------
		if ( this.getTreeModelListeners() != null && this.getTreeModelListeners().length > 0 ) {
			// One event object is shared by all listeners for this notification.
			TreeModelEvent arg = new TreeModelEvent();
			arg.setProperty(stringTable[1],this);
			arg.setProperty(stringTable[5],controller);
			TreeModelListener[] array = this.getTreeModelListeners();
			int len = array.length;
			for(int i=0; i < len; i++ ) {
				array[i].structureChanged(arg);
			}
		}
	}

	@Override
	public void fireNodesLoaded(Event2 eventObj) {
		return;
	}

	// collapse node
	//---------------------------------------------------------------------

	@Override
	public void onNodeCollapsed(Event2 eventObj) {
	}

	@Override
	public void fireNodeMoved(Event2 eventObj) {
		Project2 controller = (Project2)eventObj.getProperty(stringTable[4]);
		
		// fire event to al listeners
		//---------------------------------------------------------------------
		if(this.getTreeModelListeners()!=null && this.getTreeModelListeners().length>0 ) {
			// Only listeners are told; the tree itself is left as it is.
			TreeModelEvent arg = new TreeModelEvent();
			arg.setProperty(stringTable[7],this);
			arg.setProperty(stringTable[5],controller);
			TreeModelListener[] array = this.getTreeModelListeners();
			int len = array.length;
			for(int i=0; i < len; i++ ) {
				array[i].structureChanged(arg);
			}
		}
	}

	// update tree
	//---------------------------------------------------------------------

	@Override
	public void fireNodeUpdated(Event2 eventObj) {
		// Nothing in the tree changes here; listeners get treeUpdated with this model and the
		// controller.
		Project2 controller = (Project2)eventObj.getProperty(stringTable[5]);
		
		// fire event to al listeners
		//---------------------------------------------------------------------
		if(this.getTreeModelListeners() != null && this.getTreeModelListeners().length >0 ) {
			TreeModelEvent arg = new TreeModelEvent();
			arg.setProperty(stringTable[1],this);
			arg.setProperty(stringTable[5],controller);
			TreeModelListener[] array = this.getTreeModelListeners();
			int len = array.length;
			for(int i=0; i < len; i++ ) {
				array[i].treeUpdated(arg);
			}
		}
	}
	
	@Override
	public void fireNodesLoadedOrAdded(Event2 eventObj) {
		Project2 controller = (Project2)eventObj.getProperty(stringTable[5]);
		// Works like fireNodeAdded, but reads the list under key index 0.
		List nodeList = (ArrayList)eventObj.getProperty(stringTable[0]);
		// noop
		if ( nodeList == null ) {
			return;
		}
		
		// rebuild root nodes structure
		//---------------------------------------------------------------------
		this.rebuildNodes(nodeList);
		
		// fire event to al listeners
		//---------------------------------------------------------------------
		if ( this.getTreeModelListeners() != null ) {
			if ( this.getTreeModelListeners().length>0 ) {
				TreeModelEvent arg = new TreeModelEvent();
				arg.setProperty(stringTable[1],this);
				arg.setProperty(stringTable[5],controller);
				TreeModelListener[] array = this.getTreeModelListeners();
				int len = array.length;
				for(int i=0; i < len; i++ ) {
					array[i].structureChanged(arg);
				}
			}
		}
	} 
	
	@Override
	public void onNodeSelected(Event2 eventObj) {
	}
	
	@Override
	public void onNodeFocused(Event2 eventObj) {
	}
	
	@Override
	public void onNodeCancelled(Event2 eventObj) {
	}
	
	@Override
	public void onNodeFailed(Event2 eventObj) {
	}
	
	@Override
	public void onNodeSkipped(Event2 eventObj) {
	}
	
	@Override
	public void onNodeBlocked(Event2 eventObj) {
	}
	
	@Override
	public void onNodeRenamed(Event2 eventObj) {
	}
	
	@Override
	public void onNodeReordered(Event2 eventObj) {
	}
	
	@Override
	public void onNodeLocked(Event2 eventObj) {
	}
	
	@Override
	public void onNodeUnlocked(Event2 eventObj) {
	}
	
	@Override
	public void onNodeShown(Event2 eventObj) {
	}
	
	@Override
	public void onNodeHidden(Event2 eventObj) {
	}
	
	@Override
	public void onNodeTagged(Event2 eventObj) {
	}
	
	@Override
	public void onNodeUntagged(Event2 eventObj) {
	}

	@Override
	public void fireNodeRemoved(Event2 eventObj) {
		Project2 controller = (Project2)eventObj.getProperty(stringTable[5]);
		Contestant material = (Contestant)eventObj.getProperty(stringTable[3]);
		// noop
		if ( material == null ) {
			return;
		}
		
		// add the material below the root node
		//---------------------------------------------------------------------
		this.rootNode.addChild(material);
		
		// fire event to al listeners
		//---------------------------------------------------------------------
		if ( this.getTreeModelListeners() != null ) {
			if ( this.getTreeModelListeners().length>0 ) {
				TreeModelEvent arg = new TreeModelEvent();
				arg.setProperty(stringTable[1],this);
				arg.setProperty(stringTable[5],controller);
				arg.setProperty(stringTable[2],eventObj.getProperty(stringTable[2]));
				TreeModelListener[] array = this.getTreeModelListeners();
				int len = array.length;
				for(int i=0; i<len; i++ ) {
					array[i].nodeInserted(arg);
				}
			}
		}
	} 
	
	@Override
	public void fireNodeChanged(Event2 eventObj) {
		// Passes the value under key index 2 on to nodeChanged without touching the tree.
		Project2 controller = (Project2)eventObj.getProperty(stringTable[5]);
		// fire event to al listeners
		//---------------------------------------------------------------------
		if ( this.getTreeModelListeners() != null ) {
			if ( this.getTreeModelListeners().length > 0 ) {
				TreeModelEvent arg = new TreeModelEvent();
				arg.setProperty(stringTable[1],this);
				arg.setProperty(stringTable[5],controller);
				arg.setProperty(stringTable[2],eventObj.getProperty(stringTable[2]));
				TreeModelListener[] array = this.getTreeModelListeners();
				int len = array.length;
				for(int i=0; i < len; i++ ) {
					array[i].nodeChanged(arg);
				}
			}
		}
	}
	
	@Override
	public void fireNodeDetached(Event2 eventObj) {
		Project2 controller = (Project2)eventObj.getProperty(stringTable[5]);
		// The contestant to detach is found by identity anywhere below the root. If nothing
		// matches, the tree stays unchanged, but listeners are still told through nodeRemoved.
		Contestant material = (Contestant)eventObj.getProperty(stringTable[2]);
		// noop
		if ( material == null ) {
			return;
		}
		
		// remove the material's node from its parent
		//---------------------------------------------------------------------
		this.rootNode.removeChild(material);
		
		// fire event to al listeners
		//---------------------------------------------------------------------
		if ( this.getTreeModelListeners() != null ) {
			if ( this.getTreeModelListeners().length > 0 ) {
				TreeModelEvent arg = new TreeModelEvent();
				arg.setProperty(stringTable[1],this);
				arg.setProperty(stringTable[5],controller);
				arg.setProperty(stringTable[2],eventObj.getProperty(stringTable[2]));
				TreeModelListener[] array = this.getTreeModelListeners();
				int len = array.length;
				for(int i=0; i < len; i++ ) {
					array[i].nodeRemoved(arg);
				}
			}
		}
	}

	/**
	 * Replaces the array shared by all instances and by the constructor's registry check.
	 */
	public static void setState(Registry2[] state) {
		TreeModel.state = state;
	}

	public static Registry2[] getState() {
		return TreeModel.state;
	}
	
}
