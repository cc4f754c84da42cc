package unnamed;

import java.awt.Color;
import java.awt.Font;

import image.ResizeMode;

/**
 * The display style of a board's value in the views: its spinner steps and limits, whether the
 * value is shown and can be edited, and how its label looks.
 */
public class ShapeStyle {

	public double value;
	public boolean editable;
	public boolean visible;
	public int digits;
	public ResizeMode resizeMode = ResizeMode.STANDARD;
	public boolean showLabel;
	public Font labelFont;
	public Color labelColor;
	public int labelSize;
	private double step;
	private double pageStep;
	private double minimum;
	private double maximum;

	public void setStep(double step) {
		this.step = step;
	}

	public void setPageStep(double pageStep) {
		this.pageStep = pageStep;
	}

	public void setMinimum(double minimum) {
		this.minimum = minimum;
	}

	public void setMaximum(double maximum) {
		this.maximum = maximum;
	}
}
