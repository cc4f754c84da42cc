package unnamed;

import java.awt.Color;

import geometry2.Point33;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Shape3D;

public class AppState {

	private static AppState current;

	private final PropertyMap properties = new PropertyMap();
	public TransformMode transformMode = TransformMode.DEFAULT;
	public geometry2.MutablePoint3d pivot = new geometry2.MutablePoint3d();
	public boolean moving;

	public static AppState getCurrent() {
		return current;
	}

	public static AppState current() {
		return current;
	}

	public static AppState getInstance() {
		return current;
	}

	public static TransformMode getTransformMode() {
		return current == null ? TransformMode.DEFAULT : current.transformMode;
	}

	public PropertyMap getProperties() {
		return properties;
	}

	public boolean isIdle() {
		return !moving && properties.isEmpty();
	}

	public static void addArrowLine(BranchGroup group, float x0, float y0, float z0, float x1, float y1, float z1,
			float dx0, float dy0, float dz0, float dx1, float dy1, float dz1, Color color, String key, String style,
			Object options, boolean startArrow, boolean endArrow, String label) {
		add(group, ShapePainter.createLine(x0, y0, z0, x1, y1, z1, color, key, 0, 0F, false, null, false, false, 1F));
		float tick = 0.1F * new Point33(x0, y0, z0).distance(new Point33(x1, y1, z1));
		if (startArrow)
			add(group, ShapePainter.createLine(x0, y0, z0, x0 + tick * dx0, y0 + tick * dy0, z0 + tick * dz0, color, key, 0,
					0F, false, null, false, false, 1F));
		if (endArrow)
			add(group, ShapePainter.createLine(x1, y1, z1, x1 + tick * dx1, y1 + tick * dy1, z1 + tick * dz1, color, key, 0,
					0F, false, null, false, false, 1F));
	}

	private static void add(BranchGroup group, Shape3D shape) {
		if (shape != null)
			group.addChild(shape);
	}

	public boolean hideHandles;

	public static class DragSettings {
		public boolean constrained;
	}

	public DragSettings settings = new DragSettings();
	public MouseInfo mouse;
	public boolean previewMode;
	private Document2 document;

	public Document2 getDocument() {
		return document;
	}
}
