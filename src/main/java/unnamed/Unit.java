package unnamed;

public interface Unit {

	UnitCategory category();

	double factor();

	String symbol();
}
