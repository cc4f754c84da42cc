package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public class EngineHost {
	private Socket socket;
	private PrintWriter out;
	private BufferedReader in;

	public synchronized boolean isRunning() {
		return socket != null && !socket.isClosed();
	}

	public synchronized void start(int port) throws IOException {
		socket = new Socket(System.getProperty("engine.host", "localhost"), port);
		out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
		in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
	}

	public synchronized void reset() throws IOException {
		if (socket != null) {
			socket.close();
		}
		socket = null;
	}

	public synchronized void submit(Map<String, String> job, Consumer<Map<String, String>> consumer) {
		try {
			out.println(encode(job));
			consumer.accept(decode(in.readLine()));
		} catch (IOException e) {
			Log.logger.error(Log.stackOf(e));
		}
	}

	public synchronized void update(Map<String, String> options) {
		submit(options, answer -> {
		});
	}

	static String encode(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		map.forEach((k, v) -> sb.append(sb.length() > 0 ? "\t" : "").append(k).append('=').append(v));
		return sb.toString();
	}

	static Map<String, String> decode(String line) {
		Map<String, String> map = new LinkedHashMap<>();
		if (line != null && !line.isEmpty()) {
			for (String pair : line.split("\t")) {
				int eq = pair.indexOf('=');
				map.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
			}
		}
		return map;
	}
}
