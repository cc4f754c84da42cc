package unnamed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Date;
import java.util.regex.Pattern;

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

	public static CacheEntry create(Path path, Category category) {
		return new CacheEntry(path.toAbsolutePath(), category);
	}

	public static CacheEntry create(Path path, Category category, Credentials credentials) {
		CacheEntry entry = create(path, category);
		entry.credentials = credentials;
		entry.config = credentials;
		return entry;
	}

	public static CacheEntry parse(String line, Config config) {
		String[] fields = line.split(Pattern.quote(SubscriptionTable.getEntrySeparator()), -1);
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

	public String toLine(String separator) {
		return String.join(separator, path.toString(), origin.getCategory().name(), state.name(),
				docState == null ? "" : docState.name(), String.valueOf(date == null ? 0 : date.getTime()),
				title == null ? "" : title);
	}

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

	public String getName() {
		return path.getFileName().toString();
	}

	public Origin getOrigin() {
		return origin;
	}

	public void setOrigin(String source) {
		origin = new Origin(origin.getCategory(), source);
	}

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

	public void setState(DocState docState, boolean notify) {
		this.docState = docState;
		if (notify && instance != null)
			instance.stamp(new Date(), false);
	}

	public NamedItem getAction() {
		return ignored ? NamedItem.IGNORE : isTracked() ? NamedItem.UPDATE : NamedItem.SUBSCRIBE;
	}

	public boolean isTracked() {
		return state == EntryState.UP_TO_DATE || state == EntryState.OUTDATED;
	}

	public boolean isSubscribed(boolean upToDate) {
		return isTracked() && !ignored && (!upToDate || state == EntryState.UP_TO_DATE);
	}

	public boolean isOutdated() {
		return state == EntryState.OUTDATED;
	}

	public boolean isValid() {
		return path != null && origin.getCategory() != Category.NULL;
	}

	public boolean isSaved() {
		return Files.exists(path);
	}

	public Date getDate(boolean reload) {
		if (reload)
			reload();
		return date;
	}

	public Date getFirstTime(boolean reload) {
		if (reload)
			reload();
		return firstTime;
	}

	public Date getLastTime(boolean reload) {
		return getDate(reload);
	}

	public void setDate(Date date) {
		this.date = date;
	}

	// An owner carries no date: the entry takes the date of its file
	public void setDate(Document3 owner) {
		reload();
	}

	public long getSize() {
		return size;
	}

	public void setLastKnownSize(long size) {
		this.lastKnownSize = size;
	}

	public String getInfo() {
		return size + " " + date + " " + firstTime;
	}

	public String getDetails() {
		return state + " " + docState + " " + date;
	}

	public String getSummary() {
		return getTitle() + " " + revision + " " + notes;
	}

	public String getTitle() {
		return title != null ? title : getName();
	}

	public void setTitle(String title) {
		this.title = title;
	}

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

	public Instance getInstance(boolean create) {
		if (instance == null && create) {
			instance = new Instance(AppContext2.getCurrent());
			instance.setName(getTitle(), false);
		}
		return instance;
	}

	public Instance toInstance(boolean create) {
		return getInstance(create);
	}

	public Item2 getItem(boolean create) {
		Instance i = getInstance(create);
		return i == null ? null : i.getItem();
	}

	public ItemSource getSource() {
		return config instanceof ItemSource source ? source : null;
	}

	public Project getProject() {
		return Session2.current() instanceof Project project ? project : null;
	}

	public int getGroupId() {
		return instance == null ? -1 : (int) instance.getId();
	}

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
