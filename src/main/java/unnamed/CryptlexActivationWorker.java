package unnamed;

import javax.swing.JDialog;

public class CryptlexActivationWorker extends ReportDialog2 {

	private static final long serialVersionUID = 1L;

	public CryptlexActivationWorker(JDialog owner, boolean activation, String appCode, String machineId,
			ObfuscationKeys keys) {
		super(owner, activation, appCode, machineId, keys);
	}
}
