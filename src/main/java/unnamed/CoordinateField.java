package unnamed;

import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

import geometry2.MutablePoint3d;
import geometry2.Point3;
import net.miginfocom.swing.MigLayout;

public class CoordinateField extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JFormattedTextField[] fields = new JFormattedTextField[3];

	public CoordinateField(Translator title, boolean titled, PositionMode mode, EnableState state, ActionListener listener) {
		super(new MigLayout("insets 0", "[grow][grow][grow]", ""));
		if (titled) {
			setBorder(BorderFactory.createTitledBorder(title.toString()));
		}
		for (int i = 0; i < fields.length; i++) {
			fields[i] = new JFormattedTextField(0.0d);
			fields[i].setColumns(10);
			fields[i].setEditable(state == EnableState.ENABLED);
			if (listener != null) {
				fields[i].addActionListener(listener);
			}
			add(fields[i], "growx");
		}
		setVisible(state != EnableState.HIDDEN);
	}

	public void setPosition(Point3 position) {
		fields[0].setValue(position.getX());
		fields[1].setValue(position.getY());
		fields[2].setValue(position.getZ());
	}

	public void setValue(MutablePoint3d position) {
		setPosition(position);
	}

	public MutablePoint3d getValue() {
		return new MutablePoint3d(number(0), number(1), number(2));
	}

	private double number(int index) {
		return ((Number) fields[index].getValue()).doubleValue();
	}
}
