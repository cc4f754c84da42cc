package unnamed;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;

/**
 * Checks the fields of a scan dialog as focus leaves them: a position field must hold a number;
 * each check renews the dialog's Start button.
 */
class ScanInputVerifier extends InputVerifier {

	final ScanDialog owner;

	ScanInputVerifier(final ScanDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean verify(final JComponent input) {
		boolean ok = !(input instanceof JFormattedTextField field) || NumberParser.parse(field.getText(), null) != null;
		if (ok)
			owner.updateValidity();
		return ok;
	}
}
