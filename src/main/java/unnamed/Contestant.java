package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import geometry2.Matrix4;

/**
 * A member of a division (a step or timesheet): its texts, its time entries and its links to
 * other members.
 */
public class Contestant extends Slot implements Step {

	private Division division;
	private String id;
	private String name;
	private String note;
	private String remark;
	private String comment;
	private String type;
	private Catalog catalog;
	private Matrix4 transform;
	private final Calendar calendar = Calendar.getInstance();
	private final List<TimeEntry> entries = new ArrayList<>();
	private final List<Slot> links = new ArrayList<>();
	private final List<Contestant> backLinks = new ArrayList<>();
	private final Map<String, Object> values = new HashMap<>();

	/** Creates a member of {@code division} (added to it when not null). */
	public Contestant(Division division) {
		if (division != null) {
			division.addContestant(this);
		}
	}

	/** @return the division this member belongs to */
	public Division getParent() {
		return division;
	}

	public Division getDivision() {
		return division;
	}

	/** Moves this member into {@code division}. */
	public void setDivision(Division division) {
		if (this.division == division) {
			return;
		}
		if (this.division != null) {
			this.division.getMembers().remove(this);
		}
		this.division = division;
		if (division != null) {
			division.addContestant(this);
		}
	}

	/** @return the group shown with this member: its division */
	public Division getGroup() {
		return division;
	}

	/** @return the slot this member fills: its division */
	public Slot getSlot() {
		return division;
	}

	public Slot getCategory() {
		return getSlot();
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/** @return the key of this member: its id */
	public String getKey() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return name;
	}

	@Override
	public String getLabel() {
		return name;
	}

	public String getNote() {
		return note;
	}

	public String getRemark() {
		return remark;
	}

	public String getComment() {
		return comment;
	}

	public String getType() {
		return type;
	}

	/** @return the value stored under {@code key}, or null */
	public Object getValue(String key) {
		return values.get(key);
	}

	/** @return whether a value is stored under {@code key} */
	public boolean getStatus(String key) {
		return values.containsKey(key);
	}

	public Catalog getCatalog() {
		return catalog;
	}

	public void setCatalog(Catalog catalog) {
		this.catalog = catalog;
	}

	/** @return the member's own transform, or null when it has none */
	public Matrix4 getTransform() {
		return transform;
	}

	public void setTransform(Matrix4 transform) {
		this.transform = transform;
	}

	/** @return the date of this member (its creation time unless changed) */
	public Calendar getCalendar() {
		return calendar;
	}

	/** @return the time entries, in order; the list is the member's own */
	public List<TimeEntry> getEntries() {
		return entries;
	}

	/** @return the members this one is linked to */
	public List<Slot> getLinks() {
		return links;
	}

	/** @return the members linked to this one */
	public List<Contestant> getBackLinks() {
		return backLinks;
	}

	public void addLink(Contestant other) {
		if (!links.contains(other)) {
			links.add(other);
		}
	}

	private Document3 document;
	private Object sourceRef;

	/** Binds this member to a project element. */
	public void bindDocument(Document3 document) {
		this.document = document;
	}

	/** @return the project element this member is bound to, or null */
	@Override
	public Document3 getDocument() {
		return document;
	}

	/** @return the plan this member belongs to: its division */
	@Override
	public Plan getPlan() {
		return division;
	}

	public void setSourceRef(Object sourceRef) {
		this.sourceRef = sourceRef;
	}

	public Object getSourceRef() {
		return sourceRef;
	}

	private final Poses poses = new Poses();
	private Marker marker;

	/** @return the six poses of this member (a structure) */
	public Poses getPoses() {
		return poses;
	}

	public void setDocument(Document3 document) {
		bindDocument(document);
	}

	/** Sets the marker of this member's centre (its offset from the origin). */
	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	public Marker getMarker() {
		return marker;
	}

	/** @return the offset of this member's marker, or the origin when it has none */
	private long value;

	/** @return the item's duration, in milliseconds */
	public long getValue() {
		return value;
	}

	public boolean hasTarget() {
		return marker != null;
	}

	/** @return the name of the marker the item is hooked to */
	public String getTarget() {
		return marker == null ? null : marker.getLabel();
	}

	/** @return the item's translation from its division's, or null when either has no transform */
	public Matrix4 getOffsetTransform() {
		Matrix4 base = division == null ? null : division.getTransform();
		if (transform == null || base == null)
			return null;
		Matrix4 offset = new Matrix4();
		offset.setIdentity();
		offset.m03 = transform.m03 - base.m03;
		offset.m13 = transform.m13 - base.m13;
		offset.m23 = transform.m23 - base.m23;
		return offset;
	}

	/** @return a copy of the element's transform (identity when it has none) */
	public static Matrix4 computeTransform(PropertyMap properties, Document3 element) {
		Matrix4 m = new Matrix4();
		m.setIdentity();
		if (element != null && element.getTransform() != null)
			m.set(element.getTransform());
		return m;
	}

	/**
	 * Takes the edited values: duration, name, catalog, element (its transform times the matrix),
	 * and the linked items.
	 */
	public void submit(long value, String name, Catalog catalog, Document3 element, PropertyMap properties,
			geometry2.Matrix matrix, java.util.ArrayList<Contestant> items) {
		this.value = value;
		this.name = name;
		this.catalog = catalog;
		if (element != null) {
			bindDocument(element);
			Matrix4 m = computeTransform(properties, element);
			m.mul(new Matrix4(matrix));
			this.transform = m;
		}
		if (items != null)
			for (Contestant item : items)
				addLink(item);
	}

	/** Writes the item's transform to its element. */
	public void flush() {
		if (document != null && transform != null)
			document.applyTransform(new geometry2.Matrix(transform), document.getProperties(), true, true, true);
	}

	/** Takes the element's transform back into the item. */
	public void refresh() {
		if (document != null && document.getTransform() != null)
			transform = computeTransform(null, document);
	}

	public geometry2.MutablePoint3d getPosition() {
		return marker == null ? new geometry2.MutablePoint3d() : new geometry2.MutablePoint3d(marker.getX(), marker.getY(), marker.getZ());
	}

	private final List<HistoryRecord> history = new ArrayList<>();

	/** @return the history records of this member, in order; the list is the member's own */
	public List<HistoryRecord> getHistory() {
		return history;
	}
}
