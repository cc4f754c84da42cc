package unnamed;

import java.util.List;

/**
 * A project element that holds items (the element a record history's step is bound to).
 */
public interface SceneObject extends Document3 {

	/** @return the element's items, in order */
	List<Item> getItems();
}
