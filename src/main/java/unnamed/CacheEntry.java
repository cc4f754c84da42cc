package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Date;

/**
 * An entry of the subscription cache: a watched file (path, dates, size), where it comes from, its
 * state against what was imported of it and its validation state, the document fields kept with it
 * (title, owning element, author, revision, notes) and the flags that the subscription table shows.
 */
public class CacheEntry {

	private final Path path;
	private Origin origin;
	private Credentials credentials;
	private Config config;
	private EntryState state = EntryState.UNDEFINED;
	private DocState docState;
	private Date date;
	private Date firstTime;
	private long size;
	private long lastKnownSize;
	private String title;
	private Document3 owner;
	private String author;
	private String revision;
	private String notes;
	private boolean selected;
	private boolean hidden;
	private boolean ignored;
	private Instance instance;

	private CacheEntry(Path path, Category category) {
		this.path = path;
		this.origin = new Origin(category == null ? Category.NULL : category, null);
		reload();
	}

	/** The entry of the file, with its dates and size read from the file. */
	public static CacheEntry create(Path path, Category category) {
		return new CacheEntry(path.toAbsolutePath(), category);
	}

	/** The entry of a (new) document file of the configuration. */
	public static CacheEntry create(Path path, Category category, Credentials credentials) {
		CacheEntry entry = create(path, category);
		entry.credentials = credentials;
		entry.config = credentials;
		return entry;
	}

	/**
	 * The entry of a list file's line (see {@link #toLine}, fields separated by a tab): path, category,
	 * state, validation state (or empty), date in ms, title; null for a line that holds no path.
	 */
	public static CacheEntry parse(String line, Config config) {
		String[] fields = line.split("\t", -1);
		if (fields.length < 6 || fields[0].isBlank())
			return null;
		try {
			CacheEntry entry = new CacheEntry(Paths.get(fields[0]), Category.valueOf(fields[1]));
			entry.state = EntryState.valueOf(fields[2]);
			entry.docState = fields[3].isEmpty() ? null : DocState.valueOf(fields[3]);
			entry.date = new Date(Long.parseLong(fields[4]));
			entry.title = fields[5].isEmpty() ? null : fields[5];
			entry.config = config;
			return entry;
		} catch (IllegalArgumentException e) {
			Log.logger.warn(Log.describe(e));
			return null;
		}
	}

	/** The entry as a line of the list file, its fields joined by the separator (see {@link #parse}). */
	public String toLine(String separator) {
		return String.join(separator, path.toString(), origin.getCategory().name(), state.name(),
				docState == null ? "" : docState.name(), String.valueOf(date == null ? 0 : date.getTime()),
				title == null ? "" : title);
	}

	/**
	 * The entry of the file when the current configuration's group of the category holds an instance
	 * imported from it (its title is the instance's name); null when none does.
	 */
	public static CacheEntry find(Path path, Category category) {
		Instance group = AppContext.getConfig().getDataRecord().getStatusGroup(category);
		Instance instance = Instance.findByPath(group, path);
		if (instance == null)
			return null;
		CacheEntry entry = create(path, category);
		entry.instance = instance;
		entry.title = instance.getName();
		return entry;
	}

	/** Reads the file's dates and size again (a missing file keeps them). */
	public void reload() {
		try {
			BasicFileAttributes attributes = Files.readAttributes(path, BasicFileAttributes.class);
			date = new Date(attributes.lastModifiedTime().toMillis());
			firstTime = new Date(attributes.creationTime().toMillis());
			size = attributes.size();
		} catch (IOException e) {
			Log.logger.debug(Log.describe(e));
		}
	}

	/** Takes the file fields (dates, size, origin, validation state) of the other entry of the same file. */
	public void copyFrom(CacheEntry other) {
		date = other.date;
		firstTime = other.firstTime;
		size = other.size;
		origin = other.origin;
		docState = other.docState;
	}

	public Path getPath() {
		return path;
	}

	public String getPathName() {
		return path.toString();
	}

	/** The file's name. */
	public String getName() {
		return path.getFileName().toString();
	}

	public Origin getOrigin() {
		return origin;
	}

	/** Notes the source of the entry's origin (its category stays). */
	public void setOrigin(String source) {
		origin = new Origin(origin.getCategory(), source);
	}

	/** Whether the file comes from this machine (not from a subscription). */
	public boolean isLocal() {
		return origin.getCategory() != Category.Subscriptions;
	}

	public Config getConfig() {
		return config;
	}

	public void setConfig(Config config) {
		this.config = config;
	}

	public EntryState getState() {
		return state;
	}

