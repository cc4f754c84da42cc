package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import geometry2.Matrix;

class ArchiveLoaderTest {

	@Test
	void anEntityIsReadMovedIntoWorldSpaceAndAddedToItsItemsInstance() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(3);
		out.writeLong(7);
		out.writeUTF("wall-1");
		out.writeInt(2);
		out.writeInt(1);
		out.writeUTF("height");
		out.writeByte('D');
		out.writeDouble(2.5);
		Matrix move = new Matrix();
		move.setIdentity();
		move.setTranslation(new org.jogamp.vecmath.Vector3d(10, 0, 0));
		Item2 item = new Item2("site");
		PropertyMap counts = new PropertyMap();
		AtomicInteger loaded = new AtomicInteger();

		StoredEntity entity = ArchiveLoader.loadNode(new Reader(new ByteArrayInputStream(bytes.toByteArray())), null, null, null,
				move, null, null, null, false, false, item, null, null, null, null, new BasicWidget(false, "load"), null, counts,
				loaded, new AtomicInteger());

		assertSame(entity, item.getInstance().getEntities().get(0));
		assertEquals(2.5, entity.getAttribute("height"));
		assertEquals(10, entity.getPlacement().m03, 1e-9);
		assertEquals(1, counts.getInt(3, 0));
		assertEquals(1, loaded.get());
	}
}
