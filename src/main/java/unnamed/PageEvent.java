package unnamed;

public class PageEvent {

	private final PageHolder holder;
	private final Object detail;

	public PageEvent(PageHolder holder, Object detail) {
		this.holder = holder;
		this.detail = detail;
	}

	public Object getDetail() {
		return detail;
	}
}
