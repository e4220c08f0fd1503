/*
 * Does a browser's part for the applet and no more: creates GameApplet, calls init() and
 * start(), and shows it in a 760x600 window.
 *
 * Run from the repo root: java -cp target/mivenor.jar examples/AppletHost.java
 */
import javax.swing.JFrame;

import net.mivenor.story.GameApplet;

public class AppletHost {

	public static void main(String[] args) {
		GameApplet applet = new GameApplet();
		applet.init();
		applet.start();
		JFrame frame = new JFrame("Mivenor");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(applet);
		frame.setSize(760, 600);
		frame.setVisible(true);
	}
}
