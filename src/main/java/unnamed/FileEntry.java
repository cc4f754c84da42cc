package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * One model file to import for a session, with how to import it. Loading reads the model into
 * the document of the target item (a new instance when there is none): OBJ files are read for
 * their vertices, which give the model's bounds; the other formats have no reader here.
 */
public class FileEntry {

	private final Session2 session;
	private final File file;
	private Item2 target;
	private boolean interactive = true;
	private boolean showProgress = true;
	private boolean importGeometry, importMaterials, importHierarchy;
	private boolean addToRecent = true;
	private boolean notifyListeners = true;
	private boolean validate = true;
	private boolean autoFit = true;
	private boolean undoable = true;
	private boolean async = true;
	private boolean openViews = true;
	private boolean caseSensitive;

	public FileEntry(Session2 session, File file) {
		this.session = session;
		this.file = file;
	}

	public Session2 getSession() {
		return session;
	}

	public File getFile() {
		return file;
	}

	/** The format of the file (told by its extension), or null when it is none of the known ones. */
	public FileReport getFormat() {
		return FileFormat2.of(file);
	}

	public void setTarget(Item2 target) {
		this.target = target;
	}

	public void setInteractive(boolean interactive) {
		this.interactive = interactive;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
	}

	/** Which parts of the model are imported: geometry, materials, hierarchy. */
	public void setImportFlags(boolean geometry, boolean materials, boolean hierarchy) {
		importGeometry = geometry;
		importMaterials = materials;
		importHierarchy = hierarchy;
	}

	public void setAddToRecent(boolean addToRecent) {
		this.addToRecent = addToRecent;
	}

	public void setNotifyListeners(boolean notifyListeners) {
		this.notifyListeners = notifyListeners;
	}

	public void setValidate(boolean validate) {
		this.validate = validate;
	}

	public void setAutoFit(boolean autoFit) {
		this.autoFit = autoFit;
	}

	public void setUndoable(boolean undoable) {
		this.undoable = undoable;
	}

	public void setAsync(boolean async) {
		this.async = async;
	}

	public void setOpenViews(boolean openViews) {
		this.openViews = openViews;
	}

	/** Whether names inside the file are told apart by case. */
	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	/** Reads the model: the target's document (or a new instance) named after the file, with the model's bounds. */
	public Instance load() throws LoadException {
		if (getFormat() != FileFormat2.OBJ)
			throw new LoadException("", null, file);
		Bounds bounds = new Bounds();
		try (BufferedReader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				String[] parts = line.trim().split("\\s+");
				if (parts.length >= 4 && parts[0].equals("v"))
					bounds.extend(Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]));
			}
		} catch (IOException | NumberFormatException e) {
			throw new LoadException(e + " ", null, file);
		}
		Instance document = target != null && target.getDocument() != null ? target.getDocument() : new Instance(null);
		document.setName(file.getName(), false);
		document.setBounds(bounds);
		return document;
	}
}
