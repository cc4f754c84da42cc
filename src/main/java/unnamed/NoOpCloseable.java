/*
 * Closes nothing, for callers that need a ClosableResource.
 */
package unnamed;

final class NoOpCloseable implements ClosableResource {

	@Override
	public void close() {
	}

}
// EOF
