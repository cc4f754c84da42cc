package unnamed;

/** A menu entry that carries a selected (checked) mark. */
public interface ToggleItem {

	void setSelected(boolean selected);

	boolean isSelected();
}
