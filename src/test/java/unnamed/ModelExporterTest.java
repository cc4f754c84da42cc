package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModelExporterTest {

	@Test
	void fullReportListsTheModelsItems(@TempDir Path dir) throws Exception {
		AppContext3.getInstance().register(new AppInfo(dir, "app", "key", null, "code"));
		ModelContainer site = new ModelContainer("site", new UnitDescriptor("site"));
		site.add(new ModelItem("wall", "walls", List.of("2.5", "3")));
		File report = dir.resolve("report.txt").toFile();
		assertTrue(ModelExporter.exportFullReport(report, site, null, false));
		String text = Files.readString(report.toPath());
		assertTrue(text.contains("wall"), text);
	}
}
