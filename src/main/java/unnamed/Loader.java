package unnamed;

import java.util.concurrent.Future;

public interface Loader {

	Future<Boolean> load(Options options);
}
