package unnamed;

import java.util.Collection;

/** The groups of pages that a project has loaded, found by the id of the instance that holds them. */
public class GroupRegistry {

	private final Collection<Group> groups;

	public GroupRegistry(Collection<Group> groups) {
		this.groups = groups;
	}

	/** The group whose instance has the id, or null. */
	public Group getGroup(long id) {
		for (Group group : groups) {
			if (group.instance != null && group.instance.getId() == id)
				return group;
		}
		return null;
	}
}
