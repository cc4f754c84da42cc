package unnamed;

import java.util.function.Function;

public class PresetPicker implements Function<PresetLevel, Preset> {

	private int size;
	private int opacity;
	private boolean checked;

	public PresetPicker() {
	}

	public PresetPicker(double size, int opacity, boolean checked) {
		this.size = (int) Math.round(size);
		this.opacity = opacity;
		this.checked = checked;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setOpacity(int opacity) {
		this.opacity = opacity;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public Preset toPreset() {
		for (PresetLevel level : PresetLevel.values()) {
			if (level.size == size && level.opacity == opacity && level.checked == checked) {
				return apply(level);
			}
		}
		return new Preset(size, opacity, checked, null);
	}

	@Override
	public Preset apply(PresetLevel level) {
		return new Preset(level.size, level.opacity, level.checked, level);
	}
}
