/*
 * Callback that receives an ObjectPair; also tagged as an EventListener.
 */
package unnamed;

import java.util.EventListener;

public interface PairHandler
	extends EventListener
{
	public abstract void handle(ObjectPair pair);
}
// EOF
