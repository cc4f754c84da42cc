/*
 * Pairs a name with a colour and gives the key and value of a JavaFX Pair readable getters.
 */
package unnamed;

import java.awt.Color;

import javafx.util.Pair;

public class LocalePair extends Pair<String, Color> {

	public LocalePair(String K, Color V) {
		super(K, V);
	}

	public String getName() {
		return super.getKey();
	}

	public Color getColor() {
		return super.getValue();
	}
}
