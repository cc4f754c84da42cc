package unnamed;

import java.util.Locale;

/** Formats measures of the scene for display: lengths in metres, areas and volumes in a unit. */
public final class Formats {

	private static Locale locale = Locale.ROOT;
	private static final java.beans.PropertyChangeSupport listeners = new java.beans.PropertyChangeSupport(Formats.class);

	private Formats() {
	}

	/** The locale of the formatted numbers. */
	public static void setLocale(Locale newLocale) {
		Locale old = locale;
		locale = newLocale;
		listeners.firePropertyChange("locale", old, newLocale);
	}

	/** Adds a listener told when the locale changes. */
	public static void addListener(java.beans.PropertyChangeListener listener) {
		listeners.addPropertyChangeListener(listener);
	}

	/** Adds an observer of the format of the quantity (its key): told, with the key, when the locale changes. */
	public static void addObserver(java.util.Observer observer, String key) {
		addListener(e -> observer.update(null, key));
	}

	/** Same as setLocale. */
	public static void apply(Locale newLocale) {
		setLocale(newLocale);
	}

	public static String length(float metres) {
		return String.format(locale, "%.3f", metres);
	}

	/** The area (square metres) in the unit. */
	public static String area(AreaUnit unit, double squareMetres) {
		return String.format(locale, "%.3f", squareMetres / unit.factor);
	}

	/** The volume (cubic metres) in the unit. */
	public static String volume(VolumeUnit unit, double cubicMetres) {
		return String.format(locale, "%.3f", cubicMetres / unit.factor);
	}
}
