package unnamed;

import java.awt.GraphicsConfiguration;

import org.jogamp.java3d.Canvas3D;

/**
 * The 3D view component of the scene: a Java3D canvas that entities draw into and are picked on.
 */
public class ScreenComponent extends Canvas3D {

	private static final long serialVersionUID = 1L;

	public ScreenComponent(GraphicsConfiguration config) {
		super(config);
	}

	/** Whether the renderer reports the named capability (a property of Canvas3D.queryProperties) as available. */
	public boolean supports(String property) {
		return Boolean.TRUE.equals(queryProperties().get(property));
	}
}
