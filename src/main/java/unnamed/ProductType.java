package unnamed;

/** The product a licence is issued for. */
public enum ProductType {
	MYSURVEYADMIN,
	MYSURVEYPROJECT,
	MYSURVEYAPPLICATION;

	/** The product's name as shown. */
	public String getName() {
		return name();
	}

	/** Base name of this product's licence files. */
	public String getBaseName() {
		return name().toLowerCase();
	}
}
