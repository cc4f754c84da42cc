package unnamed;

public interface DefaultParent {
	String describe();
}
