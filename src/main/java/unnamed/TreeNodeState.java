package unnamed;

public class TreeNodeState {
	public final int index;
	private final String key;
	private boolean selected;

	public TreeNodeState(int index, String key) {
		this.index = index;
		this.key = key;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
