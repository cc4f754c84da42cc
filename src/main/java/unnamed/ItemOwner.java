package unnamed;

import java.util.List;

/**
 * The owner of a board's item in a tree: the scope that its menu expressions are evaluated on, the
 * classification of boards, and the refresh of a board whose item was removed, detached or selected.
 */
public interface ItemOwner {

	Object getScope();

	/** Classifies the boards. */
	void runOn(List<Board> boards);

	/** Classifies the board with the boards of its sequence. */
	void runOn(Board board);

	void refreshObject(Board board);
}
