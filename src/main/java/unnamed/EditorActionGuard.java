package unnamed;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.ActionGuard;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.DockActionSource;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

public class EditorActionGuard implements ActionGuard {

	private final TitleLabel view;
	private final DefaultDockActionSource source;

	public EditorActionGuard(TitleLabel view, ProjectEditor editor) {
		this.view = view;
		SimpleButtonAction save = new SimpleButtonAction();
		save.setText("Save");
		save.addActionListener(e -> editor.save(editor.filePath));
		source = new DefaultDockActionSource(save);
	}

	@Override
	public boolean react(Dockable dockable) {
		return dockable == view;
	}

	@Override
	public DockActionSource getSource(Dockable dockable) {
		return source;
	}
}