	/**
	 * The state; checked against the file first when asked: a file that is gone makes the entry
	 * DELETED, a file changed since it was taken makes it OUTDATED.
	 */
	public EntryState getState(boolean check) {
		if (check) {
			Date known = date;
			if (!Files.exists(path)) {
				state = EntryState.DELETED;
			} else {
				reload();
				if (isTracked() && known != null && date != null && date.after(known))
					state = EntryState.OUTDATED;
			}
		}
		return state;
	}

	public void setState(EntryState state) {
		this.state = state;
	}

	public DocState getDocState() {
		return docState;
	}

	/** @param notify whether the entry's document is marked changed (its instance stamped) */
	public void setState(DocState docState, boolean notify) {
		this.docState = docState;
		if (notify && instance != null)
			instance.stamp(new Date(), false);
	}

	/** The action that the entry calls for: ignore it, update it (it was taken before) or subscribe to it. */
	public NamedItem getAction() {
		return ignored ? NamedItem.IGNORE : isTracked() ? NamedItem.UPDATE : NamedItem.SUBSCRIBE;
	}

	/** Whether the file was taken before (its state is known against an import). */
	public boolean isTracked() {
		return state == EntryState.UP_TO_DATE || state == EntryState.OUTDATED;
	}

	/** Whether the file is taken and not ignored; @param upToDate whether its import must also be up to date */
	public boolean isSubscribed(boolean upToDate) {
		return isTracked() && !ignored && (!upToDate || state == EntryState.UP_TO_DATE);
	}

	public boolean isOutdated() {
		return state == EntryState.OUTDATED;
	}

	/** Whether the entry can be listed: it has a file and an origin. */
	public boolean isValid() {
		return path != null && origin.getCategory() != Category.NULL;
	}

	/** Whether the document's file was written. */
	public boolean isSaved() {
		return Files.exists(path);
	}

	/** The file's date; @param reload whether it is read from the file again first */
	public Date getDate(boolean reload) {
		if (reload)
			reload();
		return date;
	}

	/** The file's creation time; @param reload whether it is read from the file again first */
	public Date getFirstTime(boolean reload) {
		if (reload)
			reload();
		return firstTime;
	}

	/** The file's last change; @param reload whether it is read from the file again first */
	public Date getLastTime(boolean reload) {
		return getDate(reload);
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public long getSize() {
		return size;
	}

	public void setLastKnownSize(long size) {
		this.lastKnownSize = size;
	}

	public long getLastKnownSize() {
		return lastKnownSize;
	}

	/** What is known of the file: its size and dates. */
	public String getInfo() {
		return size + " " + date + " " + firstTime;
	}

	/** The entry's state, validation state and date, for the log. */
	public String getDetails() {
		return state + " " + docState + " " + date;
	}

	/** The document's title, revision and notes. */
	public String getSummary() {
		return getTitle() + " " + revision + " " + notes;
	}

	/** The document's title; the file's name when it has none. */
	public String getTitle() {
		return title != null ? title : getName();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The element that the document belongs to (null: none). */
	public Document3 getOwner() {
		return owner;
	}

	public void setOwner(Document3 owner) {
		this.owner = owner;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	/** The document's revision. */
	public String getVersion() {
		return revision;
	}

	public void setRevision(String revision) {
		this.revision = revision;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isIgnored() {
		return ignored;
	}

	public void setIgnored(boolean ignored) {
		this.ignored = ignored;
	}

	/** The instance that the file was imported into; @param create whether it is made when there is none */
	public Instance getInstance(boolean create) {
		if (instance == null && create) {
			instance = new Instance(AppContext2.getCurrent());
			instance.setName(getTitle(), false);
		}
		return instance;
	}

	/** Same as {@link #getInstance(boolean)}. */
	public Instance toInstance(boolean create) {
		return getInstance(create);
	}

	/** The item that shows the imported instance (null: none); @param create whether the instance is made */
	public Item2 getItem(boolean create) {
		Instance i = getInstance(create);
		return i == null ? null : i.getItem();
	}

	/** The source (configuration) that the file's group came from: the entry's configuration when it is one. */
	public ItemSource getSource() {
		return config instanceof ItemSource source ? source : null;
	}

	/** The project that the session runs (null when the session is no project). */
	public Project getProject() {
		return Session2.current() instanceof Project project ? project : null;
	}

	/** The id of the group that the file was imported as: the imported instance's (-1: none). */
	public int getGroupId() {
		return instance == null ? -1 : (int) instance.getId();
	}

	/** The group of the file in its project (null: none); @param create whether the instance is made first */
	public Group getGroup(boolean create) {
		getInstance(create);
		Project project = getProject();
		return project == null ? null : project.getGroups().getGroup(getGroupId());
	}

	@Override
	public String toString() {
		return getTitle();
	}
}
