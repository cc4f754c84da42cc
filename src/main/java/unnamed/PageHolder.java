package unnamed;

public class PageHolder extends FileNode {

	private final Page page;

	public PageHolder(Page page) {
		this.page = page;
		setContent(page.title);
	}

	public Page getPage() {
		return page;
	}
}
