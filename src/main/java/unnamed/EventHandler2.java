package unnamed;

import java.util.EventListener;

public interface EventHandler2 extends EventListener {
	void fireNodeAdded(Event2 event);
	void fireNodesLoaded(Event2 event);
	void onNodeCollapsed(Event2 event);
	void fireNodeMoved(Event2 event);
	void fireNodeUpdated(Event2 event);
	void fireNodesLoadedOrAdded(Event2 event);
	void onNodeSelected(Event2 event);
	void onNodeFocused(Event2 event);
	void onNodeCancelled(Event2 event);
	void onNodeFailed(Event2 event);
	void onNodeSkipped(Event2 event);
	void onNodeBlocked(Event2 event);
	void onNodeRenamed(Event2 event);
	void onNodeReordered(Event2 event);
	void onNodeLocked(Event2 event);
	void onNodeUnlocked(Event2 event);
	void onNodeShown(Event2 event);
	void onNodeHidden(Event2 event);
	void onNodeTagged(Event2 event);
	void onNodeUntagged(Event2 event);
	void fireNodeRemoved(Event2 event);
	void fireNodeChanged(Event2 event);
	void fireNodeDetached(Event2 event);
}
