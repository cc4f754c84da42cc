package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import geometry2.Matrix;

public abstract class Model {

	protected String name;

	protected Model(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void appendLines(List<String> lines, int depth, Model root, ArrayList<Color> colors, Matrix matrix) {
	}

	public void appendLines(List<String> lines, int depth, Model root, Matrix matrix, String unit, boolean flag) {
	}
}
