package unnamed;

public enum TransformMode {
	DEFAULT, TRANSLATE, ROTATE
}
