package unnamed;

public enum Counter {
	LICENCE, DATE_STARTED, DATE_ENDED, DURATION
}
