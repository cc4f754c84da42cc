package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The controller of an open project: its catalogs, divisions and contestants, within the
 * application's context.
 */
public class Project2 {

	private final AppContext2 context;
	private final List<Catalog> catalogs = new ArrayList<>();
	private final List<Division> divisions = new ArrayList<>();
	private final List<Contestant> contestants = new ArrayList<>();
	private final Calendar calendar = Calendar.getInstance();
	private Division division;
	private boolean toggled;

	public Project2(AppContext2 context) {
		this.context = context;
		current = this;
	}

	private static Project2 current;

	/** @return the id of the division being worked on in the project made last, or null */
	public static String currentRecordId() {
		Project2 project = current;
		return project == null || project.division == null ? null : project.division.getId();
	}

	/** @return the session the project belongs to */
	public Session2 getSession() {
		return context;
	}

	/** @return the catalogs; the list is the project's own */
	public List<Catalog> getCatalogs() {
		return catalogs;
	}

	/** @return a new catalog, not yet added to the project */
	public Catalog newCatalog() {
		return new Catalog();
	}

	public Catalog createCatalog() {
		return newCatalog();
	}

	public void addCatalog(Catalog catalog) {
		if (!catalogs.contains(catalog)) {
			catalogs.add(catalog);
		}
	}

	/** Tells the session's listeners that {@code catalog} changed. */
	public void updateCatalog(Catalog catalog) {
		if (context != null && catalogs.contains(catalog)) {
			context.update();
		}
	}

	/** @return the catalog named {@code name}, or null */
	public Catalog findCatalog(String name) {
		for (Catalog catalog : catalogs) {
			if (name != null && name.equals(catalog.getName())) {
				return catalog;
			}
		}
		return null;
	}

	/** @return the divisions; the list is the project's own */
	public List<Division> getDivisions() {
		return divisions;
	}

	public List<Division> getProjects() {
		return divisions;
	}

	/** @return the division being worked on, or null */
	public Division getDivision() {
		return division;
	}

	public void setDivision(Division division) {
		this.division = division;
	}

	/** Adds the division to the project's divisions unless it is there. */
	public void saveDivision(Division division) {
		if (division != null && !divisions.contains(division)) {
			divisions.add(division);
		}
	}

	/** @return the date of the project (its creation time unless changed) */
	public Calendar getCalendar() {
		return calendar;
	}

	public boolean isToggled() {
		return toggled;
	}

	public void setToggled(boolean toggled) {
		this.toggled = toggled;
	}

	/** @return the contestants; the list is the project's own */
	public List<Contestant> getContestants() {
		return contestants;
	}

	public void registerContestant(Contestant contestant) {
		if (!contestants.contains(contestant)) {
			contestants.add(contestant);
		}
	}

	private final List<Object> views = new ArrayList<>();
	private final List<StepListener> stepListeners = new ArrayList<>();
	private final PropertyMap settings = new PropertyMap();
	private final TimerController primaryTimer = new TimerController();
	private final TimerController secondaryTimer = new TimerController();
	private final TimerController tertiaryTimer = new TimerController();
	private ProjectTree projectTree;
	private TreeModel modelTree;
	private ImageTree imageTree;
	private NodeTree nodeTree;
	private StyleTree styleTree;
	private MetaTree metaTree;
	private ScriptTree scriptTree;
	private LayerTree layerTree;
	private ObjectTree objectTree;
	private long viewStart;
	private long viewEnd;

	public ProjectTree getProjectTree() {
		if (projectTree == null)
			projectTree = new ProjectTree(this);
		return projectTree;
	}

	/** @return the tree of the project's contestants */
	public TreeModel getModelTree() {
		if (modelTree == null)
			modelTree = new TreeModel(this, context, contestants);
		return modelTree;
	}

	public ImageTree getImageTree() {
		if (imageTree == null)
			imageTree = new ImageTree(this);
		return imageTree;
	}

	/** @return the node tree of the project's editors (no entries until they are reloaded) */
	public NodeTree getNodeTree() {
		if (nodeTree == null)
			nodeTree = new NodeTree(new EditorController(), context, new ArrayList<>());
		return nodeTree;
	}

	public StyleTree getStyleTree() {
		if (styleTree == null)
			styleTree = new StyleTree(this);
		return styleTree;
	}

