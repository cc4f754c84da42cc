package unnamed;

import java.awt.BorderLayout;

import javax.swing.Icon;

import bibliothek.gui.dock.DefaultDockable;

/**
 * The dockable that shows the page view; its title tells which page is shown.
 */
public class TitleLabel extends DefaultDockable {

	final bibliothek.util.Path id;

	public TitleLabel(bibliothek.util.Path id, Icon icon) {
		super(icon);
		this.id = id;
		setLayout(new BorderLayout());
	}

	public void setView(ViewPanel view) {
		add(view, BorderLayout.CENTER);
	}
}
