package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConsolePrompterTest {
	@Test
	void aBlankAnswerListsTheWorkspacesAndTheirNumberChoosesOne(@TempDir Path dir) throws Exception {
		AppModel model = new AppModel("Survey", ProductType.MYSURVEYPROJECT, dir, dir, "", false);
		ConfigRegistry registry = new ConfigRegistry("r", "R");
		Workspace made = registry.findWorkspace(model, AppInfo.fromPath(dir.resolve("p1"), true));
		InputStream in = System.in;
		System.setIn(new ByteArrayInputStream("\n1\n".getBytes()));
		try {
			AppInfo chosen = new ConsolePrompter().chooseFile(model, registry, null);
			assertEquals(made.getRoot2().toAbsolutePath(), chosen.getRoot().toAbsolutePath());
		} finally {
			System.setIn(in);
		}
	}
}
