package unnamed;

public enum ActivityType {
	ADD
}
