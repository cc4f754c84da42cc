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

	/**
	 * Appends the report lines below the model's own (which its container or the report writes):
	 * none for a model without children.
	 */
	public void appendLines(List<String> lines, int depth, Model root, ArrayList<Color> colors, Matrix matrix) {
	}

	/** Appends the full report lines below the model's own: none for a model without children. */
	public void appendLines(List<String> lines, int depth, Model root, Matrix matrix, String unit, boolean flag) {
	}
}
