/*
 * Stand-in for the web deck library (http://www.cardgame.example/library/) that the applet's
 * StoryProperties name, which can't be had here. It is not part of the game: a small HTTP server
 * on 127.0.0.1 that serves the files of a folder under /library/, and 404 for a missing file.
 * Requests sent to it as an HTTP proxy (absolute URIs) are answered the same way, so the applet
 * reaches it through -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 *
 * Run from the repo root: java stubs/DeckLibrary.java PORT [FOLDER]   (FOLDER defaults to decks)
 */
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpServer;

public class DeckLibrary {

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		Path folder = Paths.get(args.length > 1 ? args[1] : "decks");
		HttpServer server =
			HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// The context matches the path of the request, whether it came as /library/x or as
		// http://host/library/x through the proxy setting.
		server.createContext("/library/", exchange -> {
			String name = exchange.getRequestURI().getPath().substring("/library/".length());
			Path file = folder.resolve(name);
			if (Files.isRegularFile(file)) {
				byte[] body = Files.readAllBytes(file);
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		System.out.println("Deck library serving " + folder + " on 127.0.0.1:" + port);
	}
}
