package unnamed;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FilenameUtils;

public class ConfigLoader {

	private static final Registry2[] registries = new Registry2[0];

	private final FileTableModel2 table;
	private File file;
	private FileType fileType;
	private String position;
	private int id;
	private String outputName = "";
	private int status = ItemStatus.READY.getValue();
	private int state;
	private String comment;

	public ConfigLoader(FileTableModel2 table, File file, FileType fileType, String position, int id, int state,
			String comment) {
		this.table = table;
		this.file = file;
		this.fileType = fileType;
		this.position = position;
		this.id = id;
		this.state = state;
		this.comment = comment;
	}

	public static List<ConfigLoader> scan(File file, ScanCounter counter, SettingsDialog2.Options options,
			FileTableModel2 table, boolean fileName, boolean positionName, boolean number, boolean extension,
			boolean numberLast, boolean sixth) {
		List<ConfigLoader> rows = new ArrayList<>();
		try {
			for (ScanPosition position : PointCloudLoader.load(file, options.e57Option).getScanPositions()) {
				OutputItem row = new OutputItem(table, file, position.getName(), "", counter.next(), options.e57Option);
				row.setState(-1);
				row.update(row.getId(), fileName, positionName, number, extension, numberLast, sixth);
				rows.add(row);
			}
		} catch (RuntimeException e) {
			Log.logger.warn(file + ": " + e.getMessage());
		}
		return rows;
	}

	public void update(int index, boolean fileName, boolean positionName, boolean number, boolean extension,
			boolean numberLast, boolean sixth) {
		setId(index);
		setOutputName(buildOutputName(index, number, fileName, positionName, extension, numberLast ? 1 : 0, ""));
	}

	public String buildOutputName(int index, boolean number, boolean fileName, boolean positionName,
			boolean extension, int order, String suffix) {
		List<String> parts = new ArrayList<>();
		if (fileName)
			parts.add(getFileName());
		if (positionName)
			parts.add(getPosition());
		if (extension)
			parts.add(getFileExt());
		if (number)
			parts.add(order > 0 ? parts.size() : 0, String.format("%03d", index));
		return String.join("_", parts) + suffix;
	}

	public static List<ConfigLoader> findInvalid(List<ConfigLoader> rows, FileTableModel2 table) {
		return mark(rows, r -> r.getOutputName(), ItemStatus.DUPLICATENAME, table);
	}

	public static List<ConfigLoader> findDuplicates(List<ConfigLoader> rows, FileTableModel2 table) {
		return mark(rows, r -> r.getSource().getAbsolutePath() + "\n" + r.getPosition(), ItemStatus.DUPLICATEPOSITION, table);
	}

	private static List<ConfigLoader> mark(List<ConfigLoader> rows, java.util.function.Function<ConfigLoader, String> key,
			ItemStatus mark, FileTableModel2 table) {
		Map<String, Integer> counts = new HashMap<>();
		rows.forEach(r -> counts.merge(key.apply(r), 1, Integer::sum));
		List<ConfigLoader> marked = new ArrayList<>();
		for (ConfigLoader r : rows) {
			if (counts.get(key.apply(r)) > 1) {
				r.setStatus(mark.getValue());
				marked.add(r);
			} else if (r.getStatus() == mark.getValue()) {
				r.setStatus(ItemStatus.READY.getValue());
			}
		}
		if (table != null)
			table.refresh();
		return marked;
	}

	public static void prepareOutput(Path folder) throws java.io.IOException {
		java.nio.file.Files.createDirectories(folder);
	}

	public static Registry2[] getRegistries() {
		return registries;
	}

	public PropertyChangeListener getProgressListener() {
		return event -> {
			if ("progress".equals(event.getPropertyName())) {
				setStatus((Integer) event.getNewValue());
				table.refresh();
			}
		};
	}

	public File getSource() {
		return file;
	}

	public FileType getFileType() {
		return fileType;
	}

	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}

	public Path getPath() {
		return file.getAbsoluteFile().toPath().getParent();
	}

	public String getFilePath() {
		return file.getParent();
	}

	public String getFileName() {
		return FilenameUtils.getBaseName(file.getName());
	}

	public String getFileExt() {
		return FilenameUtils.getExtension(file.getName());
	}

	public void setFile(String path) {
		file = new File(path);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getOutputName() {
		return outputName;
	}

	public void setOutputName(String outputName) {
		this.outputName = outputName;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
