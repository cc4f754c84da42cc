/*
 * Deprecated contract: execute on a widget with arguments, and an accepts check.
 */
package unnamed;

@Deprecated
public interface Runner
{
	@Deprecated	
	MessagePanel execute(WidgetBase widget, Object... objects);
	@Deprecated
	boolean accepts(Object... objects);
}
