package unnamed;

import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicInteger;

import geometry2.Matrix;

/**
 * A loader of a file into the scene: its log, the format version and revision read, the load's
 * options, results, progress, the transform applied to what it loads and the document it gives.
 */
public abstract class Resources {

	private final Logger2 log;
	protected final AtomicInteger progress = new AtomicInteger();
	protected String formatVersion;
	protected String formatRevision;
	protected final PropertyMap options = new PropertyMap();
	protected final PropertyMap results = new PropertyMap();
	/** The transform applied to what is loaded (null: none). */
	protected Matrix transform;
	protected DocumentLoader document;

	protected Resources() {
		this(new BasicWidget(false, "load"));
	}

	protected Resources(Logger2 log) {
		this.log = log != null ? log : new BasicWidget(false, "load");
	}

	/** The program's flags of resources (an obfuscation flag): none. */
	public static String[] flags() {
		return new String[0];
	}

	public Logger2 getLog() {
		return log;
	}

	public PropertyMap getResults() {
		return results;
	}

	public DocumentLoader getDocument() {
		return document;
	}

	/** The root of the structure that was loaded. */
	public abstract XmlNode getRootItem();

	/** Loads the stream; @return the instance it was loaded into, or null */
	public abstract Instance load(Reader in) throws Exception;

	public abstract void read(InputStreamReader reader) throws Exception;

	/** Counts the next entity of the stream before it is read. */
	protected void prescan(Reader in, ScanCounter counter, PropertyMap options, MessagePanel log) {
		counter.increment();
	}
}
