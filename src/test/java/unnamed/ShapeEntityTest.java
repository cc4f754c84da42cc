package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import geometry2.MutablePoint3d;

import org.junit.jupiter.api.Test;

class ShapeEntityTest {

	@Test
	void fittedShapeShowsItsCentreUnderTheKeysOfItsLabels() {
		ShapeEntity shape = new ShapeEntity(null, new Credentials());
		shape.shapeFrame = new Frame2();
		shape.shapeFrame.setOrigin(new MutablePoint3d(1, 2, 3));
		Map<Attribute, String> values = shape.getPropertyValues();
		Map<Attribute, String> expected = new java.util.HashMap<>();
		ModelExporter.putFormatted(PropertyKindEnum.CENTER_Z, 3.0, expected);
		ModelExporter.putFormatted(PropertyKindEnum.DIR_Z_Z, 1.0, expected);
		assertEquals(expected.get(PropertyKindEnum.CENTER_Z), values.get(PropertyKindEnum.CENTER_Z));
		assertEquals(expected.get(PropertyKindEnum.DIR_Z_Z), values.get(PropertyKindEnum.DIR_Z_Z));
		for (Attribute key : shape.getPropertyLabels().keySet())
			if (key instanceof PropertyKindEnum)
				assertEquals(true, values.containsKey(key), key.toString());
	}
}
