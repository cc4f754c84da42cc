package unnamed;

public final class Encoder2 {

	public static final Encoder2 instance = new Encoder2();

	private Encoder2() {
	}

	public String text() {
		return "";
	}

	public String format(String pattern, Object value) {
		return pattern == null || pattern.isEmpty() ? String.valueOf(value) : String.format(pattern, value);
	}
}
