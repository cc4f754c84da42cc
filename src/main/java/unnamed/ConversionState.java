package unnamed;

public enum ConversionState {
	UNKNOWN, UNCONVERTED, LOC_RAW, PUBLISHED, DE, PATCH, LOC_EXTERNAL
}
