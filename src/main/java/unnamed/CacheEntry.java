package unnamed;

/** An entry of the subscription cache (only the type that WidgetBase names is written here). */
public class CacheEntry {
}
