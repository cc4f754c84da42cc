/*
 * Callbacks a NodeTree fires for node insertion, removal, move, change and update, each carrying
 * an EventArgs payload.
 */
package unnamed;

import java.util.EventListener;

public  interface NodeTreeListener extends EventListener {

	public void onNodeInserted (EventArgs e);
	
	public void onNodeRemoved (EventArgs e);
	
	public void onNodeMoved	 (EventArgs e);
	
	public void onNodeChanged (EventArgs e);
	
	public void onNodeUpdated (EventArgs e);
	
}
