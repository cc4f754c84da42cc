package unnamed;

public enum RequestMode {
	datelastmodified, globally
}
