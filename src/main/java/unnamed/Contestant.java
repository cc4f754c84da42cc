package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import geometry2.Matrix4;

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

	public Contestant(Division division) {
		if (division != null) {
			division.addContestant(this);
		}
	}

	public Division getParent() {
		return division;
	}

	public Division getDivision() {
		return division;
	}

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

	public Division getGroup() {
		return division;
	}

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

	public Object getValue(String key) {
		return values.get(key);
	}

	public boolean getStatus(String key) {
		return values.containsKey(key);
	}

	public Catalog getCatalog() {
		return catalog;
	}

	public void setCatalog(Catalog catalog) {
		this.catalog = catalog;
	}

	public Matrix4 getTransform() {
		return transform;
	}

	public void setTransform(Matrix4 transform) {
		this.transform = transform;
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public List<TimeEntry> getEntries() {
		return entries;
	}

	public List<Slot> getLinks() {
		return links;
	}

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

	public void bindDocument(Document3 document) {
		this.document = document;
	}

	@Override
	public Document3 getDocument() {
		return document;
	}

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

	public Poses getPoses() {
		return poses;
	}

	public void setDocument(Document3 document) {
		bindDocument(document);
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	public Marker getMarker() {
		return marker;
	}

	private long value;

	public long getValue() {
		return value;
	}

	public boolean hasTarget() {
		return marker != null;
	}

	public String getTarget() {
		return marker == null ? null : marker.getLabel();
	}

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

	public static Matrix4 computeTransform(PropertyMap properties, Document3 element) {
		Matrix4 m = new Matrix4();
		m.setIdentity();
		if (element != null && element.getTransform() != null)
			m.set(element.getTransform());
		return m;
	}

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

	public void flush() {
		if (document != null && transform != null)
			document.applyTransform(new geometry2.Matrix(transform), document.getProperties(), true, true, true);
	}

	public void refresh() {
		if (document != null && document.getTransform() != null)
			transform = computeTransform(null, document);
	}

	public geometry2.MutablePoint3d getPosition() {
		return marker == null ? new geometry2.MutablePoint3d() : new geometry2.MutablePoint3d(marker.getX(), marker.getY(), marker.getZ());
	}

	private final List<HistoryRecord> history = new ArrayList<>();

	public List<HistoryRecord> getHistory() {
		return history;
	}
}
