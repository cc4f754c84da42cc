package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import geometry2.Matrix4;

/**
 * A group of contestants (the steps of a sequence), with its name and date.
 */
public class Division extends Slot implements Plan {

	private String name;
	private final String id;
	private final String description;
	private final long value;
	private Matrix4 matrix;
	private SequenceKind kind;
	private final List<Slot> members = new ArrayList<>();
	private final Calendar calendar = Calendar.getInstance();

	/**
	 * @param value  the group's duration
	 * @param matrix the group's transform, or null
	 */
	public Division(String name, String id, String description, long value, Matrix4 matrix) {
		this.name = name;
		this.id = id;
		this.description = description;
		this.value = value;
		this.matrix = matrix;
	}

	/** A new division like the source: its name, id, description, value and matrix. */
	public Division(Division source) {
		this(source.name, source.id, source.description, source.value, source.matrix);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** @return the group's title: its name */
	public String getTitle() {
		return name;
	}

	@Override
	public String getLabel() {
		return name;
	}

	/** @return the group's transform, or null */
	public Matrix4 getMatrix() {
		return matrix;
	}

	public void setMatrix(Matrix4 matrix) {
		this.matrix = matrix;
	}

	/** @return the kind of sequence, or null when none was set */
	public SequenceKind getKind() {
		return kind;
	}

	public void setKind(SequenceKind kind) {
		this.kind = kind;
	}

	public Matrix4 getTransform() {
		return matrix;
	}

	/** @return the date of the group (its creation time unless changed) */
	public Calendar getCalendar() {
		return calendar;
	}

	/** @return the members, in order; the list is the group's own */
	public List<Slot> getMembers() {
		return members;
	}

	/** @return the steps of the group: its members */
	public List<Slot> getSteps() {
		return members;
	}

	/** Replaces the members by {@code steps}. */
	public void setSteps(List<? extends Slot> steps) {
		members.clear();
		members.addAll(steps);
	}

	/** Adds a member and makes this group its division. */
	public void addContestant(Contestant contestant) {
		if (!members.contains(contestant)) {
			members.add(contestant);
		}
		if (contestant.getDivision() != this) {
			contestant.setDivision(this);
		}
	}

	/** @return the group's id, or null */
	public String getId() {
		return id;
	}

	private boolean active;

	/** @return whether the group is switched on (see {@link EntryActions#setEntryActive}) */
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Shows the group afresh: with {@code steps} each member takes its element's transform back.
	 * The only caller (the division's menu) gives no source.
	 */
	public void refresh(Division source, boolean steps) {
		if (steps) {
			for (Slot member : members) {
				if (member instanceof Contestant contestant) {
					contestant.refresh();
				}
			}
		}
	}
}
