package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import geometry2.Matrix;

/** An exported model item: a named entry of a group, with its values and their text and binary forms. */
public class ModelItem extends Model {

	private final String groupName;
	private final List<String> values;

	/** @param values the item's values, one per column of its group's table */
	public ModelItem(String name, String groupName, List<String> values) {
		super(name);
		this.groupName = groupName;
		this.values = values;
	}

	public String getGroupName() {
		return groupName;
	}

	public boolean isSurfaceExportable() {
		return false;
	}

	public boolean isVolumeExportable() {
		return false;
	}

	/** The column titles of the item's table: the name's column and one numbered column per value. */
	public List<String> getTitle() {
		List<String> titles = new ArrayList<>();
		titles.add(groupName);
		for (int i = 1; i <= values.size(); i++)
			titles.add(String.valueOf(i));
		return titles;
	}

	/** Writes the item's table row: its name and values, tab-separated. */
	public void writeText(BufferedWriter out) throws IOException {
		out.write(name + (values.isEmpty() ? "" : "\t" + String.join("\t", values)));
		out.newLine();
	}

	/** Writes the item's section: its name, then one value a line. */
	public void writeSection(BufferedWriter out) throws IOException {
		out.write(name);
		out.newLine();
		for (String v : values) {
			out.write(v);
			out.newLine();
		}
	}

	/** Writes the item's name and values; the matrix is for items with geometry. */
	public void writeBinary(FileSink sink, Matrix matrix) throws IOException {
		sink.out.writeUTF(name);
		sink.out.writeInt(values.size());
		for (String v : values)
			sink.out.writeUTF(v);
	}

	/** The name of an unnamed item: the number 0 with the digits, zero-padded. */
	public static String defaultName(int digits) {
		return "0".repeat(Math.max(1, digits));
	}
}
