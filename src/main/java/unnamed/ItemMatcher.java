package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemMatcher {
	public final int id;
	private final List<Task> members = new ArrayList<>();

	ItemMatcher(int id) {
		this.id = id;
	}

	public static List<ItemMatcher> match(List<Task> tasks, double diameter, int minCount, double tolerance, double minShare,
			boolean sorted, double scale) {
		List<ItemMatcher> groups = new ArrayList<>();
		for (Task t : tasks) {
			ItemMatcher group = null;
			for (ItemMatcher g : groups) {
				Task first = g.members.get(0);
				if (Math.abs(2 * first.getRadius() - 2 * t.getRadius()) <= diameter
						&& AngleUtil.isAligned(first.getDirection(true), t.getDirection(true), Math.cos(tolerance), true)) {
					group = g;
					break;
				}
			}
			if (group == null)
				groups.add(group = new ItemMatcher(groups.size() + 1));
			group.members.add(t);
		}
		groups.removeIf(g -> g.members.size() < minCount);
		return groups.isEmpty() ? null : groups;
	}

	public String getName() {
		return members.get(0).getLabel();
	}

	public ClickEvent createItem(boolean mean, AppContext2 app, Credentials credentials, boolean select, boolean notify) {
		return Task.average(members, app, credentials);
	}
}
