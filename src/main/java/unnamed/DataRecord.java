package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** A named data record of the application, numbered in the order the records are made, with the instance that holds its contents. */
public class DataRecord {
	private static final AtomicInteger lastId = new AtomicInteger();

	private final int id;
	private final String name;
	private Instance instance;

	private DataRecord(String name) {
		this.id = lastId.incrementAndGet();
		this.name = name;
	}

	public static DataRecord create(String name) {
		return new DataRecord(name);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** The record's instance; made when it has none and {@code create} is set, else null when it has none. */
	public Instance toInstance(boolean create) {
		if (instance == null && create) {
			instance = new Instance();
		}
		return instance;
	}
}
