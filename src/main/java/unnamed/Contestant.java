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
	public geometry2.MutablePoint3d getPosition() {
		return marker == null ? new geometry2.MutablePoint3d() : new geometry2.MutablePoint3d(marker.getX(), marker.getY(), marker.getZ());
	}
}
