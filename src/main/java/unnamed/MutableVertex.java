package unnamed;

import image.Mode;

public interface MutableVertex extends Candidate {

	default void copyFrom(Candidate other) {
		setAll(other.getFloatX(), other.getFloatY(), other.getFloatZ(), other.getColor(), other.getIndex());
	}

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

	Candidate copyWorld();

	Candidate copyLocal();
}
