package unnamed;

import java.nio.file.Path;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** Reads numbers from text (decimal point, surrounding blanks ignored). */
public final class NumberParser {

	private NumberParser() {
	}

	/** The number of the text; NumberFormatException when it is none. */
	public static Number parse(String text) {
		return Double.valueOf(text.trim());
	}

	/** The number of the text, or the fallback when the text is null or no number. */
	public static Number parse(String text, Number fallback) {
		try {
			return parse(text);
		} catch (NumberFormatException | NullPointerException e) {
			return fallback;
		}
	}

	/** Same as {@link #parse(String, Number)}. */
	public static Number parseOrDefault(String text, Number fallback) {
		return parse(text, fallback);
	}

	/** The number of the text, which must lie from min to max; NumberFormatException otherwise. */
	public static Double parse(String text, double min, double max) {
		double value = parse(text).doubleValue();
		if (!(value >= min && value <= max))
			throw new NumberFormatException(text);
		return value;
	}

	/** Same as {@link #parse(String)}. */
	public static Double parseDouble(String text) {
		return parse(text).doubleValue();
	}

	/** Sets the element's attribute to the value. */
	public static void writeAttribute(Document document, Element element, String name, String value) {
		element.setAttribute(name, value);
	}

	/** Sets the element's attribute to the path; nothing when there is no path. */
	public static void writeAttribute(Document document, Element element, String name, Path value) {
		if (value != null)
			writeAttribute(document, element, name, value.toString());
	}
}
