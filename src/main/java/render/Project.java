package render;

import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

public class Project {
	private final Path file;
	private final List<Path> roots = new ArrayList<>();
	private String name = "";
	private String description = "";
	private Date date;
	private TargetLevel targetLevel = TargetLevel.NONE;
	private RenderTarget patchMode = RenderTarget.DISABLED;
	private Stage stage = Stage.DESIGN;
	private Path publishPath;
	private boolean built;

	public Project(Path file, List<Path> roots) {
		this.file = file;
		this.roots.addAll(roots);
	}

	public List<Path> getRoots() {
		return roots;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public TargetLevel getTargetLevel() {
		return targetLevel;
	}

	public void setTargetLevel(TargetLevel targetLevel) {
		this.targetLevel = targetLevel;
	}

	public RenderTarget getPatchMode() {
		return patchMode;
	}

	public void setPatchMode(RenderTarget patchMode) {
		this.patchMode = patchMode;
	}

	public Stage getStage() {
		return stage;
	}

	public void setStage(Stage stage) {
		this.stage = stage;
	}

	public Path getPublishPath() {
		return publishPath;
	}

	public void setPublishPath(Path publishPath) {
		this.publishPath = publishPath;
	}

	public void resetBuild() {
		built = false;
	}

	public void onCompiled() {
		built = true;
	}

	public boolean needsRebuild() {
		return !built;
	}

	public boolean save() {
		Properties p = new Properties();
		p.setProperty("name", name);
		p.setProperty("description", description);
		if (date != null)
			p.setProperty("date", Long.toString(date.getTime()));
		p.setProperty("targetLevel", targetLevel.name());
		p.setProperty("patchMode", patchMode.name());
		p.setProperty("stage", stage.name());
		if (publishPath != null)
			p.setProperty("publishPath", publishPath.toString());
		try (Writer w = Files.newBufferedWriter(file)) {
			p.store(w, null);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
