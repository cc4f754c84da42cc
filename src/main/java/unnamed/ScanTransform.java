package unnamed;

import org.w3c.dom.Element;

public class ScanTransform {

	public final float maxValue;
	public final float minValue;
	public final double scale;

	public ScanTransform(Element element) {
		minValue = element == null ? 0 : PointCloudLoader.parseFloat(element.getAttribute("minimum"), "minimum", false);
		maxValue = element == null ? 0 : PointCloudLoader.parseFloat(element.getAttribute("maximum"), "maximum", false);
		scale = element == null || element.getAttribute("scale").isEmpty() ? 1
				: PointCloudLoader.parseDouble(element.getAttribute("scale"), "scale", false);
	}
}
