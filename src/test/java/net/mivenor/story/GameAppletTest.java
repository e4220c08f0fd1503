/*
 * Runs stubs/DeckLibrary.java as a child JVM on a free port, points this JVM's HTTP proxy
 * properties at it, and checks that GameApplet.init() loads the single deck Everyday into four
 * piles of 14 cards in all.
 */
package net.mivenor.story;

import static net.mivenor.story.SwingTestHelper.find;
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Arrays;

import org.junit.Test;

/**
 * The applet loads its library deck from the stand-in deck library through the JVM's proxy setting.
 */
public class GameAppletTest {

	@Test(timeout = 60000)
	public void initGetsTheLibraryDeckThroughTheProxySetting() throws Exception {
		int port;
		// Port 0 lets the system pick a free port; the socket is closed again so the child process
		// can bind it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Process library = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
			"stubs/DeckLibrary.java", String.valueOf(port)).redirectErrorStream(true).start();
		try {
			// Blocks until the server prints its ready line, so the applet cannot connect before
			// the server listens.
			new BufferedReader(new InputStreamReader(library.getInputStream())).readLine();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
			GameApplet applet = new GameApplet();
			applet.init();
			CardManager man = find(applet, StoryPanel.class).get(0)._cardMan;
			assertEquals(Arrays.asList("Everyday"), Arrays.asList(man._deckNames.toArray()));
			assertEquals(4, man._suitPanels.size());
			assertEquals(14, man.allDecksSize());
		} finally {
			// Runs even when an assertion fails, so later tests in this JVM don't send HTTP to a
			// dead proxy and no server process is left running.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			library.destroy();
		}
	}
}
