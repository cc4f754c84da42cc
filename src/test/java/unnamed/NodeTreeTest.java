package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class NodeTreeTest {

	private static NodeTreeListener recorder(List<String> calls) {
		return new NodeTreeListener() {
			public void onNodeInserted(EventArgs e) { calls.add("inserted"); }
			public void onNodeRemoved(EventArgs e) { calls.add("removed"); }
			public void onNodeMoved(EventArgs e) { calls.add("moved"); }
			public void onNodeChanged(EventArgs e) { calls.add("changed"); }
			public void onNodeUpdated(EventArgs e) { calls.add("updated"); }
		};
	}

	@Test
	void aModifiedItemIsReportedAsAChangedNode() {
		NodeTree tree = new NodeTree(new EditorController(), new AppContext2(), List.of(new ItemEntry()));
		List<String> calls = new ArrayList<>();
		tree.addNodeListener(recorder(calls));
		Event2 event = new Event2();
		event.put("", new EditorController());

		tree.onItemModified(event);

		assertEquals(List.of("changed"), calls);
	}

	@Test
	void removingANestedEntryRemovesTheDirectChildThatHoldsIt() {
		ItemEntry outer = new ItemEntry();
		ItemEntry nested = new ItemEntry();
		NodeTree tree = new NodeTree(new EditorController(), new AppContext2(), List.of(outer));
		TreeNode2 child = tree.getRootNode().getChildren().get(0);
		child.addChild(nested);

		tree.getRootNode().removeNode(nested);

		assertEquals(0, tree.getRootNode().getChildren().size());
		assertSame(nested, child.getChildren().get(0).getData());
	}
}
