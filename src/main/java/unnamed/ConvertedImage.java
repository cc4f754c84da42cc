/*
 * Pairs one rendered image with the item and edit mode it came from, and derives the image's
 * output file name from that mode. The constructor rejects a mode whose isValid() is false.
 * buildFileName joins a trimmed description of the mode with the suffix of the mode that
 * EditMode.forPoint returns for the same x and y. toString fills the class's pattern with the item
 * name, the mode and that file name.
 */
package unnamed;

import java.awt.image.BufferedImage;

class ConvertedImage {

	private static final String descriptionPattern;

	// Decodes the embedded format pattern (XOR-masked).
	static {
		char[] chars = "".toCharArray();
		int i = 0;
		// The guard is needed because a do-while runs its body once before testing, and would
		// index position 0 of an empty array; each character is XORed with 54 combined with a mask
		// that repeats every seven positions.
		if (chars.length > 0) do {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 28;
				break;
			case 1:
				mask = 122;
				break;
			case 2:
				mask = 97;
				break;
			case 3:
				mask = 83;
				break;
			case 4:
				mask = 98;
				break;
			case 5:
				mask = 69;
				break;
			default:
				mask = 8;
				break;
			}
			chars[i] = (char) (chars[i] ^ (54 ^ mask));
			i++;
		} while (i < chars.length);
		descriptionPattern = new String(chars).intern();
	}

	final Document2 item;

	final EditMode format;

	final BufferedImage image;

	final ImageConverter converter;

	public ConvertedImage(ImageConverter converter, Document2 item, EditMode format,
		BufferedImage image) {
		this.converter = converter;
		if (!format.isValid()) {
			throw new IllegalArgumentException();
		}
		this.item = item;
		this.format = format;
		this.image = image;
	}

	public String buildFileName() {
		EditMode unity = EditMode.forPoint(format.getX(), format.getY());
		String txt = Environment2.describe(format, "", false);
		return txt.trim().concat(unity.getSuffix());
	}

	@Override
	public String toString() {
		return String.format(descriptionPattern, item.getName(), format, buildFileName());
	}

}
