package unnamed;

import org.w3c.dom.Element;

/** The value range of a scan's intensities: its limits and the scale applied to them. */
public class ScanTransform {

	public final float maxValue;
	public final float minValue;
	public final double scale;

	/** Reads the limits from the element's "minimum", "maximum" and "scale" attributes (scale 1 when absent). */
	public ScanTransform(Element element) {
		minValue = element == null ? 0 : PointCloudLoader.parseFloat(element.getAttribute("minimum"), "minimum", false);
		maxValue = element == null ? 0 : PointCloudLoader.parseFloat(element.getAttribute("maximum"), "maximum", false);
		scale = element == null || element.getAttribute("scale").isEmpty() ? 1
				: PointCloudLoader.parseDouble(element.getAttribute("scale"), "scale", false);
	}
}
