package unnamed;

import java.awt.BorderLayout;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

public class TreePanel extends JPanel implements Document {
	private static final long serialVersionUID = 1L;

	final Map<String, TreeNodeState> nodeStates = new LinkedHashMap<>();
	private final TreeNode root;
	private final JXTreeTable table;

	public TreePanel(TreeNode root) {
		super(new BorderLayout());
		this.root = root;
		addStates(root);
		table = new JXTreeTable(new AbstractTreeTableModel(root) {
			@Override
			public int getColumnCount() {
				return 2;
			}

			@Override
			public Class<?> getColumnClass(int column) {
				return column == 1 ? Boolean.class : String.class;
			}

			@Override
			public Object getValueAt(Object node, int column) {
				TreeNode n = (TreeNode) node;
				return column == 1 ? n.isChecked() : String.valueOf(n.getValue());
			}

			@Override
			public Object getChild(Object parent, int index) {
				return ((TreeNode) parent).getChildren().get(index);
			}

			@Override
			public int getChildCount(Object parent) {
				return ((TreeNode) parent).getChildren().size();
			}

			@Override
			public int getIndexOfChild(Object parent, Object child) {
				return ((TreeNode) parent).getChildren().indexOf(child);
			}
		});
		table.addMouseListener(new TreeCheckToggleListener(this, table));
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	private void addStates(TreeNode node) {
		String key = node.getKey();
		TreeNodeState state = new TreeNodeState(nodeStates.size(), key);
		state.setSelected(node.isChecked());
		nodeStates.put(key, state);
		node.getChildren().forEach(this::addStates);
	}

	JXTreeTable getTable() {
		return table;
	}

	TreeNodeState findState(String key) {
		return nodeStates.get(key);
	}

	CompletableFuture<?> applyChanges() {
		return CompletableFuture.runAsync(() -> {
			apply(root);
			table.repaint();
		}, SwingUtilities::invokeLater);
	}

	private boolean apply(TreeNode node) {
		TreeNodeState state = nodeStates.get(node.getKey());
		if (node.isLeaf()) {
			node.setChecked(state != null && state.isSelected());
			return node.isChecked();
		}
		boolean last = leavesChecked(node);
		if (node.isChecked() != last)
			select(node, node.isChecked());
		else if (state != null && state.isSelected() != last && !leafStatesChanged(node))
			select(node, state.isSelected());
		boolean checked = true;
		for (TreeNode child : node.getChildren())
			checked &= apply(child);
		node.setChecked(checked);
		if (state != null)
			state.setSelected(checked);
		return checked;
	}

	private static boolean leavesChecked(TreeNode node) {
		if (node.isLeaf())
			return node.isChecked();
		boolean checked = true;
		for (TreeNode child : node.getChildren())
			checked &= leavesChecked(child);
		return checked;
	}

	private boolean leafStatesChanged(TreeNode node) {
		if (node.isLeaf()) {
			TreeNodeState state = nodeStates.get(node.getKey());
			return state != null && state.isSelected() != node.isChecked();
		}
		return node.getChildren().stream().anyMatch(this::leafStatesChanged);
	}

	private void select(TreeNode node, boolean selected) {
		TreeNodeState state = nodeStates.get(node.getKey());
		if (state != null)
			state.setSelected(selected);
		node.getChildren().forEach(child -> select(child, selected));
	}

	Report report;

	public Report getReport() {
		return report;
	}
}
