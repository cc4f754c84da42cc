package unnamed;

import java.util.List;

public interface LayerOwner {
	List<LayerView> getViews();
}
