package unnamed;

public enum UserInfoField {
	USER_NAME,
	USER_MAIL,
	USER_COMPANY
}
