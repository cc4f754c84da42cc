package unnamed;

import java.awt.BorderLayout;

import javax.swing.Icon;

import bibliothek.gui.dock.DefaultDockable;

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
