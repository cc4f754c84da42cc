package unnamed;

import geometry2.Matrix4;
import geometry2.MutablePoint3d;

public class ResultItem2 extends Entity {

	private String code;
	private String text;
	private String note;
	private Clipboard2<?> source;
	private Instance parent;
	private final PropertyMap attributes = new PropertyMap();

	public ResultItem2() {
	}

	public ResultItem2(Session2 session, Credentials credentials) {
		super(session, credentials);
	}

	@Override
	public String getCode() {
		return code;
	}

	public void setCode(String code, boolean notify) {
		this.code = code;
		if (notify)
			markChanged(true);
	}

	public void setPosition(MutablePoint3d position, Config frame, boolean notify) {
		MutablePoint3d p = frame == null ? position : frame.toPoint(position.x, position.y, position.z, true);
		Matrix4 m = getMatrix();
		m.m03 = (float) p.x;
		m.m13 = (float) p.y;
		m.m23 = (float) p.z;
		setMatrix(m);
		if (notify)
			markChanged(true);
	}

	public String getText() {
		return text;
	}

	public void setText(String text, boolean notify, boolean append) {
		this.text = append && this.text != null ? this.text + "\n" + text : text;
		if (notify)
			markChanged(true);
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note, boolean notify, boolean replace) {
		if (replace || this.note == null)
			this.note = note;
		if (notify)
			markChanged(true);
	}

	public Clipboard2<?> getSource() {
		return source;
	}

	public void setSource(Clipboard2<?> source, boolean notify) {
		this.source = source;
		if (notify)
			markChanged(true);
	}

	public Object get(String key) {
		return attributes.get(key);
	}

	public void set(String key, Object value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, Object value, boolean notify) {
		set(key, value);
		if (notify)
			markChanged(true);
	}

	public Instance getParent() {
		return parent;
	}

	public void setParent(Instance parent, String reason) {
		this.parent = parent;
	}

	public FileEntry getEntry() {
		String file = getAttachedFile();
		return file == null ? null : new FileEntry(Session2.current(), new java.io.File(file));
	}
}
