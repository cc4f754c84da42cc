package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public final class ItemRenderer {

	private ItemRenderer() {
	}

	public static void render(ImportDialog2 dialog, Instance instance, AppModel model, AppContext2 app) {
		Path file = instance.getPath();
		if (file != null)
			dialog.getController().addOrReplaceEntry(CacheEntry.create(file, Category.ImportedFiles));
	}

	public static Outcome createOutcome(DocumentDialog dialog, Instance instance, ActivationContext session, String name,
			Path folder, String version, String comment, String notes, CacheEntry document, boolean pending, String status) {
		Outcome outcome = new Outcome();
		Properties fields = new Properties();
		fields.setProperty("name", name);
		fields.setProperty("version", version == null ? "" : version);
		fields.setProperty("comment", comment == null ? "" : comment);
		fields.setProperty("notes", notes == null ? "" : notes);
		fields.setProperty("status", status == null ? "" : status);
		fields.setProperty("owner", document.getOwner() == null ? "" : document.getOwner().getName());
		try {
			Files.createDirectories(folder);
			try (Writer out = Files.newBufferedWriter(document.getPath(), StandardCharsets.UTF_8)) {
				fields.store(out, null);
			}
			instance.getMetadata().put(DocumentKeys.FILE_PATH, document.getPath().toString());
			instance.getMetadata().put(DocumentKeys.VERSION, version);
			if (pending)
				document.setState(DocState.PENDING, false);
			document.reload();
			outcome.setResult(Result.FILEOK);
		} catch (IOException e) {
			outcome.getLogger().log(Log.describe(e));
			outcome.setResult(Result.FAILED);
		}
		return outcome;
	}
}
