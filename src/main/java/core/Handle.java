package core;

/** A holder's claim on a resource ({@link ResourceFile#acquire(Handle)}). */
public final class Handle {

	private final Object owner;

	private Handle(Object owner) {
		this.owner = owner;
	}

	/** A new handle for the owner. */
	public static Handle create(Object owner) {
		return new Handle(owner);
	}

	public Object getOwner() {
		return owner;
	}
}
