package unnamed;

import image.Mode;

/** A point-cloud vertex whose position, colour, index and extra values can be set. */
public interface MutableVertex extends Candidate {

	/** Takes the position, colour and index of the other point. */
	default void copyFrom(Candidate other) {
		setAll(other.getFloatX(), other.getFloatY(), other.getFloatZ(), other.getColor(), other.getIndex());
	}

	/** A vertex of a point list is not held by a tree: level 0. */
	@Override
	default int getLevel() {
		return 0;
	}

	void setWeight(float weight);

	int getFlags();

	void setFlags(int flags);

	void setLongs(long[] longs);

	void setLong(long value, int index);

	long getLong(int component);

	long[] getLongs();

	void setAlphaByte(int alpha);

	void setAlpha(float alpha);

	void setPosition(float x, float y, float z);

	void setColor(int color);

	void setColorArgb(int r, int g, int b, int a);

	void setColorBytes(byte a, byte r, byte g, byte b);

	void setIndex(int index);

	int getAlpha();

	float getAlphaFraction();

	void setAll(float x, float y, float z, int color, int index);

	Mode getMode();

	void setMode(Mode mode);

	/** A copy of the point in world axes. */
	Candidate copyWorld();

	/** A copy of the point in local axes. */
	Candidate copyLocal();
}
