package render;

import java.awt.Color;

public class PatchSettings {
	private final RenderTarget target;
	private byte mode;
	private Color color = new Color(255, 0, 0, 128);
	private Color secondColor = new Color(0, 0, 255, 128);
	private float alpha = 50f;
	private float scale = 0.5f;
	private float range;
	private float zoom = 1f;
	private float maxZoom = 2f;
	private byte level = 1;
	private int strength = 16;

	public PatchSettings(RenderTarget target) {
		this.target = target;
		this.mode = (byte) Math.min(target.ordinal(), 3);
	}

	public PatchSettings(PatchSettings other) {
		this(other.target);
		mode = other.mode;
		color = other.color;
		secondColor = other.secondColor;
		alpha = other.alpha;
		scale = other.scale;
		range = other.range;
		zoom = other.zoom;
		maxZoom = other.maxZoom;
		level = other.level;
		strength = other.strength;
	}

	public RenderTarget getTarget() {
		return target;
	}

	public byte getMode() {
		return mode;
	}

	public void setMode(byte mode) {
		this.mode = mode;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public Color getSecondColor() {
		return secondColor;
	}

	public void setSecondColor(Color secondColor) {
		this.secondColor = secondColor;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getRange() {
		return range;
	}

	public void setRange(float range) {
		this.range = range;
	}

	public float getZoom() {
		return zoom;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public float getMaxZoom() {
		return maxZoom;
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		this.level = level;
	}

	public int getStrength() {
		return strength;
	}

	public void setStrength(int strength) {
		this.strength = strength;
	}
}
