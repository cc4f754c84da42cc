package unnamed;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JScrollPane;

import bibliothek.gui.dock.DefaultDockable;

public class TreeDockable extends DefaultDockable {

	final bibliothek.util.Path id;
	final ProjectEditor editor;

	public TreeDockable(bibliothek.util.Path id, Icon icon, ProjectEditor editor) {
		super(icon);
		this.id = id;
		this.editor = editor;
		setLayout(new BorderLayout());
	}

	public void setTreeTable(TreeTable3 table) {
		add(new JScrollPane(table), BorderLayout.CENTER);
	}
}
