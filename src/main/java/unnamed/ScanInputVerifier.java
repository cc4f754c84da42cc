package unnamed;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;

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
