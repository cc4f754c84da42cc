package unnamed;

public class Authorization {
	private final Credentials credentials;
	private final Object grantor;

	public Authorization(Credentials credentials, Object grantor) {
		this.credentials = credentials;
		this.grantor = grantor;
	}

	public boolean isEnabled() {
		return grantor != null;
	}

	public Credentials getCredentials() {
		return credentials;
	}
}
