package unnamed;

import java.io.File;

public class OutputItem extends ConfigLoader {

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
