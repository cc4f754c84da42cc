package unnamed;

import java.util.function.BiConsumer;
import java.util.function.Function;

/** The options of an export, given to ExportSettings; {@link #create} makes one option (setting) of a tool step. */
public class Options2 {

	/**
	 * An option of a step: its kind of value, its name, how it is read from and written to a step,
	 * and whether it can be edited.
	 */
	public record Option<T extends BaseStep, V>(PositionMode mode, String name, Function<T, V> getter,
			BiConsumer<T, V> setter, Function<Attribute, EnableState> access) implements Attribute {

		public V get(T step) {
			return getter.apply(step);
		}

		public void set(T step, V value) {
			setter.accept(step, value);
		}

		public EnableState getAccess() {
			return access.apply(this);
		}
	}

	public static <T extends BaseStep, V> Attribute create(PositionMode mode, String name, Function<T, V> getter,
			BiConsumer<T, V> setter, Function<Attribute, EnableState> access) {
		return new Option<>(mode, name, getter, setter, access);
	}

	private final javax.swing.JPanel component = new javax.swing.JPanel();

	/** The panel that shows the options. */
	public java.awt.Component getComponent() {
		return component;
	}

	/** Shows or hides the options' panel. */
	public void setActive(boolean active) {
		component.setVisible(active);
	}
}
