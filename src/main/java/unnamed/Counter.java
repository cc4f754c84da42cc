package unnamed;

/** The fields of a licence record line. */
public enum Counter {
	LICENCE, DATE_STARTED, DATE_ENDED, DURATION
}
