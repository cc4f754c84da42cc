package unnamed;

import java.util.Locale;

public final class Formatter2 {

	private Formatter2() {
	}

	public static String format(double value) {
		return String.format(Locale.ROOT, "%.3f", value);
	}

	public static String format(long millis) {
		return formatDuration(millis);
	}

	public static String formatDuration(long millis) {
		long s = Math.abs(millis) / 1000L;
		return String.format(Locale.ROOT, "%s%d:%02d:%02d", millis < 0 ? "-" : "", s / 3600L, (s / 60L) % 60L, s % 60L);
	}

	public static DurationUnit unitFor(long millis) {
		DurationUnit[] units = DurationUnit.values();
		for (int i = units.length - 1; i > 0; i--) {
			if (Math.abs(millis) >= DurationUnit.convert(1, units[i])) {
				return units[i];
			}
		}
		return units[0];
	}

	public static CoordinateFields createCoordinateFields(javax.swing.JPanel panel, String title, String labelPrefix,
			geometry2.Matrix4 matrix, java.util.concurrent.atomic.AtomicInteger row, boolean offsets) {
		CoordinateFields fields = new CoordinateFields();
		panel.add(new javax.swing.JLabel(title));
		fields.xLabel.setText(labelPrefix);
		fields.yLabel.setText(labelPrefix);
		fields.zLabel.setText(labelPrefix);
		if (matrix != null) {
			fields.xField.setText(format(matrix.m03));
			fields.yField.setText(format(matrix.m13));
			fields.zField.setText(format(matrix.m23));
		}
		panel.add(fields.xLabel);
		panel.add(fields.xField);
		panel.add(fields.yLabel);
		panel.add(fields.yField);
		panel.add(fields.zLabel);
		panel.add(fields.zField);
		row.incrementAndGet();
		return fields;
	}

	public static Handler3 createPoseField(javax.swing.JPanel panel, String label, int row, String first, String second,
			String axis, boolean editable, boolean enabled) {
		Handler3 fields = new Handler3();
		fields.firstField.setText(first);
		fields.secondField.setText(second);
		fields.axisField.setText(axis);
		for (javax.swing.JTextField field : new javax.swing.JTextField[] { fields.firstField, fields.secondField, fields.axisField }) {
			field.setEditable(editable);
			field.setEnabled(enabled);
		}
		panel.add(new javax.swing.JLabel(label));
		panel.add(fields.firstField);
		panel.add(fields.secondField);
		panel.add(fields.axisField);
		return fields;
	}

	public static void showPose(Pose pose, Handler3 fields) {
		fields.firstField.setText(pose.first);
		fields.secondField.setText(pose.second);
		fields.axisField.setText(pose.axis);
	}

	public static void readPose(Handler3 fields, Pose pose) {
		pose.first = fields.firstField.getText();
		pose.second = fields.secondField.getText();
		pose.axis = fields.axisField.getText();
	}
}
