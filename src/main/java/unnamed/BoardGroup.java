package unnamed;

import java.util.ArrayList;
import java.util.List;

public class BoardGroup {

	private final List<Board> boards = new ArrayList<>();

	public List<Board> getBoards() {
		return boards;
	}
}
