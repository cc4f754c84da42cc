package unnamed;

import java.nio.file.Path;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class NumberParser {

	private NumberParser() {
	}

	public static Number parse(String text) {
		return Double.valueOf(text.trim());
	}

	public static Number parse(String text, Number fallback) {
		try {
			return parse(text);
		} catch (NumberFormatException | NullPointerException e) {
			return fallback;
		}
	}

	public static Number parseOrDefault(String text, Number fallback) {
		return parse(text, fallback);
	}

	public static Double parse(String text, double min, double max) {
		double value = parse(text).doubleValue();
		if (!(value >= min && value <= max))
			throw new NumberFormatException(text);
		return value;
	}

	public static Double parseDouble(String text) {
		return parse(text).doubleValue();
	}

	public static void writeAttribute(Document document, Element element, String name, String value) {
		element.setAttribute(name, value);
	}

	public static void writeAttribute(Document document, Element element, String name, Path value) {
		if (value != null)
			writeAttribute(document, element, name, value.toString());
	}
}
