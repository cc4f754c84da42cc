package unnamed;

/** The specification kinds that the exporter treats apart. */
public final class SpecConstants {

	public static final SpecType MSZ = SpecType.MSZ;
	public static final SpecType VSZ = SpecType.VSZ;

	private SpecConstants() {
	}
}
