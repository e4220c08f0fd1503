/*
 * Shows a window owned by the given frame, with the splash image above the text "Starting...",
 * centred on the screen. The constructor makes it visible at once, and ditch hides and releases it
 * after the caller's startup work is done.
 */
package net.mivenor.story;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 *  Splash screen object.
 *
 *
 */
class Splash extends JWindow {


	public void ditch() {
		setVisible(false);
		dispose();
		}
 
 	
 	/**
 	 * A missing classpath resource gives a null icon, and the label then shows only its text.
 	 */
 	protected ImageIcon loadIcon(String iconFileName) {
		ImageIcon icon = null;
        URL imgURL = getClass().getClassLoader().getResource(iconFileName);
        if (imgURL != null) {
            icon = new ImageIcon(imgURL);
        }
        return icon;
	}
	
	public Splash(String splashFile, Frame f, int waitTime) {
		super(f);
		JLabel l = new JLabel(loadIcon(splashFile));
		l.setText("Starting...");
		l.setVerticalTextPosition(JLabel.BOTTOM);
		l.setHorizontalTextPosition(JLabel.CENTER);
		getContentPane().add(l, BorderLayout.CENTER);
		pack();
		Dimension screenSize =
			Toolkit.getDefaultToolkit().getScreenSize();
		Dimension labelSize = l.getPreferredSize();
		// Centres on the label's preferred size: on a 1280×1024 screen, a 400×300 label is placed
		// at (440, 362).
		setLocation(
			screenSize.width / 2 - labelSize.width / 2,
			screenSize.height / 2 - labelSize.height / 2);
			setVisible(true);
	}
	
}
