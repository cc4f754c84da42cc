package unnamed;

import java.util.EventObject;

public class ChangeEvent3 extends EventObject {

	private static final long serialVersionUID = 1L;

	public ChangeEvent3(Object source) {
		super(source);
	}
}
