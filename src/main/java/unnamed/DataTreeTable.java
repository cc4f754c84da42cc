package unnamed;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTreeTable;

public class DataTreeTable extends JXTreeTable implements ItemChangeListener {
	private final ColumnTreeModel model;

	public DataTreeTable(DataDirectory directory, ColumnTreeModel model, PropertyMap iconPaths, boolean filterApplied, int sortColumn,
			PropertyMap properties, PropertyMap build, List<String> columnTypes, PropertyMap columnPositions) {
		super(model);
		this.model = model;
		WeakReference<DataTreeTable> tableRef = new WeakReference<>(this);
		ItemEvents.MODEL.addListener((type, item) -> {
			if (type == EventType.STRUCTURE_MODIFIED) {
				SwingUtilities.invokeLater(() -> {
					DataTreeTable table = tableRef.get();
					if (table != null) {
						table.model.reload();
						table.expandAll();
					}
				});
			}
		});
	}

	public void applySettings(PropertyMap settings) {
		for (Map.Entry<Object, Object> setting : settings.entrySet()) {
			putClientProperty(setting.getKey(), setting.getValue());
		}
	}

	@Override
	public void itemAdded(ItemChangeEvent e) {
		FilterNode filter = null;
		for (Object value : e.getItem().values()) {
			if (value instanceof FilterNode node) {
				filter = node;
			}
		}
		model.setFilter(filter);
		expandAll();
	}

	@Override
	public void itemRemoved(ItemChangeEvent e) {
		model.setFilter(null);
		expandAll();
	}
}
