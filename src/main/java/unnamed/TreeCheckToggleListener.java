/*
 * Handles clicks on the check column (column 1) of a JXTreeTable. A left click flips the clicked
 * row's value: an inner node sets its own checked flag and passes the new value to each child's
 * state record. A leaf is set directly, or, with Ctrl or Alt held, is set apart from every other
 * record. The table is then locked until owner.applyChanges() completes.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

import org.jdesktop.swingx.JXTreeTable;

class TreeCheckToggleListener extends MouseAdapter {

    final TreePanel owner;
    private final JXTreeTable table;

    TreeCheckToggleListener(final TreePanel owner, final JXTreeTable table) {
        this.owner = owner;
        this.table = table;
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        Point point = new Point(e.getX(), e.getY());
        final int col = table.columnAtPoint(point);
        if (col != 1) return;

        final int r = table.rowAtPoint(point);
        // rowAtPoint returns a negative value when the click lands below the last row.
        if (r < 0) return;
        TreeNode node = (TreeNode) table.getPathForRow(r).getLastPathComponent();

        final List<TreeNodeState> markers = new LinkedList<>();

        // Nodes that have no state record are skipped, so the selection reaches only nodes that
        // owner.findState knows.
        final BiConsumer<TreeNode, Boolean> consumer = (ep, state) -> {
            TreeNodeState anode = findNode(ep);
            if (anode == null) return;

            markers.add(anode);

            anode.setSelected(state);
        };

        switch (e.getButton()) {
            case MouseEvent.BUTTON1:

                if (col == 1) {

                    // The cell's current Boolean value is inverted; for example, a cell showing
                    // true yields false.
                    boolean state = !(boolean) table.getValueAt(r, col);

                    if (!node.isLeaf()) {

                        node.setChecked(state);
                        node.getChildren().forEach(ep -> consumer.accept(ep, state));

                    } else if (e.isControlDown() || e.isAltDown()){

                        // Ctrl selects this node, Alt decides the state of all other nodes
                        consumer.accept(node, e.isControlDown());

                        // The clicked node's own record is excluded from the loop; when it has
                        // none (null), every record takes Alt's value. With Ctrl alone, the node
                        // ends selected and all others cleared. With Alt alone, the node is
                        // cleared and all others selected.
                        TreeNodeState ank = findNode(node);

                        for (TreeNodeState firstNode : owner.nodeStates.values())
                            if (firstNode != ank) firstNode.setSelected(e.isAltDown());
                    } else consumer.accept(node, state);

                    // thenRun runs only on normal completion, so if the future completes with an
                    // exception the table stays disabled.
                    table.setEnabled(false);
                    table.repaint();
                    CompletableFuture<?> cf = owner.applyChanges();
                    cf.thenRun(() -> table.setEnabled(true));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resolves a tree node to its state record through its key, via owner.findState.
     */
    private TreeNodeState findNode(final TreeNode node) {
        String uid = node.getKey();

        return owner.findState(uid);
    }
}
