package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SequenceStore {

	private final Project2 project;

	public SequenceStore(Project2 project) {
		this.project = project;
	}

	public List<Division> getAll() {
		return project != null ? project.getDivisions() : new ArrayList<>();
	}

	public String nextName() {
		int n = getAll().size() + 1;
		while (find(String.valueOf(n)) != null)
			n++;
		return String.valueOf(n);
	}

	private Division find(String name) {
		for (Division division : getAll())
			if (name.equals(division.getName()))
				return division;
		return null;
	}

	public void add(Division sequence) {
		if (!getAll().contains(sequence))
			getAll().add(sequence);
	}

	public void remove(Division sequence) {
		getAll().remove(sequence);
	}
}
