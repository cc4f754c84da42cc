package app.stitch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.Document2;
import unnamed.EditMode;
import unnamed.LoggingView;

/** Stitching a document: a locked one is refused; a run whose project folder is missing stops before the tool starts (-1). */
class StitchProjectTest {

	@Test
	void refusesLockedDocumentsAndMissingProjects(@TempDir Path dir) throws Exception {
		Path image = dir.resolve("shot.png");
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", image.toFile());
		Document2 doc = new Document2(image, Map.of(EditMode.NAME, "shot"), true);
		doc.setEditable(false);
		assertFalse(StitchProject.stitchWithLogger(doc, LoggingView.instance));
		assertEquals(-1, new StitchProject(dir.resolve("missing"), image, OutputMode.SINGLE_IMAGE).runStitch());
	}
}
