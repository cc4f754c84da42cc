package image;

import unnamed.Translator;

public enum ImageSize {
	_2K(2048, 1024), _4K(4096, 2048), _8K(8192, 4096);

	public static final ImageSize defaultDim = _2K;

	private final int width;
	private final int height;

	ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getDisplayName() {
		return Translator.translate(name());
	}

	public static String[] displayNames() {
		ImageSize[] sizes = values();
		String[] names = new String[sizes.length];
		for (int i = 0; i < sizes.length; i++)
			names[i] = sizes[i].getDisplayName();
		return names;
	}
}
