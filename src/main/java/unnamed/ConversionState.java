package unnamed;

/** Where an image's file stands: not converted yet, converted locally (raw), published, or elsewhere. */
public enum ConversionState {
	UNKNOWN, UNCONVERTED, LOC_RAW, PUBLISHED, DE, PATCH, LOC_EXTERNAL
}
