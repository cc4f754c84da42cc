package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class FileTreeRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	private final Icon defaultIcon;
	private final int width;
	private final int height;

	public FileTreeRenderer(List<String> smallIconKeys, String iconFolder, int width, int height) {
		this.defaultIcon = smallIconKeys.isEmpty() ? null : IconLoader.load(iconFolder, smallIconKeys.get(0), 16);
		this.width = width;
		this.height = height;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		Object content = value instanceof FileNode node ? node.getContent() : value;
		super.getTreeCellRendererComponent(tree, content, selected, expanded, leaf, row, hasFocus);
		if (content instanceof FileEntry entry) {
			setText(entry.getTitle());
			Icon icon = entry.getIcon();
			setIcon(icon != null ? icon : defaultIcon);
		}
		setPreferredSize(new Dimension(width, height));
		return this;
	}
}
