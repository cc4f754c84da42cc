package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A group of boards of the scene, whose labels pair boards across groups. */
public class BoardGroup {

	private final List<Board> boards = new ArrayList<>();

	/** The group's boards; the list is the group's own. */
	public List<Board> getBoards() {
		return boards;
	}
}
