package unnamed;

import java.awt.Color;
import java.util.function.Function;

import javax.swing.JSlider;

/**
 * Shows a slider's value, formatted, after its own tooltip, and keeps it up to date as the slider
 * moves; also keeps the background of the field that has the focus highlighted.
 */
public final class ColorState {
	/** The background that the focused field had before it was highlighted. */
	public static Color savedBackground;

	private ColorState() {
	}

	/** Shows the slider's plain value. */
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
