package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ContextMenu extends JPopupMenu {
	private static final long serialVersionUID = 1L;
	private final Component invoker;
	private final Object target;
	private final int x;
	private final int y;

	public ContextMenu(Component invoker, Object target, int x, int y) {
		this.invoker = invoker;
		this.target = target;
		this.x = x;
		this.y = y;
		JMenuItem title = new JMenuItem(String.valueOf(target));
		title.setEnabled(false);
		add(title);
		List<Entry> entries = new ArrayList<>();
		if (target instanceof Instance instance)
			MenuItems.addObjectItems(instance, entries);
		else if (target instanceof ClickEvent event)
			MenuItems.addEntityItems(event, entries);
		if (target instanceof Event3 element)
			ViewActionMenu.createEntries(entries, List.of(element), new MenuRequest(invoker), null);
		setInvoker(invoker);
		AppContext2 context = AppContext2.getCurrent();
		List<MenuAction> actions = null;
		if (context != null) {
			if (target instanceof Contestant)
				actions = ActionMenus.buildCollectionActions(this, context);
			else if (target instanceof Division)
				actions = ActionMenus.buildTrackActions(this, context);
			else if (target instanceof Catalog)
				actions = ActionMenus.buildItemActions(this, context);
			else if (target instanceof QueueChain)
				actions = ActionMenus.buildQueueActions(this, context);
			else if (invoker instanceof PageView)
				actions = ActionMenus.buildPageActions(this, context);
		}
		if (actions != null)
			entries.addAll(actions);
		addEntries(this, entries);
	}

	private static void addEntries(JComponent menu, List<Entry> entries) {
		for (Entry entry : entries) {
			if (entry instanceof ActionButton button) {
				JMenu sub = new JMenu(button.getLabel());
				sub.setIcon(button.getIcon());
				sub.setToolTipText(button.getHint());
				sub.addMouseListener(new MouseClickActionListener(button));
				addEntries(sub, button.getEntries());
				menu.add(sub);
			} else if (entry instanceof ItemBuilder check) {
				JCheckBoxMenuItem item = new JCheckBoxMenuItem(String.valueOf(check.getLabel()), check.isSelected());
				item.addActionListener(_ -> check.run());
				menu.add(item);
			} else if (entry instanceof ActionItem action) {
				JMenuItem item = new JMenuItem(String.valueOf(action.getLabel()));
				item.setToolTipText(action.getHint());
				item.setEnabled(action.isEnabled());
				item.addActionListener(_ -> action.run());
				menu.add(item);
			} else if (entry instanceof unnamed.Separator) {
				menu.add(new JPopupMenu.Separator());
			}
		}
	}

	public Object getTarget() {
		return target;
	}

	public void open() {
		show(invoker, x, y);
	}
}
