package unnamed;

import geometry2.Size;

/**
 * One page of a project: the image file, its size and the marker placed on it.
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
}
