package unnamed;

import geometry2.Size;

/**
 * One page of a project: the image file, its size and the marker placed on it. A book page
 * ({@link BookProject}) has a left image and a rendered right image, each with its own marker.
 */
public class Page {

	public int key;
	public String path;
	public String name;
	public String title;
	public Size size;
	public ImageMarker marker;
	public boolean hidden;
	public boolean dirty;

	public String pagePath;
	public String pageDir;
	public String leftImagePath;
	public String renderedPath;
	public String renderedDir;
	public String rightImagePath;
	public boolean hasPoints;
	public ImageMarker leftMarker;
	public ImageMarker rightMarker;
	public Size leftSize;
	public Size rightSize;

	/** Lets go of the images that the page's markers hold (their positions stay). */
	public void release() {
		for (ImageMarker m : new ImageMarker[] { marker, leftMarker, rightMarker }) {
			if (m != null) {
				m.image = null;
			}
		}
	}
}
