package unnamed;

import java.util.List;

/**
 * Source of shapes and labels.
 */
public interface ItemSource extends Config {
	List<SheetShape> getShapes();
	List<SheetLabel> getLabels();
	void refresh();
	Category getCategory();
}
