package unnamed;

public interface TreeItem {
	NodeWrapper getNode();
}
