package unnamed;

public enum ViewDirection {
	TOP
}
