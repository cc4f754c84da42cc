package unnamed;

public interface ToggleItem {

	void setSelected(boolean selected);

	boolean isSelected();
}
