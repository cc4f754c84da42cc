package unnamed;

public interface ActionContext {

	Object getArgument(ActionProvider provider);
}
