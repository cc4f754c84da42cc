/*
 * A single reported item: its key, line number, category, named listeners and ignored flag.
 */
package unnamed;

import java.util.EventListener;
import java.util.Map;

public interface Finding {

    String getKey();

    int getLine();

    CheckStatus getCategory();

    Map<String, EventListener> getListeners();

    boolean isIgnored();

}
