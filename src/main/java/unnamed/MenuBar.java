package unnamed;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MenuBar extends JMenuBar {

	private static final long serialVersionUID = 1L;

	public interface Handler {
		void apply(Object model, boolean save, boolean refresh);
	}

	final Object model;
	private final Handler handler;

	public MenuBar(Object model, Handler handler) {
		this.model = model;
		this.handler = handler;
		JMenu menu = new JMenu(Translator.translate("edit"));
		JMenuItem apply = new JMenuItem(Translator.translate("apply"));
		apply.addActionListener(new MenuBarApplyAction(this, model, "", apply));
		menu.add(apply);
		add(menu);
	}

	public Handler getHandler() {
		return handler;
	}
}
