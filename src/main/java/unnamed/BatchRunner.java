package unnamed;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.stream.Collectors;

/* Feeds every item to the consumer on a fixed thread pool and shows progress until all are done */
 class BatchRunner implements Runnable
{
	private final int				threads;
	private final TaskConsumer	action;
	private final List				items;
	final MainWindow			frame;
	
	BatchRunner(MainWindow frame, int threads, TaskConsumer p, List list)
	{
		this.frame   = frame;
		this.threads = threads;
		this.action  = p;
		this.items   = list;
	}
	
	@Override
	public void run()
	{
		frame.progressBar.setValue(5);
		ExecutorService service = Executors.newFixedThreadPool(threads);
		TaskConsumer							p = action;
		List<Future<Void>>						list = (List<Future<Void>>) items.stream().map(
				(Function<Document2, Future<Void>>) task -> CompletableFuture.runAsync(()->p.accept(task),service).exceptionally((Throwable t)->MainWindow.reportErrorTo(frame,t))				).collect(Collectors.toList());
		service.shutdown();
		frame.statusLabel.setText(strings[0]+(items.size()) + (""));
		
		final int size = items.size();
		do {
			list.removeIf(future -> future.isDone());
			int							n = size - list.size();
			// progress runs from 0.1f at start to 1.0f when all tasks have been completed
			float f = 0.1f + 0.9f * n / size;
			frame.statusLabel.setText(String.format(strings[1], n, size));
			frame.progressBar.setValue((int)(1000*f));
			frame.progressBar.repaint();
			try
			{
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				Log.logger.debug(Log.describe(e));
				Thread.currentThread().interrupt();
				return;
			}
		} while(!list.isEmpty());
	}
	
	private static final String[] strings;

	static
	{
		String[] decoded = new String[2];
		java.util.Arrays.fill(decoded, "");
		if (!"".isEmpty()) decode(decoded, 0, "", 17, 96);
		strings = decoded;
	}

	/**
	 * Reads length-prefixed chunks from the blob, XORs every char with the key
	 * and a position-based table, and stores the results from index count on.
	 *
	 * @return the next free index
	 */
	private static int decode(String[] out, int count, String blob, int length, int key)
	{
		final int[] table = {11, 94, 124, 88, 127, 122, 112};
		int pos = -1;
		while(true)
		{
			pos++;
			char[] chars = blob.substring(pos, pos + length).toCharArray();
			int j = 0;
			do {
				chars[j] = (char)(chars[j] ^ (key ^ table[j % 7]));
				j++;
			} while(j < chars.length);
			out[count++] = new String(chars).intern();
			pos += length;
			if(pos >= blob.length()) {
				return count;
			}
			length = blob.charAt(pos);
		}
	}
	
}
