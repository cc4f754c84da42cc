package unnamed;

/** A view that shows layers; it keeps the listeners that hold each layer's bounds in it. */
public interface LayerView {
	void addListener(ViewBoundsHolder listener);
}
