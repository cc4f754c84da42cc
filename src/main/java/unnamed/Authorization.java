package unnamed;

/** The authorization that a package is loaded under: the session's configuration and who grants it (may be null). */
public class Authorization {
	private final Credentials credentials;
	private final Object grantor;

	public Authorization(Credentials credentials, Object grantor) {
		this.credentials = credentials;
		this.grantor = grantor;
	}

	/** Whether the authorization is granted by someone. */
	public boolean isEnabled() {
		return grantor != null;
	}

	public Credentials getCredentials() {
		return credentials;
	}
}
