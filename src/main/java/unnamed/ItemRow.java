package unnamed;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ItemRow extends JPanel {
	private static final long serialVersionUID = 1L;

	public ItemRow(LicenseFeature feature) {
		super(new BorderLayout(8, 0));
		add(new JLabel(feature.getName()), BorderLayout.CENTER);
		add(new JLabel(Integer.toString(feature.getCount())), BorderLayout.EAST);
	}
}
