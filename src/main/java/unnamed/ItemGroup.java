package unnamed;

import java.awt.BorderLayout;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import net.miginfocom.swing.MigLayout;

public class ItemGroup implements PanelItem {

	private final Translator label;
	private final int columns;
	private final LayoutBuilder layout;
	private final PanelItem[] items;
	private AtomicBoolean expanded;

	public ItemGroup(Translator label, int columns, LayoutBuilder layout, PanelItem... items) {
		this.label = label;
		this.columns = columns;
		this.layout = layout;
		this.items = items;
	}

	public ItemGroup(Translator label, int columns, PanelItem... items) {
		this(label, columns, null, items);
	}

	public ItemGroup(Translator label, PanelItem[] items) {
		this(label, 0, null, items);
	}

	public ItemGroup(Translator label, List<PanelItem> items) {
		this(label, 0, null, items.toArray(new PanelItem[0]));
	}

	public ItemGroup bindExpanded(AtomicBoolean expanded) {
		this.expanded = expanded;
		return this;
	}

	@Override
	public JComponent createComponent() {
		MigLayout mig = layout == null ? new MigLayout("insets 0") : layout.build();
		String wrap = "wrap " + Math.max(1, columns);
		String constraints = (String) mig.getLayoutConstraints();
		mig.setLayoutConstraints(constraints == null || constraints.isBlank() ? wrap : constraints + ", " + wrap);
		JPanel content = new JPanel(mig);
		String cell = layout == null ? "" : layout.getComponentConstraints();
		for (PanelItem item : items) {
			if (item != null)
				content.add(item.createComponent(), cell);
		}
		String title = OptionItem.text(label);
		if (expanded == null) {
			if (!title.isEmpty()) {
				content.setBorder(BorderFactory.createTitledBorder(title));
			}
			return content;
		}
		JPanel group = new JPanel(new BorderLayout());
		JToggleButton toggle = new JToggleButton(title, expanded.get());
		content.setVisible(expanded.get());
		toggle.addActionListener(e -> {
			expanded.set(toggle.isSelected());
			content.setVisible(toggle.isSelected());
			group.revalidate();
		});
		group.add(toggle, BorderLayout.NORTH);
		group.add(content, BorderLayout.CENTER);
		return group;
	}

	@Override
	public void appendDescription(List<String> lines, int depth) {
		String title = OptionItem.text(label);
		if (!title.isEmpty()) {
			lines.add("  ".repeat(depth) + title);
		}
		for (PanelItem item : items) {
			if (item != null)
				item.appendDescription(lines, title.isEmpty() ? depth : depth + 1);
		}
	}
}
