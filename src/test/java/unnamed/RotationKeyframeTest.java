package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import javax.json.Json;
import javax.json.JsonObjectBuilder;

import org.jogamp.vecmath.AxisAngle4f;
import org.junit.jupiter.api.Test;

import geometry2.Matrix4;
import geometry2.Point33;

class RotationKeyframeTest {

	/** The key table is hidden (all keys blank); the test gives it distinct keys and a space as the row separator. */
	@Test
	void readsBackWhatItWrites() throws Exception {
		Field field = RotationKeyframe.class.getDeclaredField("STRINGS");
		field.setAccessible(true);
		String[] keys = (String[]) field.get(null);
		for (int i = 0; i < keys.length; i++)
			keys[i] = "k" + i;
		keys[11] = " ";
		Matrix4 rotation = Matrices.newTransform();
		rotation.setRotation(new AxisAngle4f(0, 0, 1, (float) Math.toRadians(30)));
		RotationKeyframe frame = new RotationKeyframe();
		frame.setRotation(rotation);
		frame.setAxis(new Point33(1, 2, 3));
		frame.setDuration(1500);
		frame.setLinked(true);
		frame.markDirty();
		frame.markLoaded();
		JsonObjectBuilder builder = Json.createObjectBuilder();
		assertTrue(frame.toJson(builder));
		RotationKeyframe copy = new RotationKeyframe(builder.build());
		assertTrue(copy.getRotation().epsilonEquals(rotation, 1e-6F));
		assertEquals(new Point33(1, 2, 3), copy.getAxis());
		assertEquals(1500, copy.getDuration());
		assertTrue(copy.isLinked());
		for (int i = 0; i < keys.length; i++)
			keys[i] = "";
	}
}
