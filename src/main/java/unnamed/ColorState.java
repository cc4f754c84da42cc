package unnamed;

import java.util.function.Function;

import javax.swing.JSlider;

/** Shows a slider's value, formatted, after its own tooltip, and keeps it up to date as the slider moves. */
public final class ColorState {
	private ColorState() {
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
