package unnamed;

import java.awt.Component;

public class MenuRequest {
	private final Component component;

	public MenuRequest(Component component) {
		this.component = component;
	}

	public Component getComponent() {
		return component;
	}
}
