package unnamed;

import java.util.concurrent.Future;

/** Loads a benchmark task for a check; the future tells whether it may run. */
public interface Loader {

	Future<Boolean> load(Options options);
}
