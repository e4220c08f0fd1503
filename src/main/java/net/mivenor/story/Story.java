package net.mivenor.story;

import javax.swing.UIManager;

/**
 *  Mivenor Main class
 *
 * 
 */
public class Story {
	public static StoryProperties storyProps = null;

	/**
	 *  Main program for stand-alone program mode.
	 *
	 * @param  args Command-line args are, alas, ignored
	 */
	public static void main(String[] args) {
		final int waitTime = 11000;	// Splash screen time in milliseconds, passed to the splash screen
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			GameFrame gameFrame = new GameFrame();
			Splash splash = new Splash("icons/mivenor_logo.jpg", gameFrame, waitTime);
			storyProps = new StoryPropertiesForApp();
			gameFrame.setProperties(storyProps);
			gameFrame.addCardManager(new CardManager(storyProps));
			gameFrame.setBackground(storyProps.getColor("TableColor"));
			gameFrame.show();
			splash.ditch();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
