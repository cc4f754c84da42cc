package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectTest {

	@Test
	void argumentsNamingADocumentShowIt(@TempDir Path dir) throws Exception {
		Path document = Files.createFile(dir.resolve("route.doc"));
		new Session3();
		Project project = new Project() {
			protected java.awt.Component getParentComponent() { return null; }
			protected Map<String, image.Resource> resolveFiles(Map<String, String> task) { return null; }
			protected String[] splitKey(String pid) { return new String[] { pid }; }
			protected InstanceKind getInstanceKind() { return null; }
			protected void fillOptions(PropertyMap ctx) { }
			public void setDisplayState(boolean expand, boolean display) { }
		};
		try {
			AtomicInteger shown = new AtomicInteger();
			project.register((ViewAdapter) (metrics, origin, scale, animate) -> shown.incrementAndGet() > 0);
			project.processArgs(new String[] { document.toString() });
			assertEquals(1, shown.get());
		} finally {
			new AppContext2();
		}
	}

	@Test
	void aKeyOfThreePartsIsLookedUpUnderItsSecondPart() {
		Project project = new Project() {
			protected java.awt.Component getParentComponent() { return null; }
			protected Map<String, image.Resource> resolveFiles(Map<String, String> task) { return null; }
			protected String[] splitKey(String pid) { return pid.split("/"); }
			protected InstanceKind getInstanceKind() { return null; }
			protected void fillOptions(PropertyMap ctx) { }
			public void setDisplayState(boolean expand, boolean display) { }
		};
		try {
			Item2 root = new Item2("root");
			Item2 c = root.addChild(new Item2("a")).addChild(new Item2("b")).addChild(new Item2("c"));
			assertSame(c, project.findResult("a/b/c", root).instance.getItem());
		} finally {
			new AppContext2();
		}
	}
}
