package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;

public class CheckListener implements ActionListener {

	private final ItemPropertiesPanel panel;

	public CheckListener(ItemPropertiesPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (((AbstractButton) e.getSource()).isSelected())
			panel.add(panel.mainPanel, "wrap");
		else
			panel.remove(panel.mainPanel);
		panel.revalidate();
		panel.repaint();
	}
}
