package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

import org.jogamp.vecmath.Tuple3f;

/** Writes points in the binary form of the scene: x, y and z as floats. */
public final class PointWriter {

	private PointWriter() {
	}

	/** Writes the point; the options (none: null) choose nothing in this form. */
	public static void write(Tuple3f p, Object options, DataOutputStream out) throws IOException {
		out.writeFloat(p.x);
		out.writeFloat(p.y);
		out.writeFloat(p.z);
	}
}
