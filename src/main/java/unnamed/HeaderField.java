package unnamed;

/**
 * The columns of a record file, in the order its header names them; {@code path} may be left out.
 */
public enum HeaderField {
	station, equipment, equipmentSecond, equipmentThird, serial, locator, identifier, note, path
}
