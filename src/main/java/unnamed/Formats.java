package unnamed;

import java.util.Locale;

public final class Formats {

	private static Locale locale = Locale.ROOT;
	private static final java.beans.PropertyChangeSupport listeners = new java.beans.PropertyChangeSupport(Formats.class);

	private Formats() {
	}

	public static void setLocale(Locale newLocale) {
		Locale old = locale;
		locale = newLocale;
		listeners.firePropertyChange("locale", old, newLocale);
	}

	public static void addListener(java.beans.PropertyChangeListener listener) {
		listeners.addPropertyChangeListener(listener);
	}

	public static void addObserver(java.util.Observer observer, String key) {
		addListener(e -> observer.update(null, key));
	}

	public static void apply(Locale newLocale) {
		setLocale(newLocale);
	}

	public static String length(float metres) {
		return String.format(locale, "%.3f", metres);
	}

	public static String area(AreaUnit unit, double squareMetres) {
		return String.format(locale, "%.3f", squareMetres / unit.factor);
	}

	public static String volume(VolumeUnit unit, double cubicMetres) {
		return String.format(locale, "%.3f", cubicMetres / unit.factor);
	}
}
