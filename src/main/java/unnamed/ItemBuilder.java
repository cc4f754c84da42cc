package unnamed;

import java.util.function.Consumer;
import java.util.function.Function;

/**
 * A check entry of a context menu: its mark is read from a getter and written through a setter, so
 * it shows and changes a value that lives elsewhere; choosing it turns the value over.
 */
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

	/** The kind of item the entry stands for (a check entry of a menu shows none). */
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

	/** Turns the value over. */
	@Override
	public boolean run() {
		setSelected(!isSelected());
		return true;
	}
}
