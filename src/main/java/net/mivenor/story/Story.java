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
			GameFrame simFrame = new GameFrame();
			Splash splash = new Splash("icons/mivenor_logo.jpg", simFrame, waitTime);
			storyProps = new StoryPropertiesForApp();
			simFrame.setProperties(storyProps);
			simFrame.addCardManager(new CardManager(storyProps));
			simFrame.setBackground(storyProps.getColor("TableColor"));
			simFrame.show();
			splash.ditch();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
