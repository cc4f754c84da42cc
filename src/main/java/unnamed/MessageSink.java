/*
 * Narrows MessagePanel by restating note, whose message may be null.
 */
package unnamed;

import pipeline.Nullable2;

public interface MessageSink extends MessagePanel
{
	@Override
	void note(@Nullable2 String message);
}
