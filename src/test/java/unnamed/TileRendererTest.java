package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TileRendererTest {

	@Test
	void cutsTheDocumentIntoTilesOfAtMostTheNominalWidthAndGivesItsSlotBack(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("page.png");
		BufferedImage image = new BufferedImage(300, 10, BufferedImage.TYPE_INT_RGB);
		image.setRGB(120, 5, 0xff0000);
		ImageIO.write(image, "png", file.toFile());
		Document2 document = new Document2(file, null, true);
		for (EditMode mode : new EditMode[] { EditMode.BITMAP, EditMode.OUTLINE })
			while (!document.getRenderer().getCache(mode).isDone())
				Thread.sleep(10);
		Semaphore slots = new Semaphore(1);
		AtomicLong bytes = new AtomicLong();
		TileRenderer renderer = new TileRenderer(document, new TransferConfig(), new TileFactory(), slots, s -> {
		}, new AtomicInteger(3), bytes, new ArrayList<>());

		renderer.load();
		List<Tile> tiles = renderer.render(List.of(new Interval(0, 100), new Interval(100, 250), new Interval(200, 300)));

		assertEquals(2, tiles.size()); // the strip from 200 starts past the nominal 132
		assertEquals(132, tiles.get(1).getImage().getWidth());
		assertEquals(0xffff0000, tiles.get(1).getImage().getRGB(20, 5));
		assertEquals(4L * (100 + 132) * 10, bytes.get());
		assertEquals(1, slots.availablePermits());
	}

	/** A document whose renders end without an image (out of memory), two slots: a retry gives its slot back before it takes one. */
	@Test
	void outOfMemoryRetryHoldsOneSlot(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("page.png");
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file.toFile());
		Document2 document = new Document2(file, null, true);
		document.getRenderer();
		Files.writeString(file, "no image");
		Semaphore slots = new Semaphore(2);
		AtomicInteger retries = new AtomicInteger(2);
		TileRenderer renderer = new TileRenderer(document, new TransferConfig(), new TileFactory(), slots, s -> {
		}, retries, new AtomicLong(), new ArrayList<>());
		for (EditMode mode : new EditMode[] { EditMode.BITMAP, EditMode.OUTLINE, EditMode.TEXT })
			while (!document.getRenderer().getCache(mode).isDone())
				Thread.sleep(10);
		Thread loader = new Thread(() -> {
			try {
				renderer.load();
			} catch (InterruptedException e) {
			}
		});
		loader.start();
		while (retries.get() > 0)
			Thread.sleep(10);
		loader.interrupt(); // once its tries are spent, load waits for memory until stopped
		loader.join();
		assertEquals(1, slots.availablePermits());
	}
}
