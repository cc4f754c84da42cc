package unnamed;

/** What a key path found: the instance and the event of it that the path names (either may be null). */
public class Lookup {
	public Instance instance;
	public ClickEvent event;
}
