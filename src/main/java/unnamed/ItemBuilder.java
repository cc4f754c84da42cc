package unnamed;

import java.util.function.Consumer;
import java.util.function.Function;

public class ItemBuilder implements MenuAction, ToggleItem {
	private final Translator label;
	private final Function<ItemBuilder, Boolean> getter;
	private final Consumer<Boolean> setter;

	private ItemBuilder(Translator label, Translator hint, Function<ItemBuilder, Boolean> getter, Consumer<Boolean> setter) {
		this.label = label;
		this.getter = getter;
		this.setter = setter;
	}

	public static ItemBuilder create(Translator label, Translator hint, Function<ItemBuilder, Boolean> getter,
			Consumer<Boolean> setter) {
		return new ItemBuilder(label, hint, getter, setter);
	}

	public ItemBuilder withKind(ItemKind kind) {
		return this;
	}

	public Translator getLabel() {
		return label;
	}

	@Override
	public boolean isSelected() {
		return Boolean.TRUE.equals(getter.apply(this));
	}

	@Override
	public void setSelected(boolean selected) {
		setter.accept(selected);
	}

	@Override
	public boolean run() {
		setSelected(!isSelected());
		return true;
	}
}
