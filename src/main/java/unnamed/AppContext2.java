package unnamed;

/**
 * The application's context: the session that also holds the settings of its trees and the
 * bar of its running tasks.
 */
public class AppContext2 extends Session2 {
	private final PropertyMap treeSettings = new PropertyMap();

	public PropertyMap getTreeSettings() {
		return treeSettings;
	}

	public Sizes getSizes() {
		return Sizes.getInstance();
	}
}
