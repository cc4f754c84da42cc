package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ScanBase {

	protected final List<String> names = new ArrayList<>();
	final Element element;

	public ScanBase(PointCloudLoader loader, Element projectNode) {
		this.element = projectNode;
		Element points = PointCloudLoader.child(projectNode, "points");
		Element prototype = points == null ? null : PointCloudLoader.child(points, "prototype");
		for (Node n = prototype == null ? null : prototype.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element e)
				names.add(e.getTagName());
	}
}
