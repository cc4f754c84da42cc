package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import geometry2.Matrix4;

public class Division extends Slot implements Plan {

	private String name;
	private final String id;
	private final String description;
	private final long value;
	private Matrix4 matrix;
	private SequenceKind kind;
	private final List<Slot> members = new ArrayList<>();
	private final Calendar calendar = Calendar.getInstance();

	public Division(String name, String id, String description, long value, Matrix4 matrix) {
		this.name = name;
		this.id = id;
		this.description = description;
		this.value = value;
		this.matrix = matrix;
	}

	public Division(Division source) {
		this(source.name, source.id, source.description, source.value, source.matrix);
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

	public Matrix4 getMatrix() {
		return matrix;
	}

	public void setMatrix(Matrix4 matrix) {
		this.matrix = matrix;
	}

	public SequenceKind getKind() {
		return kind;
	}

	public void setKind(SequenceKind kind) {
		this.kind = kind;
	}

	public Matrix4 getTransform() {
		return matrix;
	}

	public Calendar getCalendar() {
		return calendar;
	}

	public List<Slot> getMembers() {
		return members;
	}

	public List<Slot> getSteps() {
		return members;
	}

	public void setSteps(List<? extends Slot> steps) {
		members.clear();
		members.addAll(steps);
	}

	public void addContestant(Contestant contestant) {
		if (!members.contains(contestant)) {
			members.add(contestant);
		}
		if (contestant.getDivision() != this) {
			contestant.setDivision(this);
		}
	}

	public String getId() {
		return id;
	}

	private boolean active;

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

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
