package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import geometry2.Vector2;

class FormatUtilTest {

	/** A negative angle is taken half a turn on before it is checked against the range (its key's affixes are blank). */
	@Test
	void negativeAngleIsCheckedHalfATurnOn() {
		PropertyMap values = new PropertyMap();
		values.put("tiltAngle", -0.5);
		assertEquals(1, FormatUtil.checkRange(values, "tiltAngle", -1, -1, new Vector2(2, 3)));
		assertEquals(0, FormatUtil.checkRange(values, "tiltAngle", -1, -1, new Vector2(0, 1)));
	}
}
