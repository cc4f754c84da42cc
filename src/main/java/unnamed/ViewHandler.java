/*
 * Contract for handlers that match a session and context or a file, expose option and default
 * codecs and accept a class loader.
 */
package unnamed;

import pipeline.Localized;

import java.io.File;
import java.util.List;

@Localized
public interface ViewHandler {

	boolean canHandle(Session2 obj, DocumentContext cobj);

	boolean canLoad(File f);

	default String getName() {
		// getCanonicalName returns null for anonymous and local classes, so such handlers have no
		// name unless they override this.
		return getClass().getCanonicalName();
	}

	Codec getOptions();

	Codec getDefaults();

	default boolean isAvailable() {
		return true;
	}

	void registerLoader(ClassLoader l);

	default void addEntries(Object owner, List<Entry> club) {
	};

	boolean isReady();
}
