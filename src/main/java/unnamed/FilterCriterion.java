package unnamed;

import java.lang.reflect.Method;
import java.util.Locale;

public class FilterCriterion {

	private final String property;
	private final Operator operator;
	private final Object value;
	private final Matcher matcher;

	public FilterCriterion(String property, Operator operator, Object value, Matcher matcher) {
		this.property = property;
		this.operator = operator;
		this.value = value;
		this.matcher = matcher;
	}

	public static Operator parseOperator(String name) {
		return Operator.valueOf(name.trim().toUpperCase(Locale.ROOT));
	}

	public static Matcher parseMatcher(String name) {
		return Matcher.valueOf(name.trim().toUpperCase(Locale.ROOT));
	}

	public boolean matches(Object object) {
		Object actual = propertyOf(object);
		if (actual == null || value == null) {
			return false;
		}
		if (matcher == Matcher.V_DECIMAL) {
			Double left = toDecimal(actual);
			Double right = toDecimal(value);
			if (left == null || right == null) {
				return false;
			}
			switch (operator) {
			case O_LESS_OR_EQUAL:
				return left <= right;
			case O_HIGHER_OR_EQUAL:
				return left >= right;
			default:
				return false;
			}
		}
		String text = actual.toString();
		String wanted = value.toString();
		switch (operator) {
		case O_CONTAINS_CASE_SENSITIVE:
			return text.contains(wanted);
		case O_STARTS_WITH:
			return text.startsWith(wanted);
		default:
			return false;
		}
	}

	private Object propertyOf(Object object) {
		if (property == null || property.isEmpty() || object == null) {
			return object;
		}
		String suffix = Character.toUpperCase(property.charAt(0)) + property.substring(1);
		for (String prefix : new String[] { "get", "is" }) {
			try {
				Method getter = object.getClass().getMethod(prefix + suffix);
				return getter.invoke(object);
			} catch (ReflectiveOperationException e) {
				// try the next form
			}
		}
		return null;
	}

	private static Double toDecimal(Object object) {
		if (object instanceof Number number) {
			return number.doubleValue();
		}
		try {
			return Double.valueOf(object.toString().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
