package unnamed;

public class Lookup {
	public Instance instance;
	public ClickEvent event;
}
