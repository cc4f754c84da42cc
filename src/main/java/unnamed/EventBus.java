package unnamed;

import java.awt.Color;

/**
 * The tree of a session's opened pages: the root item, under which each opened page gets an item,
 * and the publishing of a colour change to an instance's elements.
 */
public class EventBus {
	private final Item2 root = new Item2("");

	public Item2 getRoot() {
		return root;
	}

	/** The root item (always there, so create changes nothing). */
	public Item2 getRoot(boolean create) {
		return root;
	}

	/** The instance of the root item: what the project's pages belong to. */
	public Instance getInstance() {
		return root.getInstance();
	}

	/**
	 * Opens a page under the root: the child named by the location, made when missing.
	 * @param depth unused level of the page; @param classifier id of the pool the page belongs to
	 */
	public Item2 open(String location, int depth, long classifier, Object options) {
		Item2 item = root.findChild(location, null);
		return item != null ? item : root.addChild(new Item2(location));
	}

	/** Gives each element of the instance the colour (null: its own) and tells the change. */
	public static void publish(Instance instance, Color color, boolean notify) {
		instance.forEachEvent(e -> {
			e.setColor(color);
			e.fire(EventType.GROUP_MODIFIED_LIGHT, !notify);
		});
	}

	/**
	 * Whether the event may be dispatched on the calling thread: not on the event dispatch
	 * thread, so that the windows are not held up (a caller there dispatches on another thread).
	 */
	public Object request(EventType2 type, Object data) {
		return !javax.swing.SwingUtilities.isEventDispatchThread();
	}

	/** Sends the event to the listeners of the current session. */
	public void dispatch(EventType2 type, Object data) {
		Session2 session = Session2.getInstance();
		if (session != null) {
			session.fireEvent(type, data);
		}
	}

	/** The element with the index among the documents of the tree's items (depth first), or null. */
	public Event3 findEntity(long index) {
		return find(root, index);
	}

	/** The click event with the index: click events are elements of the tree like the others. */
	public Event3 findClickEvent(int index) {
		return findEntity(index);
	}

	private static Event3 find(Item2 item, long index) {
		if (item.getDocument() instanceof Event3 event && event.getIndex() == index) {
			return event;
		}
		for (Item2 child : item.children()) {
			Event3 found = find(child, index);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Tells the elements of the item's instance of the event; the session's listeners unless quiet. */
	public void publish(EventType type, Item2 item, boolean quiet, Object data) {
		item.getInstance().fire(type, quiet, null);
	}
}
