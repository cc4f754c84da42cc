package unnamed;

import org.jogamp.java3d.utils.universe.SimpleUniverse;

/**
 * The capture source of a session's project view: its 3D canvas on the screen, whose area is
 * captured; it is a layer of the session. The project is the document it is named after.
 */
public class ProjectCaptureSource extends CaptureSource implements Layer {

	final Session2 session;
	final Mode mode;
	private final Document2 project;

	public ProjectCaptureSource(Session2 session, Mode mode, String name) {
		this.session = session;
		this.mode = mode;
		this.project = new Document2(name);
		this.component = new ScreenComponent(SimpleUniverse.getPreferredConfiguration());
	}

	public Document2 getProject() {
		return project;
	}
}
