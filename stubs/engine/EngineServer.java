/*
 * Stand-in for the local engine server, a host program that is not part of this code base and is
 * not rebuilt here: it listens on this machine and answers each job line (tab-separated key=value
 * pairs, as {@code unnamed.EngineHost} sends them) with the same pairs and {@code status=done}. It
 * computes nothing. Start: {@code ./run engine.EngineServer [PORT]} (14779 by default).
 */
package engine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class EngineServer implements Runnable {
	private final ServerSocket server;

	public EngineServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	@Override
	public void run() {
		while (!server.isClosed()) {
			try (Socket client = server.accept();
					BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
					PrintWriter out = new PrintWriter(client.getOutputStream(), true, StandardCharsets.UTF_8)) {
				for (String line; (line = in.readLine()) != null;)
					out.println(line.isEmpty() ? "status=done" : line + "\tstatus=done");
			} catch (IOException e) {
				if (!server.isClosed())
					System.err.println(e);
			}
		}
	}

	public void close() throws IOException {
		server.close();
	}

	public static void main(String[] args) throws IOException {
		new EngineServer(args.length > 0 ? Integer.parseInt(args[0]) : 14779).run();
	}
}
