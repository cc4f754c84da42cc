package unnamed;

public enum FileType {
	UNDEFINED, PTX, PANO, E57RGBBW, E, POI, UHD, VIRTUAL;

	public static FileType[] primaryTypes() {
		return new FileType[] {PTX, E57RGBBW};
	}

	public static FileType[] secondaryTypes() {
		return new FileType[] {PANO, UHD};
	}

	public static boolean isPrimary(String extension) {
		return named(primaryTypes(), extension);
	}

	public static boolean isSecondary(String extension) {
		return named(secondaryTypes(), extension);
	}

	private static boolean named(FileType[] types, String extension) {
		return !extension.isEmpty() && java.util.Arrays.stream(types).anyMatch(t -> t.name().startsWith(extension.toUpperCase()));
	}
}
