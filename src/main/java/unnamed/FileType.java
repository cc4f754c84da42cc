package unnamed;

/** The kind of a scan or image file in a file table. */
public enum FileType {
	UNDEFINED, PTX, PANO, E57RGBBW, E, POI, UHD, VIRTUAL;

	/** The point-cloud scan types (the licence's primary file count). */
	public static FileType[] primaryTypes() {
		return new FileType[] {PTX, E57RGBBW};
	}

	/** The panorama types (the licence's secondary file count). */
	public static FileType[] secondaryTypes() {
		return new FileType[] {PANO, UHD};
	}

	/** Whether a file of that extension is of a primary type (the type's name begins with it). */
	public static boolean isPrimary(String extension) {
		return named(primaryTypes(), extension);
	}

	/** Whether a file of that extension is of a secondary type. */
	public static boolean isSecondary(String extension) {
		return named(secondaryTypes(), extension);
	}

	private static boolean named(FileType[] types, String extension) {
		return !extension.isEmpty() && java.util.Arrays.stream(types).anyMatch(t -> t.name().startsWith(extension.toUpperCase()));
	}
}
