package unnamed;

import geometry2.Size;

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

	public void release() {
		for (ImageMarker m : new ImageMarker[] { marker, leftMarker, rightMarker }) {
			if (m != null) {
				m.image = null;
			}
		}
	}
}
