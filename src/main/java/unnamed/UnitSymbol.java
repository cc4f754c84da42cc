package unnamed;

/** A unit known by its constant's name (LengthUnit, AngleUnit). */
public interface UnitSymbol {

	String name();
}
