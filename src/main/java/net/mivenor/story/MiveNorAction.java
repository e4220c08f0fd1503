/*
 * Base for the game's Swing actions. The constructor stores the card manager, uses the name both
 * as the action name and as the button text, and loads an icon from the classpath. Subclasses
 * supply actionPerformed, and toolbars read the text, icon and tooltip through the getters.
 */
package net.mivenor.story;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 *  MiveNorAction Abstract Action extension used for consolidating the
 *   creation of mivenor-specific stuff.
 *
 *
 */
public  abstract class MiveNorAction extends AbstractAction {

	protected CardManager _cardMan = null;
    protected ImageIcon _icon = null;
    protected String _text = null;
    protected String _toolTipText = null;

	/**
	 * The path is resolved through the class loader, so it is relative to the classpath root; a
	 * missing resource gives a null icon and a text-only button.
	 */
	protected ImageIcon loadIcon(String iconFileName) {
		ImageIcon icon = null;

		URL imgURL = getClass().getClassLoader().getResource(iconFileName);
		if (imgURL != null) {
			icon = new ImageIcon(imgURL);
		}

		return icon;
	}
	
	public String getText() {
 		return _text;
 	}
	public String getToolTipText() {
		return _toolTipText;
	}

	public ImageIcon getIcon() {
		return _icon;
	}

	/**
	 * Returns true whatever setEnabled has stored, so buttons built from these actions start
	 * enabled.
	 */
	public boolean isEnabled() {
		return true;
	}
	
    public abstract void actionPerformed (ActionEvent e);
	
    public MiveNorAction (CardManager cardMan, String name, String iconPath) {
		super (name);
		_text = name;
	    _cardMan = cardMan;
	    _icon = loadIcon(iconPath);
    }

}
