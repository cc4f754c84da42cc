package unnamed;

import net.miginfocom.swing.MigLayout;

public class LayoutBuilder {

	private String layout = "";
	private String columns = "";
	private String rows = "";
	private String componentConstraints = "";

	public LayoutBuilder() {
	}

	public LayoutBuilder(String layout, String columns, String rows) {
		this.layout = layout;
		this.columns = columns;
		this.rows = rows;
	}

	public LayoutBuilder layoutConstraints(String constraints) {
		layout = constraints;
		return this;
	}

	public LayoutBuilder columnConstraints(String constraints) {
		columns = constraints;
		return this;
	}

	public LayoutBuilder rowConstraints(String constraints) {
		rows = constraints;
		return this;
	}

	public LayoutBuilder componentConstraints(String constraints) {
		componentConstraints = constraints;
		return this;
	}

	public String getComponentConstraints() {
		return componentConstraints;
	}

	public LayoutBuilder columns(String constraints) {
		return columnConstraints(constraints);
	}

	public LayoutBuilder rows(String constraints) {
		return rowConstraints(constraints);
	}

	public LayoutBuilder gaps(String gaps) {
		layout = join(layout, gaps.isBlank() ? "" : "gap " + gaps);
		return this;
	}

	public void setOption(boolean fill) {
		layout = join(layout.replaceAll("(^|,)\\s*fill\\s*(?=,|$)", ""), fill ? "fill" : "");
	}

	public MigLayout build() {
		return new MigLayout(layout, columns, rows);
	}

	private static String join(String constraints, String more) {
		return constraints.isBlank() ? more : more.isEmpty() ? constraints : constraints + ", " + more;
	}
}
