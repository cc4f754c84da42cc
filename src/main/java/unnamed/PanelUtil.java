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

/** Static helpers for Swing panels: enabling whole trees, borders, highlights, text listeners. */
public final class PanelUtil {

	private static final int[] NO_FLAGS = new int[0];

	private PanelUtil() {
	}

	/** The interface flags in force; none are defined, so the array is empty (never null). */
	public static int[] flags() {
		return NO_FLAGS;
	}

	/** Lays out and repaints every open window. */
	public static void update() {
		for (Window window : Window.getWindows()) {
			window.revalidate();
			window.repaint();
		}
	}

	/** Enables or disables the component and everything inside it, except components of the given class (null: none). */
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

	/** Calls the listener on every change of the field's text, with the field as source. */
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

	/** A titled line border of the colour. */
	public static Border createBorder(Color color, String title) {
		return BorderFactory.createTitledBorder(BorderFactory.createLineBorder(color, 2), title);
	}

	/** A titled line border of the colour and thickness, with the title in the font. */
	public static TitledBorder createTitledBorder(String title, Color color, int thickness, Font font) {
		return BorderFactory.createTitledBorder(BorderFactory.createLineBorder(color, thickness), title,
				TitledBorder.LEADING, TitledBorder.TOP, font);
	}

	/** The text as HTML in the colour. */
	public static String colorize(Color color, String text) {
		return String.format("<html><font color=\"#%06x\">%s</font></html>", color.getRGB() & 0xFFFFFF, text);
	}

	/** Colours the component's text by level: 0 normal, 1 information, 2 warning, 3 error. */
	public static void setHighlight(JComponent component, int level) {
		component.setForeground(switch (level) {
			case 1 -> Color.BLUE;
			case 2 -> Color.ORANGE.darker();
			case 3 -> Color.RED;
			default -> null;
		});
	}

	/** Shows the path as the label's tooltip and opens it in the desktop's file manager on a click. */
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

	/** Gives the button the icon folder/name at the size and the tooltip. */
	public static void styleButton(String folder, String icon, int size, String tooltip, AbstractButton button) {
		button.setIcon(IconLoader.load(folder, icon, size));
		button.setToolTipText(tooltip);
	}

	/** The layout of a property row: a label, then its controls growing to the right. */
	public static LayoutBuilder plainLayout() {
		return new LayoutBuilder("insets 0", "[][grow,fill]", "");
	}

	/** The layout of a column of check boxes, as in a menu. */
	public static LayoutBuilder menuLayout() {
		return new LayoutBuilder("insets 0, gap 0", "[grow,fill]", "");
	}

	/** The layout of the colour and drawing options: rows of a label and its buttons. */
	public static LayoutBuilder colorLayout() {
		return new LayoutBuilder("insets 0", "[grow,fill]", "");
	}

	/** An input of a value (a length or an angle) in the unit, named, with the tool tip. */
	public static TransformInput createInput(PositionMode mode, Unit unit, float value, String name, String toolTip) {
		UnitSpinner spinner = new UnitSpinner(unit, value);
		spinner.setName(name);
		spinner.setToolTipText(toolTip);
		return new TransformInput(spinner);
	}
}
