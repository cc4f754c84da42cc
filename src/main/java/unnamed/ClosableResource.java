package unnamed;

/**
 * Functional CloseableResource specifies one method interface of {@link AutoCloseable}
 * 
 * @see AutoCloseable#close()
 */

@FunctionalInterface
public interface ClosableResource
	extends AutoCloseable
{

	@Override
	public abstract void close();
}
// EOF
