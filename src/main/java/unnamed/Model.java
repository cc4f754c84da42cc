package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import geometry2.Matrix;

/** A node of an exported model tree: a named container, item or surface. */
public abstract class Model {

	protected String name;

	protected Model(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Appends the model's report lines: its name, indented by the depth. */
	public void appendLines(List<String> lines, int depth, Model root, ArrayList<Color> colors, Matrix matrix) {
		lines.add("\t".repeat(depth) + name);
	}

	/** Appends the model's full report lines: its name, indented by the depth. */
	public void appendLines(List<String> lines, int depth, Model root, Matrix matrix, String unit, boolean flag) {
		lines.add("\t".repeat(depth) + name);
	}
}
