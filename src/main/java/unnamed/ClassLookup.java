package unnamed;

/**
 * Finds the configuration that an entity's records belong to: the configuration it was made with.
 */
public final class ClassLookup {

	private ClassLookup() {
	}

	/** The entity's configuration, or null when it has none (it was never initialised). */
	public static Config lookup(Entity entity) {
		return entity.getCredentials();
	}
}
