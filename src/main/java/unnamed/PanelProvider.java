package unnamed;

public interface PanelProvider {

	ModelPanel getCurrentPage();
}
