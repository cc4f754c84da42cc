package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.Arrays;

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

	@Test
	void theCommandReaderStopsAtTheEndOfInput() throws Exception {
		InputStream in = System.in;
		System.setIn(new ByteArrayInputStream("\n".getBytes()));
		ConsolePrompter prompter = new ConsolePrompter();
		try {
			prompter.onStart(new Context());
			Thread.sleep(1000);
			assertFalse(Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
					.anyMatch(e -> e.getMethodName().equals("readInput")));
		} finally {
			prompter.onStop();
			System.setIn(in);
		}
	}
}
