/*
 * Shows a tree table whose root comes from a TreeOwner and keeps it in step with sequence events:
 * additions, removals, clears and moves rebuild the view through refresh, while item changes only
 * repaint it when editing mode is off. The constructor records which column carries a looked-up
 * name, selectEntry selects and expands the row holding a given sequence or step and then switches
 * the frame's tab, and mousePressed turns the clicked row and column into a context menu for a
 * sequence, its appointment, a step, its document or its plan. The static block fills lookupKeys
 * before any instance is built.
 */
package unnamed;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;

import geometry2.Point2;
import javax.swing.tree.TreePath;

/**
 * Property tree view.
 *
 */
public class PropertyTreeView extends TreeHost implements SequenceListener, ItemChangeListener, ActionListener {
    /**
     * Set from the third entry of lookupKeys; the methods shown read lookupKeys directly instead.
     */
    private static final String lookupKey;
    /**
     * Supplies the root node through getRootNode; it is assigned only as the last step of the
     * constructor.
     */
    private TreeOwner owner = null;
    /**
     * While true, onItemChanged skips its repaint; the structural events still refresh.
     */
    private boolean editing;
    /**
     * Position of the column whose name equals lookupKeys[1], or -1 when no column matches.
     */
    private int index;

    private static final String[] lookupKeys;

