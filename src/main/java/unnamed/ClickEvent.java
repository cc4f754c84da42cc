package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An element of the scene that one can click and select: its name, the item that owns it, its
 * properties, whether it is shown, and the value holders (tracks, labels) attached to it.
 */
public class ClickEvent {
	private final String name;
	private final Item2 owner;
	private final Map<String, Object> properties = new HashMap<>();
	private final List<ValueHolder> attached = new ArrayList<>();
	private boolean visible = true;
	private Color color;

	public ClickEvent(String name, Item2 owner) {
		this.name = name;
		this.owner = owner;
	}

	public String getName() {
		return name;
	}

	/** The label: the name. */
	public String getLabel() {
		return name;
	}

	public Item2 getOwner() {
		return owner;
	}

	public Object getProperty(String key) {
		return properties.get(key);
	}

	public void setProperty(String key, Object value) {
		properties.put(key, value);
	}

	/** @param notify whether the change is told as a shape change */
	public void setVisible(boolean visible, boolean notify) {
		this.visible = visible;
		if (notify) {
			fire(EventType.RECALCULATE_SHAPE, false);
		}
	}

	/** Tells the session of a change of the element (the session's listeners are updated unless quiet). */
	public void fire(EventType type, boolean quiet) {
		if (!quiet && Session2.getInstance() != null) {
			Session2.getInstance().update();
		}
	}


	/** The colour the element is drawn in; null: its own. */
	public void setColor(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}

	public void attach(ValueHolder holder) {
		attached.add(holder);
	}

	@Override
	public String toString() {
		return name;
	}
}
