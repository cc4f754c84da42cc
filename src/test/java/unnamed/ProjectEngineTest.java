package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import engine.EngineServer;
import image.Resource;

/** A project (as its host program makes it) reaches the engine stand-in on this machine through the port set. */
class ProjectEngineTest {

	@Test
	void jobGoesToTheEngineAndItsAnswerComesBack() throws Exception {
		EngineServer server = new EngineServer(0);
		new Thread(server).start();
		try {
			new Project() {
				protected Component getParentComponent() { return null; }
				protected Map<String, Resource> resolveFiles(Map<String, String> task) { return new HashMap<>(); }
				protected String[] splitKey(String pid) { return new String[] { pid }; }
				protected InstanceKind getInstanceKind() { return null; }
				protected void fillOptions(PropertyMap ctx) { ctx.put("zoom", "2"); }
				public void setDisplayState(boolean expand, boolean display) { }
			};
			Project.setEngine(new EngineHost());
			Project.setPort(server.getPort());
			Project.getInstance().refresh();
			Map<String, String> job = new LinkedHashMap<>(Map.of("job", "mesh"));
			Map<String, String>[] answer = new Map[1];
			Project.runOnEngine(job, a -> answer[0] = a);
			assertEquals(Map.of("job", "mesh", "status", "done"), answer[0]);
		} finally {
			server.close();
		}
	}
}
