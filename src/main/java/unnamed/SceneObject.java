package unnamed;

import java.util.List;

public interface SceneObject extends Document3 {

	List<Item> getItems();
}
