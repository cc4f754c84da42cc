package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Layer2Test {

	/** A layer of an OBJ model: its bounds come from the file's vertices (turned when not visible), its view gets a listener. */
	@Test
	void boundsOfItsModel(@TempDir Path dir) throws Exception {
		Path obj = Files.writeString(dir.resolve("box.obj"), "v 0 0 0\nv 2 3 4\nf 1 2 1\n");
		List<ViewBoundsHolder> listeners = new ArrayList<>();
		LayerView view = listeners::add;
		new Session3();
		Layer2 layer = new Layer2(() -> List.of(view));
		layer.initialize("box", obj.toString(), true);
		assertEquals(1, listeners.size());
		assertEquals(3, listeners.get(0).getBounds().getSizeY(), 1e-9);
		layer.setVisible(false);
		Bounds turned = layer.getBounds();
		assertEquals(4, turned.getSizeY(), 1e-6);
		assertEquals(3, turned.getSizeZ(), 1e-6);
		Layer2 root = new Layer2(null);
		root.addChild(layer);
		assertEquals(1, root.buildTree(true).getChildCount());
	}

	@Test
	void layerWithMissingFileRendersNothing(@TempDir Path dir) {
		new Session3();
		Layer2 layer = new Layer2(() -> List.of());
		layer.initialize("gone", dir.resolve("gone.obj").toString(), true);
		assertNull(layer.renderWith(new CaptureSource()));
	}
}
