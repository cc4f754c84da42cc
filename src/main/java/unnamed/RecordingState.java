package unnamed;

public enum RecordingState {
	READY, RECORDING, PAUSED, FINALIZING, REINITIALIZING
}
