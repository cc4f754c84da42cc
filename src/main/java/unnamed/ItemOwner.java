package unnamed;

import java.util.List;

public interface ItemOwner {

	Object getScope();

	void runOn(List<Board> boards);

	void runOn(Board board);

	void refreshObject(Board board);
}
