package unnamed;

public interface UnitSymbol {

	String name();
}
