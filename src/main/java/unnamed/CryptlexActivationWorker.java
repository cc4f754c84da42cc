package unnamed;

import javax.swing.JDialog;

/**
 * The activation request dialog for licences of the other licensing system. That system is not
 * part of this build (no licence is of its type), so the request goes as the plain report does.
 */
public class CryptlexActivationWorker extends ReportDialog2 {

	private static final long serialVersionUID = 1L;

	public CryptlexActivationWorker(JDialog owner, boolean activation, String appCode, String machineId,
			ObfuscationKeys keys) {
		super(owner, activation, appCode, machineId, keys);
	}
}
