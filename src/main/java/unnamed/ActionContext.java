package unnamed;

/** The context that a context menu is built in: it gives the argument that an owner's own menu builder takes for a provider. */
public interface ActionContext {

	Object getArgument(ActionProvider provider);
}
