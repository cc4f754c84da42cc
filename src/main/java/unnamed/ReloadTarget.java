package unnamed;

public interface ReloadTarget {
	void reload();
}
