package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class ObjectList implements ObjectEventListener {

	final MainFrame2 frame;
	private final Predicate<Board> filter;
	private final FileNode root = new FileNode();
	private final List<Board> boards = new ArrayList<>();
	private DataRecord dataRecord;
	private ObjectTable table;

	public ObjectList(Session2 project, MainFrame2 frame, Predicate<Board> filter) {
		this.frame = frame;
		this.filter = filter;
	}

	public void setDataRecord(DataRecord dataRecord) {
		this.dataRecord = dataRecord;
	}

	public FileNode getRootNode() {
		return root;
	}

	public void setTable(ObjectTable table) {
		this.table = table;
	}

	Board getBoard(FileNode node) {
		int i = root.getIndex(node);
		return i < 0 ? null : boards.get(i);
	}

	public void forEachObject(Consumer<Board> action) {
		new ArrayList<>(boards).forEach(action);
	}

	@Override
	public void objectAdded(Board board) {
		Credentials credentials = board.getCredentials();
		if (!filter.test(board) || credentials != null && credentials.getDataRecord() != dataRecord)
			return;
		boards.add(board);
		FileNode node = new FileNode();
		Item2 item = new Item2(board.getName(), board.getType(), board.properties);
		item.node = node;
		node.setContent(item);
		root.add(node);
		if (table != null)
			table.reload();
	}
}
