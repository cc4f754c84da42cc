package unnamed;

import java.util.function.Function;

import javax.swing.JSlider;

public class RangeSlider extends JSlider {
	private static final long serialVersionUID = 1L;
	private final double min;
	private final double step;

	public RangeSlider(double min, double max, double step) {
		super(0, (int) Math.round((max - min) / step));
		this.min = min;
		this.step = step;
	}

	public Function<Integer, Double> valueMapper() {
		return position -> min + position * step;
	}

	public double getDoubleValue() {
		return valueMapper().apply(getValue());
	}

	public void setDoubleValue(double value) {
		setValue((int) Math.round((value - min) / step));
	}
}
