package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JColorChooser;

public class ColorChooserButton extends JButton {

	private static final long serialVersionUID = 1L;

	private Color color = Color.BLACK;
	private final List<ActionListener> colorListeners = new ArrayList<>();

	public ColorChooserButton() {
		setPreferredSize(new Dimension(24, 24));
		setFocusable(false);
		addActionListener(e -> {
			Color chosen = JColorChooser.showDialog(this, getToolTipText(), color);
			if (chosen != null) {
				setColor(chosen);
				ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "color");
				for (ActionListener l : colorListeners) {
					l.actionPerformed(event);
				}
			}
		});
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
		repaint();
	}

	public void addColorListener(ActionListener listener) {
		colorListeners.add(listener);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(color);
		g.fillRect(4, 4, getWidth() - 8, getHeight() - 8);
	}
}
