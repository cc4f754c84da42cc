package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A schedule of appointments, in the order they were added.
 */
public class Sequence {

	private final List<Appointment> items = new ArrayList<>();

	public int getItemCount() {
		return items.size();
	}

	/** @return the first appointment, or null when there is none */
	public Object getItem() {
		return items.isEmpty() ? null : items.get(0);
	}

	/** Adds an appointment that the schedule does not hold yet. */
	public void add(Appointment appointment) {
		if (!items.contains(appointment)) {
			items.add(appointment);
		}
	}
}
