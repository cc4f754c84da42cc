package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class AlignedLayout implements LayoutManager {
	private final int alignment;

	public AlignedLayout(int alignment) {
		this.alignment = alignment;
	}

	@Override
	public void addLayoutComponent(String name, Component component) {
	}

	@Override
	public void removeLayoutComponent(Component component) {
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		Dimension size = new Dimension(0, 0);
		for (Component component : parent.getComponents()) {
			if (component.isVisible()) {
				Dimension preferred = component.getPreferredSize();
				size.width = Math.max(size.width, preferred.width);
				size.height += preferred.height;
			}
		}
		size.width += insets.left + insets.right;
		size.height += insets.top + insets.bottom;
		return size;
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		int width = parent.getWidth() - insets.left - insets.right;
		int y = insets.top;
		for (Component component : parent.getComponents()) {
			if (component.isVisible()) {
				Dimension preferred = component.getPreferredSize();
				int w = Math.min(preferred.width, width);
				component.setBounds(insets.left + alignment * (width - w) / 2, y, w, preferred.height);
				y += preferred.height;
			}
		}
	}
}
