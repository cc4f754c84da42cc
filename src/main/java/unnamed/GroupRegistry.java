package unnamed;

import java.util.Collection;

public class GroupRegistry {

	private final Collection<Group> groups;

	public GroupRegistry(Collection<Group> groups) {
		this.groups = groups;
	}

	public Group getGroup(long id) {
		for (Group group : groups) {
			if (group.instance != null && group.instance.getId() == id)
				return group;
		}
		return null;
	}
}
