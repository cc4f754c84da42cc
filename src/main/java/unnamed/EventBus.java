package unnamed;

import java.awt.Color;

public class EventBus {
	private final Item2 root = new Item2("");

	public Item2 getRoot() {
		return root;
	}

	public Item2 getRoot(boolean create) {
		return root;
	}

	public Instance getInstance() {
		return root.getInstance();
	}

	public Item2 open(String location, int depth, long classifier, Object options) {
		Item2 item = root.findChild(location, null);
		return item != null ? item : root.addChild(new Item2(location));
	}

	public static void publish(Instance instance, Color color, boolean notify) {
		instance.forEachEvent(e -> {
			e.setColor(color);
			e.fire(EventType.GROUP_MODIFIED_LIGHT, !notify);
		});
	}

	public Object request(EventType2 type, Object data) {
		return !javax.swing.SwingUtilities.isEventDispatchThread();
	}

	public void dispatch(EventType2 type, Object data) {
		Session2 session = Session2.getInstance();
		if (session != null) {
			session.fireEvent(type, data);
		}
	}

	public Event3 findEntity(long index) {
		return find(root, index);
	}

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

	public void publish(EventType type, Item2 item, boolean quiet, Object data) {
		item.getInstance().fire(type, quiet, null);
	}
}
