package unnamed;

/** The work that a BatchRunner does on each of its items. */
@FunctionalInterface
interface TaskConsumer {
	void accept(Document2 item);
}
