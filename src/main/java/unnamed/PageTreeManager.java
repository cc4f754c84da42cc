package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdesktop.swingx.JXTreeTable;

public class PageTreeManager {

	final Listener owner;
	private final FileNode root = new FileNode();
	private final Map<Integer, PageHolder> holders = new HashMap<>();
	private final List<PageListener> listeners = new ArrayList<>();
	private TitleLabel titleLabel;

	public PageTreeManager(Listener owner) {
		this.owner = owner;
	}

	public void setPages(List<Page> pages) {
		root.removeAllChildren();
		holders.clear();
		for (int i = 0; i < pages.size(); i++) {
			Page page = pages.get(i);
			page.key = i;
			PageHolder holder = new PageHolder(page);
			holders.put(i, holder);
			root.add(holder);
		}
	}

	public FileNode getRoot() {
		return root;
	}

	public PageHolder holderFor(int key) {
		return holders.get(key);
	}

	public List<PageListener> getListeners() {
		return listeners;
	}

	public void setTreeTable(JXTreeTable table) {
		listeners.add(e -> table.repaint());
	}

	public void setTitleLabel(TitleLabel label) {
		this.titleLabel = label;
	}
}
