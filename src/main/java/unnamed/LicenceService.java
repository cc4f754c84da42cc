package unnamed;

import javax.swing.JDialog;

/**
 * Licence services of the windows: feature checks and the edition choice.
 */
public class LicenceService {

	/** Whether the model's licence is valid and grants the feature (never, under the licence stand-in). */
	public static boolean isLicensed(AppModel model, Feature feature) {
		return model.getKeys().isValid() && feature.isLicensed();
	}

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
