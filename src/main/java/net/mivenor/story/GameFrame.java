package net.mivenor.story;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

/**
 *  Main window to run a Mivenor game in stand-alone mode.
 *
 *
 */
public class GameFrame extends JFrame {
	
	StoryProperties _storyProps = null;
	
	
	public void setProperties(StoryProperties sp) {
		_storyProps = sp;
	}

	public void addCardManager(CardManager cardMan) {
		
		JToolBar topMenu = createActionComponents(cardMan);
		topMenu.setFloatable(false);
		
		getContentPane().add(topMenu, BorderLayout.NORTH);
		getContentPane().add(cardMan._storyDisplayScroller, 
		                     BorderLayout.CENTER);
		getContentPane().add(cardMan._lowerArea,
		                     BorderLayout.SOUTH);

	}
	
	/**
	 *  Creates the toolbar and the menu bar with the game's actions.
	 *
	 * @param  cardMan Card manager
	 */
	protected JToolBar createActionComponents(CardManager cardMan) {
		
		JToolBar toolBar = new JToolBar();
		
		// Menus
		JMenuBar menuBar = new JMenuBar();
		JMenu gameMenu = new JMenu("Game");
		JMenu deckMenu = new JMenu("Decks");
		JMenu helpMenu = new JMenu("Help");
		
		// New Game Button
		ActionNewGame actn = new ActionNewGame(cardMan, "New");
		gameMenu.add(new JMenuItem(actn));
		addButton(toolBar, actn);
		
		// Load Deck Button
		ActionLoad actnl = new ActionLoad(this, cardMan, _storyProps, "Load");
		deckMenu.add(new JMenuItem(actnl));
		addButton(toolBar, actnl);
	
		// Play All Cards
		ActionPlayAll actnAll = new ActionPlayAll(cardMan, "Play all");
		gameMenu.add(new JMenuItem(actnAll));
		addButton(toolBar, actnAll);

 		// Exit 
   		ActionExit actnX = new ActionExit(cardMan, "Quit");
		gameMenu.add(new JMenuItem(actnX));
		addButton(toolBar, actnX);
		
		// Help 
		String helpSetName = "help/Mivenor";		// HelpSet path w/o extension
		HelpSet hs = null;							// HelpSet object
		try {
			URL url = HelpSet.findHelpSet(null, helpSetName);
			hs = new HelpSet(null, url);
		} catch (Exception ee) {
			// Something went bad.
			System.out.println("HelpSet " + helpSetName + 
			        			" not found (" + ee + ")");
		}
		if (hs != null) {
			// Create a HelpBroker object on our HelpSet object.
			HelpBroker hb = hs.createHelpBroker();
		    JMenuItem mnui = new JMenuItem("Help...");
		  	mnui.addActionListener(new CSH.DisplayHelpFromSource(hb));                                        
			helpMenu.add(mnui);                                            
		}
		
		// About
		ActionAbout actnAbout = new ActionAbout(this, cardMan, "About...");
		helpMenu.add(new JMenuItem(actnAbout));
	  	
		// Adds all the menubar buttons.											 
     	menuBar.add(gameMenu);
     	menuBar.add(deckMenu);
     	menuBar.add(helpMenu);
     	this.setJMenuBar(menuBar);

		return toolBar;
	}
	protected void addButton(JToolBar tb, MiveNorAction actn) {
		JButton b = tb.add(actn);
		b.setText(actn.getText());
		b.setIcon(actn.getIcon());
		b.setToolTipText(actn.getToolTipText());
		b.setEnabled(actn.isEnabled());
		b.setPreferredSize(new Dimension(50, 50));
		b.setMaximumSize(new Dimension(73, 50));
	
	}
	
	public GameFrame() {
		super();
		setTitle("Mivenor");
		setSize(760, 600);
		this.setLocation(40, 5); // set frame near the upper left corner

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent ev) {
				System.exit(0);
			}
		});
		
	}
	
	
}
