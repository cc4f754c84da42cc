package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import org.jdesktop.swingx.JXTreeTable;

/**
 * A tree table of a project's elements: it shows its owner's tree snapshot in the columns of its
 * model, shows it afresh on {@link #refresh()}, and filters it by the filter that a
 * {@link FilterPanel} sends. Subclasses give the snapshot and take the mouse and keys.
 */
public abstract class TreeHost extends JXTreeTable implements ItemChangeListener, MouseListener, KeyListener {
	private static final long serialVersionUID = 1L;
	private final List<String> columns;
	private final List<String> properties;
	private FilterNode filter;

	protected TreeHost(ColumnTreeModel model, PropertyMap preferences, boolean filterApplied, int sortColumn,
			PropertyMap primary, PropertyMap secondary, ArrayList<PropertyMap> entries, PropertyMap settings) {
		super(model);
		this.columns = model.getColumnNames();
		this.properties = new ArrayList<>();
		for (int i = 0; i < model.getColumnCount(); i++) {
			properties.add(model.getColumnName(i));
		}
		addMouseListener(this);
		addKeyListener(this);
	}

	private boolean editing;

	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	public boolean isEditingMode() {
		return editing;
	}

	/** @return the owner's tree as it is now */
	protected abstract FileNode getRootNode();

	/** @return the model of the tree shown */
	public ColumnTreeModel getTree() {
		return (ColumnTreeModel) getTreeTableModel();
	}

	/** @return the column that shows the elements' progress (the column of the job key), or -1 */
	public int rendererColumn() {
		return columns.indexOf(Context.getDefaultKey());
	}

	/** Shows the owner's tree afresh, with the filter that is set. */
	public void refresh() {
		ColumnTreeModel model = new ColumnTreeModel(getRootNode(), columns, properties);
		model.setFilter(filter);
		setTreeTableModel(model);
		expandAll();
	}

	/** Shows only the nodes that the event's filter matches. */
	@Override
	public void itemAdded(ItemChangeEvent e) {
		filter = null;
		if (e.getItem() != null) {
			for (Object value : e.getItem().values()) {
				if (value instanceof FilterNode node) {
					filter = node;
				}
			}
		}
		getTree().setFilter(filter);
		expandAll();
	}

	/** Shows every node again. */
	@Override
	public void itemRemoved(ItemChangeEvent e) {
		filter = null;
		getTree().setFilter(null);
		expandAll();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}
}
