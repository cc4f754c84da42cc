package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigRegistryTest {
	@Test
	void findsTheWorkspaceItMadeForTheProject(@TempDir Path dir) throws Exception {
		AppModel model = new AppModel("Survey", ProductType.MYSURVEYPROJECT, dir, dir, "", false);
		AppInfo project = AppInfo.fromPath(dir.resolve("p1"), true);
		ConfigRegistry registry = new ConfigRegistry("r", "R");
		Workspace made = registry.findWorkspace(model, project);
		assertSame(made, registry.findWorkspace(model, project));
		assertEquals(1, registry.sortedEntries().size());
	}
}
