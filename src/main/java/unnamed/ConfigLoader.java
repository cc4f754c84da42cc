package unnamed;

import java.beans.PropertyChangeListener;
import java.io.File;

import org.apache.commons.io.FilenameUtils;

/**
 * One row of a file table: a source file, its type, id, output name, scan position, status
 * (a conversion's progress), state and comment.
 */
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

	/** The registry table (an obfuscation flag): always set. */
	public static Registry2[] getRegistries() {
		return registries;
	}

	/** Takes a worker's progress (0..100) as the row's status. */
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
