package unnamed;

public interface LayerView {
	void addListener(ViewBoundsHolder listener);
}
