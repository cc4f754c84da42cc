package unnamed;

public enum ProductType {
	MYSURVEYADMIN,
	MYSURVEYPROJECT,
	MYSURVEYAPPLICATION;

	public String getName() {
		return name();
	}

	public String getBaseName() {
		return name().toLowerCase();
	}
}
