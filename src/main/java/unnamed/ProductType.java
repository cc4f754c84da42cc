package unnamed;

/** The product a licence is issued for. */
public enum ProductType {
	MYSURVEYADMIN,
	MYSURVEYPROJECT,
	MYSURVEYAPPLICATION;

	/** Base name of this product's licence files. */
	public String getBaseName() {
		return name().toLowerCase();
	}
}
