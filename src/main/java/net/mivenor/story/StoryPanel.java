/*
 * Panel that holds the played cards and recomputes its preferred height from the total card count
 * whenever it is resized. A container that honours preferred size can then grow with it as the
 * cards wrap onto more rows.
 */
package net.mivenor.story;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** 
 * The story panel sits just above the cards on the play screen.
 *
 */

public class StoryPanel extends JPanel 
							implements ComponentListener {
	protected CardManager _cardMan = null;
	
	public void resetPreferredSize() {
	    setPreferredSize(getStoryDimensions(_cardMan.allDecksSize(), getWidth()));
	}

	/**
	 * Lays all cards out as one row of panel widths with 5-pixel gaps, then counts how many panel
	 * widths that row spans, rounding up. If cards were 100 pixels wide, 10 cards would give 1000
	 * + 55 = 1055, which is 2 rows at width 750, so the height is 2 card heights + 15. A width of
	 * 0, as before the first layout, is treated as 750.
	 */
	protected Dimension getStoryDimensions(int numCards, int theWidth) {
		if (theWidth == 0) theWidth = 750;
		final int cardSep = 5;
		int ww = CardPanel.getPanelWidth()*numCards + (numCards+1)*cardSep;
		int hh = ww/theWidth;
		if (ww%theWidth > 0) hh++;
		hh = hh*CardPanel.getPanelHeight() + (hh+1)*cardSep;
		return new Dimension(theWidth, hh);
	}
	
    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
    	resetPreferredSize();
    }

    public void componentShown(ComponentEvent e) {
    }


	public StoryPanel(FlowLayout layout, CardManager cardMan) {
		super(layout);
		_cardMan = cardMan;
		addComponentListener(this);
		
		// Suppress default PgUp/PgDn behavior
		InputMap inputMap = new InputMap();
		// The new map has no parent, so no key binding for the focused condition is found for this
		// panel.
		setInputMap(JComponent.WHEN_FOCUSED, inputMap);

	}
	
	
}
