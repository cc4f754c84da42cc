package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Point3f;
import org.jogamp.vecmath.Vector3f;

public class ClipInfo {

	private final Point3f sVector;
	private final Vector3f tVector;
	private final Vector3f uVector;
	private final Vector3f vVector;

	public ClipInfo(Path file, Charset charset) {
		List<float[]> rows = new ArrayList<>();
		try {
			for (String line : Files.readAllLines(file, charset == null ? StandardCharsets.UTF_8 : charset)) {
				String[] parts = line.trim().split("[\\s,]+");
				if (parts.length == 3) {
					rows.add(new float[] { Float.parseFloat(parts[0]), Float.parseFloat(parts[1]), Float.parseFloat(parts[2]) });
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (rows.size() < 4)
			throw new IllegalArgumentException("A clip file holds four vectors: " + file);
		sVector = new Point3f(rows.get(0));
		tVector = new Vector3f(rows.get(1));
		uVector = new Vector3f(rows.get(2));
		vVector = new Vector3f(rows.get(3));
	}

	public Point3f getSVector() {
		return sVector;
	}

	public Vector3f getTVector() {
		return tVector;
	}

	public Vector3f getUVector() {
		return uVector;
	}

	public Vector3f getVVector() {
		return vVector;
	}
}
