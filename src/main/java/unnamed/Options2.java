package unnamed;

import java.util.function.BiConsumer;
import java.util.function.Function;

public class Options2 {

	public record Option<T extends BaseStep, V>(PositionMode mode, String name, Function<T, V> getter,
			BiConsumer<T, V> setter, Function<Attribute, EnableState> access) implements Attribute {

		public V get(T step) {
			return getter.apply(step);
		}

		public void set(T step, V value) {
			setter.accept(step, value);
		}
	}

	public static <T extends BaseStep, V> Attribute create(PositionMode mode, String name, Function<T, V> getter,
			BiConsumer<T, V> setter, Function<Attribute, EnableState> access) {
		return new Option<>(mode, name, getter, setter, access);
	}

	private final javax.swing.JPanel component = new javax.swing.JPanel();

	public java.awt.Component getComponent() {
		return component;
	}

	public void setActive(boolean active) {
		component.setVisible(active);
	}
}
