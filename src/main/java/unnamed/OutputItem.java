package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A file table row for one scan position of a scan file, to be converted under an output name. */
public class OutputItem extends ConfigLoader {

	/** Whether the position's pose is applied to its points. */
	final boolean applyPose;

	public OutputItem(FileTableModel2 table, File file, String position, String name, int index, boolean applyPose) {
		super(table, file, FileType.E57RGBBW, position, index, 0, "");
		this.applyPose = applyPose;
		setOutputName(name);
	}

	public void setIndex(int index) {
		setId(index);
	}

	/**
	 * The output name: the ticked parts joined by "_" (the number, the source file's name, the
	 * scan position's name, the source's extension), the number first (order below 1) or last
	 * (order 1), then the suffix.
	 */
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
}
