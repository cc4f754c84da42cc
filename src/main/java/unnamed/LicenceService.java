package unnamed;

import javax.swing.JDialog;

/**
 * Licence services of the windows (smallest form for the licence dialog; owned by issue 8).
 */
public class LicenceService {

	/**
	 * Asks for the edition of the program's licence ({@link AppModel}) over the dialog and sets
	 * the one chosen (it counts only under a valid licence).
	 */
	public static void selectEdfType(JDialog owner) {
		ObfuscationKeys license = AppModel.getInstance().getLicense();
		EdfModeDialog chooser = new EdfModeDialog(owner, license.getEdfType());
		chooser.setVisible(true);
		if (chooser.getResult() == 0) {
			license.setMode(chooser.getMode());
		}
	}
}
