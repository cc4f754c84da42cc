package unnamed;

import java.io.File;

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

}
