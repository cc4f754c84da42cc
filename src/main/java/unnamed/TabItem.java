package unnamed;

public class TabItem {

	private final String title;
	private final String toolTip;

	public TabItem(String title, String toolTip) {
		this.title = title;
		this.toolTip = toolTip;
	}

	public String getTitle() {
		return title;
	}

	public String getToolTip() {
		return toolTip;
	}
}
