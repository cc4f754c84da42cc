package unnamed;

public record Preset(int size, int opacity, boolean checked, PresetLevel level) {

	public int getSize() {
		return size;
	}

	public int getOpacity() {
		return opacity;
	}

	public boolean isChecked() {
		return checked;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Preset p && p.size == size && p.opacity == opacity && p.checked == checked;
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hash(size, opacity, checked);
	}

	@Override
	public String toString() {
		return level != null ? Translator.translate(level.name()) : size + " / " + opacity + "%";
	}
}
