package core;

public final class Handle {

	private final Object owner;

	private Handle(Object owner) {
		this.owner = owner;
	}

	public static Handle create(Object owner) {
		return new Handle(owner);
	}

	public Object getOwner() {
		return owner;
	}
}
