package unnamed;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;

public class ButtonFactory {

	private final Translator text;
	private final Translator tooltip;
	private final List<?> icons;
	private final int size;
	private final EnableState state;
	private final boolean selected;
	private final Class<? extends AbstractButton> type;
	private final Action action;
	private final String folder;
	private final String command;
	private final ButtonGroup group;
	private final ActionListener listener;

	public ButtonFactory(Translator text, Translator tooltip, String icon, int size, EnableState state,
			boolean selected, Class<? extends AbstractButton> type) {
		this(text, tooltip, icon == null ? List.of() : List.of(icon), size, state, selected, type);
	}

	public ButtonFactory(Translator text, Translator tooltip, List<String> icons, int size, EnableState state,
			boolean selected, Class<? extends AbstractButton> type) {
		this(text, tooltip, null, icons, size, state, selected, type, null, null, null);
	}

	public ButtonFactory(Translator text, Translator tooltip, List<String> icons, int size, EnableState state,
			boolean selected, Class<? extends AbstractButton> type, String command, ButtonGroup group,
			ActionListener listener) {
		this(text, tooltip, null, icons, size, state, selected, type, command, group, listener);
	}

	public ButtonFactory(Translator text, Translator tooltip, String folder, List<String> icons, int size,
			EnableState state, boolean selected, Class<? extends AbstractButton> type, String command,
			ButtonGroup group, ActionListener listener) {
		this.folder = folder == null ? "" : folder;
		this.command = command;
		this.group = group;
		this.listener = listener;
		this.text = text;
		this.tooltip = tooltip;
		this.icons = icons == null ? List.of() : icons;
		this.size = size;
		this.state = state;
		this.selected = selected;
		this.type = type;
		this.action = new AbstractAction(textOf(text), icon(this.icons, 0, this.folder, size)) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// the button's own listeners do the work; the described action has none
			}
		};
		this.action.putValue(Action.SHORT_DESCRIPTION, textOf(tooltip));
	}

	public Action getAction() {
		return action;
	}

	public AbstractButton createComponent() {
		AbstractButton button;
		try {
			button = type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		style(button, text, folder, size, icons, command, listener, tooltip);
		if (group != null) {
			group.add(button);
		}
		button.setSelected(selected);
		button.setEnabled(state == EnableState.ENABLED);
		button.setVisible(state != EnableState.HIDDEN);
		return button;
	}

	public JMenuItem createMenuItem(Action menuAction) {
		JMenuItem item = new JMenuItem(menuAction);
		item.setText(textOf(text));
		item.setIcon(icon(icons, 0, folder, size));
		item.setToolTipText(textOf(tooltip));
		item.setEnabled(state == EnableState.ENABLED);
		return item;
	}

	public static JButton createButton(Translator text, String icon, String rolloverIcon, String pressedIcon,
			String disabledIcon, String folder, String selectedIcon, ActionListener action, Translator tooltip, int size) {
		return style(new JButton(), text, folder, size, icon, rolloverIcon, pressedIcon, disabledIcon, selectedIcon,
				action, tooltip);
	}

	public static JButton create(Translator text, String icon, String rolloverIcon, String pressedIcon,
			String disabledIcon, String folder, String selectedIcon, ActionListener action, Translator tooltip, int size) {
		return createButton(text, icon, rolloverIcon, pressedIcon, disabledIcon, folder, selectedIcon, action, tooltip, size);
	}

	public static JRadioButton createRadioButton(Translator text, String icon, String rolloverIcon, String pressedIcon,
			String disabledIcon, String folder, String selectedIcon, ActionListener action, Translator tooltip, int size) {
		return style(new JRadioButton(), text, folder, size, icon, rolloverIcon, pressedIcon, disabledIcon, selectedIcon,
				action, tooltip);
	}

	public static JRadioButton createActionRadioButton(Translator text, String icon, String rolloverIcon,
			String pressedIcon, String disabledIcon, String folder, String selectedIcon, ActionListener action,
			Translator tooltip, int size) {
		return createRadioButton(text, icon, rolloverIcon, pressedIcon, disabledIcon, folder, selectedIcon, action, tooltip, size);
	}

	public static JRadioButton createToggle(Translator text, String icon, String rolloverIcon, String pressedIcon,
			String disabledIcon, String folder, String selectedIcon, ActionListener action, Translator tooltip, int size) {
		return createRadioButton(text, icon, rolloverIcon, pressedIcon, disabledIcon, folder, selectedIcon, action, tooltip, size);
	}

	public static JButton createButton(Translator text, List<?> icons, String folder, String command,
			ActionListener action, Translator tooltip, int size) {
		return style(new JButton(), text, folder, size, icons, command, action, tooltip);
	}

	public static JRadioButton createRadioButton(Translator text, List<?> icons, String folder, String command,
			ActionListener action, Translator tooltip, int size) {
		return style(new JRadioButton(), text, folder, size, icons, command, action, tooltip);
	}

	public static JRadioButton createToggleButton(Translator text, List<?> icons, String folder, String command,
			ActionListener action, Translator tooltip, int size) {
		return createRadioButton(text, icons, folder, command, action, tooltip, size);
	}

	public static List<String> iconNames(String... names) {
		return new ArrayList<>(Arrays.asList(names));
	}

	public static List<String> labels(String... names) {
		return new ArrayList<>(Arrays.asList(names));
	}

	public static List<String> loadIcons(String[] names) {
		return new ArrayList<>(Arrays.asList(names));
	}

	public static List<String> loadToggleIcons(String icon, String selectedIcon) {
		return new ArrayList<>(Arrays.asList(icon, selectedIcon));
	}

	public static List<Object> iconList(Object... images) {
		return new ArrayList<>(Arrays.asList(images));
	}

	public static ActionListener action(Runnable task) {
		return e -> task.run();
	}

	public static Action createAction(Runnable task) {
		return new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				task.run();
			}
		};
	}

	private static <B extends AbstractButton> B style(B button, Translator text, String folder, int size, String icon,
			String rolloverIcon, String pressedIcon, String disabledIcon, String selectedIcon, ActionListener action,
			Translator tooltip) {
		style(button, text, folder, size, Arrays.asList(icon, selectedIcon, rolloverIcon), null, action, tooltip);
		if (pressedIcon != null) {
			button.setPressedIcon(IconLoader.load(folder, pressedIcon, size));
		}
		if (disabledIcon != null) {
			button.setDisabledIcon(IconLoader.load(folder, disabledIcon, size));
		}
		return button;
	}

	private static <B extends AbstractButton> B style(B button, Translator text, String folder, int size, List<?> icons,
			String command, ActionListener action, Translator tooltip) {
		String label = textOf(text);
		if (!label.isEmpty()) {
			button.setText(label);
		}
		Icon icon = icon(icons, 0, folder, size);
		if (icon != null) {
			button.setIcon(icon);
		}
		Icon selected = icon(icons, 1, folder, size);
		if (selected != null) {
			button.setSelectedIcon(selected);
			button.setPressedIcon(selected);
		}
		Icon rollover = icon(icons, 2, folder, size);
		if (rollover != null) {
			button.setRolloverIcon(rollover);
		}
		if (command != null) {
			button.setActionCommand(command);
		}
		if (action != null) {
			button.addActionListener(action);
		}
		String tip = textOf(tooltip);
		button.setToolTipText(tip.isEmpty() ? null : tip);
		return button;
	}

	private static Icon icon(List<?> icons, int index, String folder, int size) {
		Object entry = icons != null && index < icons.size() ? icons.get(index) : null;
		if (entry instanceof String name) {
			return IconLoader.load(folder, name, size);
		}
		if (entry instanceof Image image) {
			return new ImageIcon(image.getScaledInstance(size, size, Image.SCALE_SMOOTH));
		}
		return entry instanceof Icon icon ? icon : null;
	}

	private static String textOf(Translator translator) {
		return translator == null ? "" : translator.toString();
	}

	public static JRadioButton radioButton(Translator text, List<?> icons, String folder, String command,
			ActionListener action, Translator tooltip, boolean compact) {
		return createRadioButton(text, icons, folder, command, action, tooltip, compact ? 16 : 24);
	}
}