	public MetaTree getMetaTree() {
		if (metaTree == null)
			metaTree = new MetaTree(this);
		return metaTree;
	}

	public ScriptTree getScriptTree() {
		if (scriptTree == null)
			scriptTree = new ScriptTree(this);
		return scriptTree;
	}

	public LayerTree getLayerTree() {
		if (layerTree == null)
			layerTree = new LayerTree(this);
		return layerTree;
	}

	public ObjectTree getObjectTree() {
		if (objectTree == null)
			objectTree = new ObjectTree(this, context);
		return objectTree;
	}

	/** Registers a view or tree that shows the project; {@link #refreshView} shows the views afresh. */
	public void register(Object view) {
		if (view != null && !views.contains(view))
			views.add(view);
	}

	/** Adds a listener of the project's steps (and of its clock when it listens to it). */
	public void addListener(StepListener listener) {
		if (!stepListeners.contains(listener))
			stepListeners.add(listener);
	}

	/** Tells the step listeners that the selection changed. */
	public void fireSelectionChanged(SelectionEvent event) {
		for (StepListener listener : new ArrayList<>(stepListeners))
			listener.onSelectionChanged(event);
	}

	/** Sets the time window of the views and shows every registered tree view afresh. */
	public void refreshView(long start, long end, int min, int max, int step, double scale) {
		viewStart = start;
		viewEnd = end;
		for (Object view : new ArrayList<>(views))
			if (view instanceof TreeHost host)
				host.refresh();
	}

	/** @return the start of the views' time window */
	public long getViewStart() {
		return viewStart;
	}

	public long getViewEnd() {
		return viewEnd;
	}

	public TimerController getPrimaryTimer() {
		return primaryTimer;
	}

	public TimerController getSecondaryTimer() {
		return secondaryTimer;
	}

	public TimerController getTertiaryTimer() {
		return tertiaryTimer;
	}

	/** Applies a "key=value" setting; false when the text is no setting. */
	public boolean applySetting(String setting) {
		if (setting == null || setting.indexOf('=') <= 0)
			return false;
		settings.load(setting);
		return true;
	}

	public PropertyMap getSettings() {
		return settings;
	}

	/**
	 * Loads the project's divisions: the names that the reader holds (as UTF texts, up to its
	 * end), each a new division unless the project has one of that name.
	 *
	 * @return whether a division was read
	 */
	public boolean load(Reader reader, Object source, PropertyMap options) throws java.io.IOException {
		boolean read = false;
		while (reader.available() > 0) {
			String name = reader.readUTF();
			read = true;
			boolean known = false;
			for (Division division : divisions)
				known |= name.equals(division.getName());
			if (!known)
				divisions.add(new Division(name, null, null, 0, null));
		}
		return read;
	}

	/** @return the project's elements: the documents bound to its contestants, in order */
	public List<Document3> getElements() {
		List<Document3> elements = new ArrayList<>();
		for (Contestant contestant : contestants)
			if (contestant.getDocument() != null && !elements.contains(contestant.getDocument()))
				elements.add(contestant.getDocument());
		return elements;
	}

	/** @return the element of that name, or null */
	public Document3 findLayer(String name) {
		for (Document3 element : getElements())
			if (element.getName() != null && element.getName().equals(name))
				return element;
		return null;
	}

	/** @return the properties of the element with that key, or null */
	public PropertyMap getPropertyMap(String key) {
		for (Document3 element : getElements())
			if (key != null && key.equals(element.getKey()))
				return element.getProperties();
		return null;
	}

	/** @return the contestant bound to the element, or null */
	public Contestant findContestant(Document3 document) {
		for (Contestant contestant : contestants)
			if (document != null && contestant.getDocument() == document)
				return contestant;
		return null;
	}

	/** @return the division that new members' divisions are made like: the current one */
	public Division getDivisionSource() {
		return division;
	}

	private final EditorController editor = new EditorController();

	/** @return the controller that opens the project's editors */
	public EditorController getEditor() {
		return editor;
	}

	/** @return the project's elements that are scene objects (elements with items), in order */
	public List<SceneObject> getSceneObjects() {
		List<SceneObject> objects = new ArrayList<>();
		for (Document3 element : getElements())
			if (element instanceof SceneObject object)
				objects.add(object);
		return objects;
	}
}
