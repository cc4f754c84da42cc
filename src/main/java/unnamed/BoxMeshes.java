package unnamed;

public final class BoxMeshes {

	private BoxMeshes() {
	}

	public static float[] create(float sizeX, float sizeY, float sizeZ, boolean[] faceMask) {
		float x = sizeX / 2, y = sizeY / 2, z = sizeZ / 2;
		float[][][] faces = {
				{ { -x, -y, -z }, { -x, -y, z }, { -x, y, z }, { -x, y, -z } },
				{ { x, -y, z }, { x, -y, -z }, { x, y, -z }, { x, y, z } },
				{ { x, -y, -z }, { -x, -y, -z }, { -x, y, -z }, { x, y, -z } },
				{ { -x, -y, z }, { x, -y, z }, { x, y, z }, { -x, y, z } },
				{ { -x, -y, -z }, { x, -y, -z }, { x, -y, z }, { -x, -y, z } },
				{ { -x, y, z }, { x, y, z }, { x, y, -z }, { -x, y, -z } } };
		int shown = 0;
		for (int f = 0; f < 6; f++)
			if (faceMask == null || f >= faceMask.length || faceMask[f])
				shown++;
		float[] triangles = new float[shown * 18];
		int k = 0;
		for (int f = 0; f < 6; f++) {
			if (faceMask != null && f < faceMask.length && !faceMask[f])
				continue;
			for (int corner : new int[] { 0, 1, 2, 0, 2, 3 })
				for (int c = 0; c < 3; c++)
					triangles[k++] = faces[f][corner][c];
		}
		return triangles;
	}
}
