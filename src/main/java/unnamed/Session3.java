package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene session: the current one and the configuration it works with. The last session
 * created is the current one.
 */
public class Session3 extends Credentials {

	private static Session3 current;

	private final List<Object> views = new ArrayList<>();

	public Session3() {
		current = this;
	}

	private static final Checks checks = new Checks(java.nio.file.Path.of(System.getProperty("user.dir")));

	/** The checks of the packages in the working folder. */
	public static Checks getChecks() {
		return checks;
	}

	/** @return the current session, or null when none was created */
	public static Session3 getInstance() {
		return current;
	}

	public static Session3 instance() {
		return current;
	}

	public static Session3 getCurrent() {
		return current;
	}

	/** @return the configuration of the current session, or null when there is none */
	public static Credentials getCredentials() {
		return current;
	}

	public static Credentials credentials() {
		return getCredentials();
	}

	/** Registers a view that shows the session's data. */
	public void register(Object view) {
		if (!views.contains(view)) {
			views.add(view);
		}
	}

	private ClickEvent selectedEvent;
	private Instance selectedInstance;
	private final List<DocumentMetrics> placemarks = new ArrayList<>();

	/** @return the element selected in the current session, or null */
	public static ClickEvent selectedEvent() {
		return current == null ? null : current.selectedEvent;
	}

	/** Selects the element (and its owner's instance). */
	public void select(ClickEvent event) {
		selectedEvent = event;
		selectedInstance = event.getOwner() == null ? null : event.getOwner().getInstance();
	}

	/** Selects the instance; no element is selected then. */
	public void select(Instance instance) {
		selectedInstance = instance;
		selectedEvent = null;
	}

	/** @return the instance selected in the current session, or null */
	public static Instance selectedInstance() {
		return current == null ? null : current.selectedInstance;
	}

	/** Adds a placemark to the session. */
	public void add(DocumentMetrics metrics) {
		placemarks.add(metrics);
		metrics.document = this;
	}

	/** @return the session's placemarks, in order; the list is the session's own */
	public List<DocumentMetrics> getPlacemarks() {
		return placemarks;
	}

	/** @return the document of the session: the session itself (its placemarks, scene and settings) */
	public Session3 getDocument() {
		return this;
	}

	/** @return the camera among the current session's views, or null */
	public static Camera getView() {
		if (current != null)
			for (Object view : current.views)
				if (view instanceof Camera camera)
					return camera;
		return null;
	}

	private int markerStyle;

	public static Session3 current() {
		return current;
	}

	/** The style of the position marker (0: small, else large). */
	public int getMarkerStyle() {
		return markerStyle;
	}

	public void unregister(Object view) {
		views.remove(view);
	}

	/** @return the configuration this session works with: its own */
	public Credentials getConfig() {
		return this;
	}

	private int createMode;

	/** Whether the scene can't be edited: no valid licence grants an edition. */
	public boolean readOnlyFlag() {
		return EditionGuard.isReadOnly();
	}

	/** Whether an instance is selected to work in. */
	public boolean isReady() {
		return selectedInstance != null;
	}

	public ClickEvent selectedEntity() {
		return selectedEvent;
	}

	/** Whether a create mode is kept as the session's mode. */
	public boolean hasDefault() {
		return createMode > 0;
	}

	/** Takes the create mode of the command (0: none) for elements of the class, and tells the views; true when taken. */
	public boolean checkAllowed(int commandId, String elementClass) {
		createMode = Math.max(commandId, 0);
		fire(EventType2.SET_ITEM_CREATE_MODE_CLASS, elementClass);
		return true;
	}

	/** Tells each registered {@link DataListener} of the event (its source is the event's type). */
	public void fire(EventType2 type, Object data) {
		ChangeEvent3 event = new ChangeEvent3(type);
		for (Object view : new ArrayList<>(views)) {
			if (view instanceof DataListener listener) {
				listener.onDataChanged(event);
			}
		}
	}

	private static Event3 activeEvent;

	/** Makes the event the active one of the sessions. */
	public void setActiveEvent(Event3 event) {
		activeEvent = event;
	}

	/** @return the selected element: the active event, or null */
	public static Event3 getSelection() {
		return activeEvent;
	}

	/** @return the active event, or null */
	public static Event3 getEvent() {
		return activeEvent;
	}

	private final Scene2 scene = new Scene2();

	/** @return the session's scene */
	public Scene2 getScene() {
		return scene;
	}

	/** The stroke that selection marks are drawn with. */
	public java.awt.Stroke getSelectionStroke() {
		return new java.awt.BasicStroke(2F);
	}

	private final Item2 template = new Item2("");

	/** The current session, made first when there is none and {@code create} is set. */
	public static Session3 get(boolean create) {
		return current == null && create ? new Session3() : current;
	}

	/** The item whose instance new groups are made after. */
	public Item2 getTemplate() {
		return template;
	}

	/** @return the active tab of the current session: the last registered view that is a tab, or null */
	public static SessionTab active() {
		SessionTab tab = null;
		if (current != null)
			for (Object view : current.views)
				if (view instanceof SessionTab t)
					tab = t;
		return tab;
	}
}
