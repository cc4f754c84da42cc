package unnamed;

@FunctionalInterface
interface TaskConsumer {
	void accept(Document2 item);
}
