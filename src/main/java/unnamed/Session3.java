package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Session3 extends Credentials {

	private static Session3 current;

	private final List<Object> views = new ArrayList<>();

	public Session3() {
		current = this;
	}

	private static final Checks checks = new Checks(java.nio.file.Path.of(System.getProperty("user.dir")));

	public static Checks getChecks() {
		return checks;
	}

	public static Session3 getInstance() {
		return current;
	}

	public static Session3 instance() {
		return current;
	}

	public static Session3 getCurrent() {
		return current;
	}

	public static Credentials getCredentials() {
		return current;
	}

	public static Credentials credentials() {
		return getCredentials();
	}

	public void register(Object view) {
		if (!views.contains(view)) {
			views.add(view);
		}
	}

	private ClickEvent selectedEvent;
	private Instance selectedInstance;
	private final List<DocumentMetrics> placemarks = new ArrayList<>();

	public static ClickEvent selectedEvent() {
		return current == null ? null : current.selectedEvent;
	}

	public void select(ClickEvent event) {
		selectedEvent = event;
		selectedInstance = event.getOwner() == null ? null : event.getOwner().getInstance();
	}

	public void select(Instance instance) {
		selectedInstance = instance;
		selectedEvent = null;
	}

	public static Instance selectedInstance() {
		return current == null ? null : current.selectedInstance;
	}

	public void add(DocumentMetrics metrics) {
		placemarks.add(metrics);
		metrics.document = this;
	}

	public List<DocumentMetrics> getPlacemarks() {
		return placemarks;
	}

	public Session3 getDocument() {
		return this;
	}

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

	public int getMarkerStyle() {
		return markerStyle;
	}

	public void unregister(Object view) {
		views.remove(view);
	}

	public Credentials getConfig() {
		return this;
	}

	private int createMode;

	public boolean readOnlyFlag() {
		return EditionGuard.isReadOnly();
	}

	public boolean isReady() {
		return selectedInstance != null;
	}

	public ClickEvent selectedEntity() {
		return selectedEvent;
	}

	public boolean hasDefault() {
		return createMode > 0;
	}

	public boolean checkAllowed(int commandId, String elementClass) {
		createMode = Math.max(commandId, 0);
		fire(EventType2.SET_ITEM_CREATE_MODE_CLASS, elementClass);
		return true;
	}

	public void fire(EventType2 type, Object data) {
		ChangeEvent3 event = new ChangeEvent3(type);
		for (Object view : new ArrayList<>(views)) {
			if (view instanceof DataListener listener) {
				listener.onDataChanged(event);
			}
		}
	}

	private static Event3 activeEvent;

	public void setActiveEvent(Event3 event) {
		activeEvent = event;
	}

	public static Event3 getSelection() {
		return activeEvent;
	}

	public static Event3 getEvent() {
		return activeEvent;
	}

	private final Scene2 scene = new Scene2();

	public Scene2 getScene() {
		return scene;
	}

	public java.awt.Stroke getSelectionStroke() {
		return new java.awt.BasicStroke(2F);
	}

	private final Item2 template = new Item2("");

	public static Session3 get(boolean create) {
		return current == null && create ? new Session3() : current;
	}

	public Item2 getTemplate() {
		return template;
	}

	public static SessionTab active() {
		SessionTab tab = null;
		if (current != null)
			for (Object view : current.views)
				if (view instanceof SessionTab t)
					tab = t;
		return tab;
	}
}
