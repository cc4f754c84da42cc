package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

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

	public static String currentRecordId() {
		Project2 project = current;
		return project == null || project.division == null ? null : project.division.getId();
	}

	public Session2 getSession() {
		return context;
	}

	public List<Catalog> getCatalogs() {
		return catalogs;
	}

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

	public void updateCatalog(Catalog catalog) {
		if (context != null && catalogs.contains(catalog)) {
			context.update();
		}
	}

	public Catalog findCatalog(String name) {
		for (Catalog catalog : catalogs) {
			if (name != null && name.equals(catalog.getName())) {
				return catalog;
			}
		}
		return null;
	}

	public List<Division> getDivisions() {
		return divisions;
	}

	public List<Division> getProjects() {
		return divisions;
	}

	public Division getDivision() {
		return division;
	}

	public void setDivision(Division division) {
		this.division = division;
	}

	public void saveDivision(Division division) {
		if (division != null && !divisions.contains(division)) {
			divisions.add(division);
		}
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public boolean isToggled() {
		return toggled;
	}

	public void setToggled(boolean toggled) {
		this.toggled = toggled;
	}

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

	public void register(Object view) {
		if (view != null && !views.contains(view))
			views.add(view);
	}

	public void addListener(StepListener listener) {
		if (!stepListeners.contains(listener))
			stepListeners.add(listener);
	}

	public void fireSelectionChanged(SelectionEvent event) {
		for (StepListener listener : new ArrayList<>(stepListeners))
			listener.onSelectionChanged(event);
	}

	public void refreshView(long start, long end, int min, int max, int step, double scale) {
		viewStart = start;
		viewEnd = end;
		for (Object view : new ArrayList<>(views))
			if (view instanceof TreeHost host)
				host.refresh();
	}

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

	public boolean applySetting(String setting) {
		if (setting == null || setting.indexOf('=') <= 0)
			return false;
		settings.load(setting);
		return true;
	}

	public PropertyMap getSettings() {
		return settings;
	}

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

	public List<Document3> getElements() {
		List<Document3> elements = new ArrayList<>();
		for (Contestant contestant : contestants)
			if (contestant.getDocument() != null && !elements.contains(contestant.getDocument()))
				elements.add(contestant.getDocument());
		return elements;
	}

	public Document3 findLayer(String name) {
		for (Document3 element : getElements())
			if (element.getName() != null && element.getName().equals(name))
				return element;
		return null;
	}

	public PropertyMap getPropertyMap(String key) {
		for (Document3 element : getElements())
			if (key != null && key.equals(element.getKey()))
				return element.getProperties();
		return null;
	}

	public Contestant findContestant(Document3 document) {
		for (Contestant contestant : contestants)
			if (document != null && contestant.getDocument() == document)
				return contestant;
		return null;
	}

	public Division getDivisionSource() {
		return division;
	}

	private final EditorController editor = new EditorController();

	public EditorController getEditor() {
		return editor;
	}

	public List<SceneObject> getSceneObjects() {
		List<SceneObject> objects = new ArrayList<>();
		for (Document3 element : getElements())
			if (element instanceof SceneObject object)
				objects.add(object);
		return objects;
	}
}
