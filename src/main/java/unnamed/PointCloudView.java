package unnamed;

import javax.swing.JFrame;

public class PointCloudView extends Model3D {

	private static final long serialVersionUID = 1L;

	final JFrame frame;

	public PointCloudView(JFrame frame, Session2 session, Mode mode, boolean interactive, Credentials credentials) {
		super(session, mode, interactive, credentials);
		this.frame = frame;
	}
}
