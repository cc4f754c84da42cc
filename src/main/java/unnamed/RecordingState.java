package unnamed;

/** The state of a recording dialog: which of its controls are enabled. */
public enum RecordingState {
	READY, RECORDING, PAUSED, FINALIZING, REINITIALIZING
}
