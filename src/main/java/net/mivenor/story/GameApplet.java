/*
 * Builds the applet's interface in init. Default StoryProperties, with the web deck locations,
 * feed a CardManager, whose story scroller and lower area fill the centre and bottom of the
 * content pane below a fixed toolbar. The toolbar holds only New and Play all, and addButton
 * copies each action's text, icon, tooltip and enabled state onto its button.
 */
package net.mivenor.story;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 *  Applet version of Mivenor
 *
 *
 */
public class GameApplet extends JApplet {

	protected StoryProperties _storyProps = null;
	
	public void init() {
		
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		
		_storyProps = new StoryProperties();
		CardManager cardMan = new CardManager(_storyProps);
		JToolBar topMenu = createActionComponents(cardMan);
		topMenu.setFloatable(false);
		
		getContentPane().add(topMenu, BorderLayout.NORTH);
		getContentPane().add(cardMan._storyDisplayScroller, 
		                     BorderLayout.CENTER);
		getContentPane().add(cardMan._lowerArea,
		                     BorderLayout.SOUTH);		

	}
	
	/**
	 *  Creates the toolbar with the applet's action buttons.
	 *
	 * @param  cardMan Card manager
	 */
	protected JToolBar createActionComponents(CardManager cardMan) {
		
		JToolBar toolBar = new JToolBar();
		
		// New Game Button
		MiveNorAction actn = new ActionNewGame(cardMan, "New");
		addButton(toolBar, actn);
		
		// Play All Cards
		actn = new ActionPlayAll(cardMan, "Play all");
		addButton(toolBar, actn);

		return toolBar;
	}
	protected void addButton(JToolBar tb, MiveNorAction actn) {
		JButton b = tb.add(actn);
		b.setText(actn.getText());
		b.setIcon(actn.getIcon());
		b.setToolTipText(actn.getToolTipText());
		b.setEnabled(actn.isEnabled());
		// The 73-pixel maximum width stops toolbar buttons from stretching, since JToolBar's box
		// layout honours maximum sizes.
		b.setPreferredSize(new Dimension(50, 50));
		b.setMaximumSize(new Dimension(73, 50));
	
	}
	
}
