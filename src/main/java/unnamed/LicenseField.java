package unnamed;

/** Custom fields of a project licence, read by their names. */
public enum LicenseField {
	PROJECTID,
	LICCODE,
	LICDNS,
	LICHWID,
	KEYSTRING
}
