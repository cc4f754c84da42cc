package unnamed;

public enum ResolutionLevel {
	ORIG
}
