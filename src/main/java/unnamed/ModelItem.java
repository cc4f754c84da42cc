package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import geometry2.Matrix;

public class ModelItem extends Model {

	private final String groupName;
	private final List<String> values;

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

	public List<String> getTitle() {
		List<String> titles = new ArrayList<>();
		titles.add(groupName);
		for (int i = 1; i <= values.size(); i++)
			titles.add(String.valueOf(i));
		return titles;
	}

	public void writeText(BufferedWriter out) throws IOException {
		out.write(name + (values.isEmpty() ? "" : "\t" + String.join("\t", values)));
		out.newLine();
	}

	public void writeSection(BufferedWriter out) throws IOException {
		out.write(name);
		out.newLine();
		for (String v : values) {
			out.write(v);
			out.newLine();
		}
	}

	public void writeBinary(FileSink sink, Matrix matrix) throws IOException {
		sink.out.writeUTF(name);
		sink.out.writeInt(values.size());
		for (String v : values)
			sink.out.writeUTF(v);
	}

	public static String defaultName(int digits) {
		return "0".repeat(Math.max(1, digits));
	}
}
