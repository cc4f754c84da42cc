package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import geometry2.Matrix;

public class ModelContainer extends Model {

	private final List<Model> children = new ArrayList<>();
	private final UnitDescriptor units;

	public ModelContainer(String name, UnitDescriptor units) {
		super(name);
		this.units = units;
	}

	public void add(Model child) {
		children.add(child);
		if (child instanceof ModelSurface s)
			s.setParent(this);
	}

	public void forEachChild(Consumer<Model> action) {
		children.forEach(action);
	}

	public void forEachSurface(Consumer<Model> action) {
		for (Model child : children) {
			action.accept(child);
			if (child instanceof ModelContainer c)
				c.forEachSurface(action);
		}
	}

	public UnitDescriptor getUnits() {
		return units;
	}

	public static List<ModelItem> itemsOf(Model model) {
		List<ModelItem> items = new ArrayList<>();
		if (model instanceof ModelItem item)
			items.add(item);
		else if (model instanceof ModelContainer c)
			c.forEachSurface(m -> {
				if (m instanceof ModelItem item)
					items.add(item);
			});
		return items;
	}

	public String prefixFor(Model model, boolean apply) {
		return apply && name != null ? name + "." : "";
	}

	@Override
	public void appendLines(List<String> lines, int depth, Model root, ArrayList<Color> colors, Matrix matrix) {
		for (Model child : children) {
			lines.add("\t".repeat(depth + 1) + child.getName());
			child.appendLines(lines, depth + 1, root, colors, matrix);
		}
	}

	@Override
	public void appendLines(List<String> lines, int depth, Model root, Matrix matrix, String unit, boolean flag) {
		for (Model child : children) {
			lines.add("\t".repeat(depth + 1) + child.getName());
			child.appendLines(lines, depth + 1, root, matrix, unit, flag);
		}
	}
}
