package unnamed;

public enum HeaderField {
	station, equipment, equipmentSecond, equipmentThird, serial, locator, identifier, note, path
}
