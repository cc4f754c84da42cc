package unnamed;

public enum LicenseField {
	PROJECTID,
	LICCODE,
	LICDNS,
	LICHWID,
	KEYSTRING
}
