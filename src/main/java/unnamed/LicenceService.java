package unnamed;

import javax.swing.JDialog;

public class LicenceService {

	public static boolean isLicensed(AppModel model, Feature feature) {
		return model.getKeys().isValid() && feature.isLicensed();
	}

	public static void selectEdfType(JDialog owner) {
		ObfuscationKeys license = AppModel.getInstance().getLicense();
		EdfModeDialog chooser = new EdfModeDialog(owner, license.getEdfType());
		chooser.setVisible(true);
		if (chooser.getResult() == 0) {
			license.setMode(chooser.getMode());
		}
	}
}
