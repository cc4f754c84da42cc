package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public final class PanelUtil {

	private static final int[] NO_FLAGS = new int[0];

	private PanelUtil() {
	}

	public static int[] flags() {
		return NO_FLAGS;
	}

	public static void update() {
		for (Window window : Window.getWindows()) {
			window.revalidate();
			window.repaint();
		}
	}

	public static void setEnabledTree(Component component, boolean enabled, Class<?> except) {
		if (except == null || !except.isInstance(component)) {
			component.setEnabled(enabled);
		}
		if (component instanceof Container container) {
			for (Component child : container.getComponents()) {
				setEnabledTree(child, enabled, except);
			}
		}
	}

	public static void setEnabled(Component component, boolean enabled) {
		setEnabledTree(component, enabled, null);
	}

	public static void setAllEnabled(Component component, boolean enabled) {
		setEnabledTree(component, enabled, null);
	}

	public static void setEnabledRecursive(Component component, boolean enabled) {
		setEnabledTree(component, enabled, null);
	}

	public static void setEnabledRecursively(Component component, boolean enabled) {
		setEnabledTree(component, enabled, null);
	}

	public static void setPanelEnabled(Component component, boolean enabled) {
		setEnabledTree(component, enabled, null);
	}

	public static void setTreeEnabled(Component component, boolean enabled) {
		setEnabledTree(component, enabled, null);
	}

	public static void addChangeListener(JTextComponent field, ChangeListener listener) {
		field.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				listener.stateChanged(new ChangeEvent(field));
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				listener.stateChanged(new ChangeEvent(field));
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				listener.stateChanged(new ChangeEvent(field));
			}
		});
	}

	public static Border createBorder(Color color, String title) {
		return BorderFactory.createTitledBorder(BorderFactory.createLineBorder(color, 2), title);
	}

	public static TitledBorder createTitledBorder(String title, Color color, int thickness, Font font) {
		return BorderFactory.createTitledBorder(BorderFactory.createLineBorder(color, thickness), title,
				TitledBorder.LEADING, TitledBorder.TOP, font);
	}

	public static String colorize(Color color, String text) {
		return String.format("<html><font color=\"#%06x\">%s</font></html>", color.getRGB() & 0xFFFFFF, text);
	}

	public static void setHighlight(JComponent component, int level) {
		component.setForeground(switch (level) {
			case 1 -> Color.BLUE;
			case 2 -> Color.ORANGE.darker();
			case 3 -> Color.RED;
			default -> null;
		});
	}

	public static void bindPath(Component owner, JLabel label, Path path) {
		label.setToolTipText(path.toString());
		label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		label.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try {
					Desktop.getDesktop().open(path.toFile());
				} catch (IOException | UnsupportedOperationException | IllegalArgumentException ex) {
					JOptionPane.showMessageDialog(owner, ex.getMessage(), "", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
	}

	public static void styleButton(String folder, String icon, int size, String tooltip, AbstractButton button) {
		button.setIcon(IconLoader.load(folder, icon, size));
		button.setToolTipText(tooltip);
	}

	public static LayoutBuilder plainLayout() {
		return new LayoutBuilder("insets 0", "[][grow,fill]", "");
	}

	public static LayoutBuilder menuLayout() {
		return new LayoutBuilder("insets 0, gap 0", "[grow,fill]", "");
	}

	public static LayoutBuilder colorLayout() {
		return new LayoutBuilder("insets 0", "[grow,fill]", "");
	}

	public static TransformInput createInput(PositionMode mode, Unit unit, float value, String name, String toolTip) {
		UnitSpinner spinner = new UnitSpinner(unit, value);
		spinner.setName(name);
		spinner.setToolTipText(toolTip);
		return new TransformInput(spinner);
	}
}
