/*
 * Callback contract for element insertion, removal, move, change and update, each receiving the
 * affected Element2.
 */
package unnamed;

import java.util.EventListener;

public interface ElementListener extends EventListener {

	public void onElementInserted(Element2 e);

	public void onElementRemoved(Element2 e);

	public void onElementMoved(Element2 e);

	public void onElementChanged(Element2 e);

	public void onElementUpdated(Element2 e);

}
