package unnamed;

import java.util.List;

public interface ActionProvider {

	List<Entry> buildActions(ActionContext context);
}
