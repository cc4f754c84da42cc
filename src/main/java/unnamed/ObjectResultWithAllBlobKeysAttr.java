package unnamed;

import java.util.Iterator;

import geometry2.MutablePoint3d;

public class ObjectResultWithAllBlobKeysAttr extends ObjectResult {
	private final Node2 node;

	public ObjectResultWithAllBlobKeysAttr(Node2 node) {
		this.node = node;
	}

	@Override
	public String getKey() {
		return node.getName();
	}

	@Override
	public MutablePoint3d getLocation() {
		MutablePoint3d sum = new MutablePoint3d();
		int n = 0;
		for (Iterator<Candidate> it = node.iterator(); it.hasNext(); n++) {
			Candidate c = it.next();
			sum.x += c.getX();
			sum.y += c.getY();
			sum.z += c.getZ();
		}
		if (n > 0)
			sum.scale(1.0 / n);
		return sum;
	}
}
