package unnamed;

import java.util.ArrayList;

public class TreeViewC extends TreeHost {
	private static final long serialVersionUID = 1L;
	private final ImageTree owner;

	public TreeViewC(ImageTree owner, ColumnTreeModel model, String[] columns, PropertyMap preferences, boolean filterApplied,
			int sortColumn, PropertyMap primary, PropertyMap secondary, ArrayList<PropertyMap> entries,
			PropertyMap settings) {
		super(model, preferences, filterApplied, sortColumn, primary, secondary, entries, settings);
		this.owner = owner;
	}

	@Override
	protected FileNode getRootNode() {
		return owner.getRoot();
	}
}
