package unnamed;

public interface PageListener {

	void fire(PageEvent event);
}
