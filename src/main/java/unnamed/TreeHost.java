package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import org.jdesktop.swingx.JXTreeTable;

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

	protected abstract FileNode getRootNode();

	public ColumnTreeModel getTree() {
		return (ColumnTreeModel) getTreeTableModel();
	}

	public int rendererColumn() {
		return columns.indexOf(Context.getDefaultKey());
	}

	public void refresh() {
		ColumnTreeModel model = new ColumnTreeModel(getRootNode(), columns, properties);
		model.setFilter(filter);
		setTreeTableModel(model);
		expandAll();
	}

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