    static {
        // Three slots, pre-filled with empty strings by Arrays.fill, so every entry is non-null
        // even if fewer segments are unpacked.
        String[] decoded = new String[3];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char segmentLength = '\t';
        // Starts at -1 because each pass increments it first, which steps over the length
        // character of the previous segment; the first segment spans 0 to 8 (length 9), its length
        // character sits at 9, and the next segment starts at 10.
        int offset = -1;
        java.util.Arrays.fill(decoded, "");
        if (packedLength > 0) while (true) {
            offset++;
            char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
            int pos = 0;

            // every character is xored with 21 and a key cycling over 7 positions
            do {
                int key;

                switch (pos % 7) {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 117;
                    break;
                case 2:
                    key = 96;
                    break;
                case 3:
                    key = 45;
                    break;
                case 4:
                    key = 116;
                    break;
                case 5:
                    key = 105;
                    break;
                default:
                    key = 74;
                    break;
                }

                // The two constants merge into one mask per position, for example 21 ^ 110 = 123
                // at position 0.
                chars[pos] = (char) (chars[pos] ^ (21 ^ key));
                pos++;
            } while (pos < chars.length);

            // Interning makes equal keys share one instance; the column lookup still compares them
            // with equals.
            decoded[count++] = new String(chars).intern();

            // the character after each segment holds the length of the next one
            if ((offset += segmentLength) < packedLength) {
                segmentLength = packed.charAt(offset);
                continue;
            }

            break;
        }

        lookupKeys = decoded;
        lookupKey = lookupKeys[2];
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
    public PropertyTreeView(TreeOwner model, ColumnTreeModel nm, String[] s,
            PropertyMap o, boolean b, int i, PropertyMap n,
            PropertyMap x, ArrayList<PropertyMap> j, PropertyMap settings) {
        super(nm, o, b, i, n, x, j, settings);
        String editorVariable = StepElement.getEditorVariable();
        editing = false;
        index = -1;
        String[] columnNames = nm.getColumnNames().toArray(new String[0]);
        if (columnNames != null) {
            int col = 0;
            // with an editor variable the first column is compared before the bounds check
            boolean skipCheck = editorVariable != null;

            // Each match overwrites index, so the last matching column wins: matches at columns 1
            // and 3 leave index at 3.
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
     * Select sequence or step.
     *
     * @param j
     *            Parent
     * @param el
     *            Element to select
     */
    public void selectEntry(MainFrame4 j, StepElement el) {
        String editorVariable = StepElement.getEditorVariable();

        // Without an element or a frame there is nothing to find and no tabs to switch, so the
        // method returns without touching the selection.
        if (el == null || j == null) {
            return;
        }

        int row = 0;
        // with an editor variable the first row is visited before the bounds check
        boolean skipCheck = editorVariable != null;

        while (skipCheck || row < getRowCount()) {
            TreePath path = getPathForRow(row);
            TreeItem obj = (TreeItem) path.getLastPathComponent();
            NodeWrapper node = obj.getNode();

            if ((node.getValue() instanceof Sequence && (Sequence) node.getValue() == el)
                    || (node.getValue() instanceof Step && (Step) node.getValue() == el)) {
                // setRowSelectionInterval replaces the current selection, so when the scan
                // continues past a match the last matching row is the one left selected.
                setRowSelectionInterval(row, row);
                expandPath(path);

                if (editorVariable == null) {
                    break;
                }
            }

            row++;
            skipCheck = false;
        }

        // The tab switch runs after the scan whether or not any row matched; the tab index is
        // looked up under lookupKeys[0].
        HashMap tm = j.getTabIndices();

        j.getTabs().setSelectedIndex((Integer) tm.get(lookupKeys[0]));
    }

    @Override
    public void keyTyped(KeyEvent event) {
    }

    @Override
    public void actionPerformed(ActionEvent event) {
    }

    @Override
    public void onItemAdded(SequenceEvent se) {
        refresh();
    }

    @Override
    public void onItemChanged(SequenceEvent se) {
        boolean whiteSpace = isEditingMode();

        if (whiteSpace) {
            return;
        }

        repaint();
    }

    @Override
    public void onItemRemoved(SequenceEvent se) {
        refresh();
    }

    @Override
    public void onItemsCleared(SequenceEvent se) {
        refresh();
    }

    @Override
    public void onItemMoved(SequenceEvent se) {
        refresh();
    }

    /**
     * A reset event is ignored, so the tree keeps its rows until another event arrives.
     */
    @Override
    public void onReset(SequenceEvent se) {
    }

    @Override
    protected FileNode getRootNode() {
        // Called by TreeHost to build the tree; it depends on owner, which the constructor sets
        // after the super call.
        return owner.getRoot();
    }

    @Override
    public void mousePressed(MouseEvent mev) {
        String editorVariable = StepElement.getEditorVariable();
        Point2 cp = new Point2(mev.getX(), mev.getY());
        Point vp = new Point(mev.getX(), mev.getY());
        // Row and column come from the cursor position, not from the current selection, so the
        // menu targets the cell actually clicked.
        int r = rowAtPoint(vp);
        int c = columnAtPoint(vp);
        TreePath p = getPathForRow(r);

        // A click below the last row has no path and is ignored.
        if (p == null) {
            return;
        }

        TreeItem obj = (TreeItem) p.getLastPathComponent();
        NodeWrapper node = obj.getNode();

        // The active event is updated for every button, before the button filter below.
        if (node.getValue() instanceof Step) {
            Document3 doc = ((Step) node.getValue()).getDocument();

            if (doc instanceof Event3) {
                Session3.getInstance().setActiveEvent((Event3) doc);
            }
        }

        // Right clicks always go on to the menus; left clicks go on only when an editor variable
        // is set; other buttons stop here.
        switch (mev.getButton()) {
        case MouseEvent.BUTTON1: {
            if (editorVariable == null) {
                return;
            }

            break;
        }

        case MouseEvent.BUTTON3: {
            break;
        }

        default:
            return;
        }

        if (node.getValue() instanceof Sequence) {
            Sequence sq = (Sequence) node.getValue();

            // Column 3 offers a menu only for a sequence whose item is an Appointment; any other
            // item ends the handling.
            if (c == 3) {
                if (!(sq.getItem() instanceof Appointment sae)) {
                    return;
                }

                ContextMenu menu = new ContextMenu(
                        mev.getComponent(), sae, (int) cp.x, (int) cp.y);

                menu.open();

                if (editorVariable == null) {
                    return;
                }
            }

            // When the scan continues after the column 3 menu, this check returns, so a sequence
            // row opens at most one of its two menus per click.
            if (c != 0) {
                return;
            }

            ContextMenu menu = new ContextMenu(
                    mev.getComponent(), sq, (int) cp.x, (int) cp.y);

            menu.open();

            if (editorVariable == null) {
                return;
            }
        }

        if (node.getValue() instanceof Step) {
            Step des = (Step) node.getValue();

            // For a step, column 0 targets the step itself, column 1 its document and column 2 its
            // plan.
            if (c == 0) {
                ContextMenu menu = new ContextMenu(
                        mev.getComponent(), des, (int) cp.x, (int) cp.y);

                menu.open();

                if (editorVariable == null) {
                    return;
                }
            }

            if (c == 1) {
                Document3 ev = des.getDocument();

                // A step without a document gets no menu in column 1.
                if (ev == null) {
                    return;
                }

                ContextMenu menu = new ContextMenu(
                        mev.getComponent(), ev, (int) cp.x, (int) cp.y);

                menu.open();

                if (editorVariable == null) {
                    return;
                }
            }

            if (c == 2) {
                Plan construction = des.getPlan();

                // A missing plan silently opens nothing, unlike the document case, which returns.
                if (construction != null) {
                    ContextMenu menu = new ContextMenu(mev.getComponent(), construction, (int) cp.x, (int) cp.y);

                    menu.open();
                }
            }
        }
    }
}
