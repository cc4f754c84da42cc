package unnamed;

/** A user field of a licence. */
public enum UserInfoField {
	USER_NAME,
	USER_MAIL,
	USER_COMPANY
}
