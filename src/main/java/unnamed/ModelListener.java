package unnamed;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

public class ModelListener implements TreeModelListener {

	@Override
	public void treeNodesChanged(TreeModelEvent e) {
		Log.logger.debug("nodes changed: {}", e.getTreePath());
	}

	@Override
	public void treeNodesInserted(TreeModelEvent e) {
		Log.logger.debug("nodes inserted: {}", e.getTreePath());
	}

	@Override
	public void treeNodesRemoved(TreeModelEvent e) {
		Log.logger.debug("nodes removed: {}", e.getTreePath());
	}

	@Override
	public void treeStructureChanged(TreeModelEvent e) {
		Log.logger.debug("structure changed: {}", e.getTreePath());
	}
}
