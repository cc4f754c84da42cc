package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import geometry2.Matrix;

/** PoseWriter: a scene without the element that takes the pose is left as it was and the save fails. */
class PoseWriterTest {

	@Test
	void sceneWithoutPoseElementIsLeftUnchanged(@TempDir Path dir) throws Exception {
		String xml = "<scene><model name=\"a\"/></scene>";
		Path scene = Files.writeString(dir.resolve("scene.xml"), xml);
		Matrix pose = new Matrix();
		pose.setIdentity();
		assertFalse(new PoseWriter(scene).savePose(pose));
		assertEquals(xml, Files.readString(scene));
		assertFalse(Files.exists(dir.resolve("scene.xml.bak")));
	}
}
