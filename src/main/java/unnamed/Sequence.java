package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Sequence {

	private final List<Appointment> items = new ArrayList<>();

	public int getItemCount() {
		return items.size();
	}

	public Object getItem() {
		return items.isEmpty() ? null : items.get(0);
	}

	public void add(Appointment appointment) {
		if (!items.contains(appointment)) {
			items.add(appointment);
		}
	}
}
