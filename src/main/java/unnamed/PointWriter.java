package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

import org.jogamp.vecmath.Tuple3f;

public final class PointWriter {

	private PointWriter() {
	}

	public static void write(Tuple3f p, Object options, DataOutputStream out) throws IOException {
		out.writeFloat(p.x);
		out.writeFloat(p.y);
		out.writeFloat(p.z);
	}
}
