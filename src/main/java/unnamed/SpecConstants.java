package unnamed;

public final class SpecConstants {

	public static final SpecType MSZ = SpecType.MSZ;
	public static final SpecType VSZ = SpecType.VSZ;

	private SpecConstants() {
	}
}
