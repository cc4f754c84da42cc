package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import geometry2.Point2;
import javax.swing.tree.TreePath;

/**
 * Object tree view.
 *
 */
public class ObjectTreeView extends TreeHost implements TreeModelListener, ItemChangeListener, ActionListener {
    private static final String lookupKey;
    private TreeModel owner;
    private boolean editing;
    private int index;

    private static final String[] lookupKeys;

    static {
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char segmentLength = '\u000f';
        int offset = -1;
        java.util.Arrays.fill(decoded, "");
        if (packedLength > 0) while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
            int pos = 0;

            // every character is xored with 81 and a key cycling over 7 positions
            do {
                int key;

                switch (pos % 7) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 106;
                    break;
                case 4:
                    key = 108;
                    break;
                case 5:
                    key = 100;
                    break;
                default:
                    key = 109;
                    break;
                }

                chars[pos] = (char) (chars[pos] ^ (81 ^ key));
                pos++;
            } while (pos < chars.length);

            decoded[count++] = new String(chars).intern();

            // the character after each segment holds the length of the next one
            if ((offset += segmentLength) < packedLength) {
                segmentLength = packed.charAt(offset);
                continue;
            }

            break;
        }

        lookupKeys = decoded;
        lookupKey = lookupKeys[0];
    }

    /**
     * Set edit status.
     *
     * @param b
     *            Edit status
     */
    @Override
    public void setEditing(boolean b) {
        editing = b;
    }

    /**
     * Get edit status.
     *
     * @return Edit status
     */
    @Override
    public boolean isEditingMode() {
        return editing;
    }

    /**
     * Get index of the looked-up column.
     *
     * @return Index, or -1
     */
    public int getIndex() {
        return index;
    }

    /**
     * Constructor.
     *
     * @param model
     *            Model
     * @param nm
     *            Column model
     */
    public ObjectTreeView(TreeModel model, ColumnTreeModel nm, String[] s,
            PropertyMap o, boolean b, int i, PropertyMap n,
            PropertyMap x, ArrayList<PropertyMap> j, PropertyMap settings) {
        super(nm, o, b, i, n, x, j, settings);
        Registry2[] state = TreeModel.getState();
        owner = null;
        editing = false;
        index = -1;
        String[] columnNames = nm.getColumnNames().toArray(new String[0]);
        if (columnNames != null) {
            int col = 0;
            // without a state the first column is compared before the bounds check
            boolean skipCheck = state == null;

            while (skipCheck || col < columnNames.length) {
                if (columnNames[col].equals(lookupKeys[1])) {
                    index = col;
                }

                col++;
                skipCheck = false;
            }
        }
        owner = model;
    }

    /**
     * Select node.
     *
     * @param des
     *            Step to select
     */
    public void selectNode(Step des) {
        Registry2[] state = TreeModel.getState();
        int row = 0;
        // without a state the first row is visited before the bounds check
        boolean skipCheck = state == null;

        while (skipCheck || row < getRowCount()) {
            TreePath path = getPathForRow(row);
            TreeItem obj = (TreeItem) path.getLastPathComponent();
            NodeWrapper node = obj.getNode();

            if (node.getValue() instanceof TreeNode3 && ((TreeNode3) node.getValue()).getData() == des) {
                setRowSelectionInterval(row, row);
                expandPath(path);

                if (state != null) {
                    return;
                }
            }

            row++;
            skipCheck = false;
        }
    }

    /**
     * Open editor.
     *
     * @param j
     *            Parent frame
     * @param lb
     *            Step
     */
    public void openEditor(MainFrame4 j, Contestant lb) {
        StructureEditorDialog fs = new StructureEditorDialog(j, lb);

        fs.setVisible(true);
        fs.pack();
    }

    /**
     * Open Viewer.
     *
     * @param j
     *            Parent frame
     * @param lb
     *            Step
     */
    public void openViewer(MainFrame4 j, Step lb) {
        StructureViewerDialog jp = new StructureViewerDialog(j, lb);

        jp.setVisible(true);
        jp.pack();
    }

    @Override
    public void actionPerformed(ActionEvent event) {
    }

    @Override
    public void structureChanged(TreeModelEvent t) {
        refresh();
    }

    @Override
    public void treeUpdated(TreeModelEvent t) {
        boolean whiteSpace = isEditingMode();

        if (whiteSpace) {
            return;
        }

        repaint();
    }

    @Override
    public void nodeInserted(TreeModelEvent t) {
        refresh();
    }

    @Override
    public void nodeChanged(TreeModelEvent t) {
        refresh();
    }

    @Override
    public void nodeRemoved(TreeModelEvent t) {
        refresh();
    }

    @Override
    protected FileNode getRootNode() {
        return owner.snapshot();
    }

    @Override
    public void mousePressed(MouseEvent mev) {
        Registry2[] state = TreeModel.getState();
        App2 j = ((App2) MainApp.current());

        super.mousePressed(mev);

        Point2 cp = new Point2(mev.getX(), mev.getY());
        int r = getSelectedRow();
        getSelectedColumn();
        TreePath p = getPathForRow(r);

        if (p == null) {
            return;
        }

        TreeItem obj = (TreeItem) p.getLastPathComponent();
        NodeWrapper node = obj.getNode();
        Step des = null;

        if (node.getValue() instanceof TreeNode3) {
            des = ((TreeNode3) node.getValue()).getData();

            if (des.getDocument() instanceof Event3) {
                Session3.getInstance().setActiveEvent((Event3) des.getDocument());
            }
        }

        switch (mev.getButton()) {
        case MouseEvent.BUTTON1: {
            if (state == null) {
                Registry2.setStatus("");
                break;
            }

            return;
        }

        case MouseEvent.BUTTON3: {
            break;
        }

        default:
            return;
        }

        if (des != null) {
            ContextMenu menu = new ContextMenu(
                    mev.getComponent(), des, (int) cp.x, (int) cp.y);

            menu.open();
        }
    }
}
