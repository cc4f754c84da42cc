package unnamed;

public class Formatter {

	private static final Formatter instance = new Formatter();

	private boolean remember;

	public static Formatter getInstance() {
		return instance;
	}

	public boolean isRemember() {
		return remember;
	}

	public void setRemember(boolean remember) {
		this.remember = remember;
	}
}
