package unnamed;

import java.awt.Color;

public class EditorSettings {
	public int thickness = 3;
	public int fontSize = 16;
	public Color primaryColor = Color.RED;
	public Color secondaryColor = Color.WHITE;
}
