package unnamed;

import java.util.List;

/** What holds layers: the views that show them. */
public interface LayerOwner {
	List<LayerView> getViews();
}
