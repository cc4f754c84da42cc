package unnamed;

import java.awt.Color;
import java.util.function.Function;

import javax.swing.JSlider;

public final class ColorState {
	public static Color savedBackground;

	private ColorState() {
	}

	public static void bind(JSlider slider) {
		installFormatter(slider, String::valueOf);
	}

	public static void installFormatter(JSlider slider, Function<Integer, String> format) {
		final String tip = slider.getToolTipText();
		Runnable show = () -> {
			String value = format.apply(slider.getValue());
			slider.setToolTipText(tip == null || tip.isEmpty() ? value : tip + " (" + value + ")");
		};
		slider.addChangeListener(e -> show.run());
		show.run();
	}
}
