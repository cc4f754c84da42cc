package unnamed;

import java.awt.Component;

/** The request for an element's context menu: the component it was opened on (null: none). */
public class MenuRequest {
	private final Component component;

	public MenuRequest(Component component) {
		this.component = component;
	}

	public Component getComponent() {
		return component;
	}
}
