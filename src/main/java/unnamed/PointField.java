package unnamed;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PointField extends JPanel {

	private static final long serialVersionUID = 1L;

	public PointField(String label) {
		super(new FlowLayout(FlowLayout.LEFT, 2, 0));
		add(new JLabel(label));
		add(new JTextField(6));
	}
}
