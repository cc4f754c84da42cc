package unnamed;

import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicInteger;

import geometry2.Matrix;

public abstract class Resources {

	private final Logger2 log;
	protected final AtomicInteger progress = new AtomicInteger();
	protected String formatVersion;
	protected String formatRevision;
	protected final PropertyMap options = new PropertyMap();
	protected final PropertyMap results = new PropertyMap();
	protected Matrix transform;
	protected DocumentLoader document;

	protected Resources() {
		this(new BasicWidget(false, "load"));
	}

	protected Resources(Logger2 log) {
		this.log = log != null ? log : new BasicWidget(false, "load");
	}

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

	public abstract XmlNode getRootItem();

	public abstract Instance load(Reader in) throws Exception;

	public abstract void read(InputStreamReader reader) throws Exception;

	protected void prescan(Reader in, ScanCounter counter, PropertyMap options, MessagePanel log) {
		counter.increment();
	}
}
