package unnamed;

import geometry2.Matrix4;
import geometry2.MutablePoint3d;

/**
 * A result item of an import: a point of the scene with its code, text, note, source reference and
 * named attributes, placed under an instance of the document.
 */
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

	/**
	 * Places the item at the position.
	 *
	 * @param frame the configuration the position is given in (null: scene coordinates)
	 */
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

	/** @param append whether the text is added (on a new line) to the item's text */
	public void setText(String text, boolean notify, boolean append) {
		this.text = append && this.text != null ? this.text + "\n" + text : text;
		if (notify)
			markChanged(true);
	}

	public String getNote() {
		return note;
	}

	/** @param replace whether a note that the item has is replaced (else it is kept) */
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

	/** The named attribute's value (null when unset). */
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

	/** Places the item under the instance; @param reason the change's description (null: none) */
	public void setParent(Instance parent, String reason) {
		this.parent = parent;
	}

	/** @return the entry of the item's attached file, or null when it has none */
	public FileEntry getEntry() {
		String file = getAttachedFile();
		return file == null ? null : new FileEntry(Session2.current(), new java.io.File(file));
	}
}
