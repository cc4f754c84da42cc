package unnamed;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/** The 3D tab of the view settings: the metric scale of the 3D models. */
public class QCPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public QCPanel(ComponentFrame frame) {
		JCheckBox metric = new JCheckBox(Translator.translate("metric"), Model3D.isMetricEnabled());
		metric.addActionListener(e -> Model3D.setMetricEnabled(metric.isSelected()));
		add(metric);
	}
}
