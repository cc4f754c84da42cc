/*
 * Callbacks TreeModel invokes on each registered listener after a node is inserted, removed or
 * changed, the tree is updated, or the structure is rebuilt.
 */
package unnamed;

import java.util.EventListener;

// listener notified by TreeModel
//=========================================================================
public interface TreeModelListener extends EventListener {

	// define events
	//---------------------------------------------------------------------
	public void nodeRemoved(TreeModelEvent e);
	public void treeUpdated(TreeModelEvent e);
	public void nodeInserted(TreeModelEvent e);
	public void nodeChanged(TreeModelEvent e);
	public void structureChanged (TreeModelEvent e);
	
}
