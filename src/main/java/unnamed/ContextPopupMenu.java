/*
 * A popup menu that logs an exception thrown while showing or hiding instead of letting it
 * propagate. On hiding, it clears its owner's activePopup field when that field still refers to
 * this menu.
 */
package unnamed;

import javax.swing.JPopupMenu;

class ContextPopupMenu extends JPopupMenu {

	final Sizes owner;

	@Override
	public void setVisible(boolean visible) {
		try {
			super.setVisible(visible);
		} catch (Exception e) {
			Log.logger.error(errorTag);
			Log.logger.error(Log.stackTrace(e));
		}

		// The identity check keeps a newer popup that replaced this one in activePopup from being
		// cleared.
		if (!visible && this.owner.activePopup == this) {
			this.owner.activePopup = null;
		}

	}

	ContextPopupMenu(Sizes owner) {
		this.owner = owner;
	}

	/**
	 * Set once by the static block below, which XORs each character with a mask that repeats every
	 * seven characters.
	 */
	private static final String errorTag;

	static {
		char[] data = "".toCharArray();
		int k = 0;
		if (data.length > 0) do {
			int a;
			switch (k % 7) {
			case 0: {
				a = 86;
				break;
			}
			case 1: {
				a = 47;
				break;
			}
			case 2: {
				a = 74;
				break;
			}
			case 3: {
				a = 12;
				break;
			}
			case 4: {
				a = 127;
				break;
			}
			case 5: {
				a = 119;
				break;
			}
			default: {
				a = 39;
			}

			}
			data[k] = (char) (data[k] ^ (78 ^ a));
			k++;
		} while (k < data.length);
		errorTag = (new String(data)).intern();
	}

}
