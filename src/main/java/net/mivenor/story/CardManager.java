package net.mivenor.story;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Manages the loaded decks, the suit piles drawn from them and the
 * story built from those piles.  Works with two models, one for the
 * suit displays and one for the story display, each with their own view.
 */
public class CardManager extends MouseAdapter
{
  /**
   * Scroll increment for the story display
   */ 
  protected final int SCROLLSPEED;
  
  /*
   * The deck(s) of loaded cards
   */
  protected Vector _decks;
  
  /**
   * Kept in the same order as _decks, so index i names deck i. removeDecks relies on this.
   */
  protected DefaultListModel _deckNames;
  
  protected JList _deckNamesList;
  
  /**
   * The vector that will contain different types of suits.  The contents
   * of this vector will be used for the display (cloned from the
   * suit sets of the loaded decks)
   */
  public Vector _suits;
  
  /**
   * The panels for the suits, each one is a view on _suits
   */
  public Vector _suitPanels;
  
  /**
   * The lower area holding the suit piles and the loaded deck list
   */
  public JPanel _lowerArea;
 
  /**
   * Area where the SuitPanels are drawn
   */
  public JPanel _stackDisplay;
  
  /**
   * Vector that will represent the story as it's being created from the 
   * suit piles
   */
  private Vector _story;
  
  /**
   * Where the cards making up the story are displayed
   */
  public StoryPanel _storyDisplay;
  
  public JScrollPane _storyDisplayScroller;
  
  protected StoryProperties _storyProperties;
  
  public JPanel createDeckNameDisplay()
  {
    Color color = _storyProperties.getColor("TableColor");
    
    // Load the deck area
    Container deckArea = new JPanel(new BorderLayout());
        
    JPanel deckNamesLabel = new JPanel();
    deckNamesLabel.setBackground( color );
    deckNamesLabel.add(new JLabel("Loaded Decks"));
    deckArea.add(deckNamesLabel, BorderLayout.NORTH);
        
    _deckNamesList = new JList(_deckNames);
    JScrollPane scroller = new JScrollPane(_deckNamesList, 
                                           JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                           JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED); 
    
    scroller.setPreferredSize( new Dimension(100, 153) );
        
    deckArea.add(scroller, BorderLayout.CENTER);

    JButton unloadButton = 
      new JButton( new ActionUnload(this, "unload"));         
    unloadButton.setBackground(color);
    deckArea.add(unloadButton, BorderLayout.SOUTH);
    
    // Wrap the deck area in a FlowLayout panel of the table color
    JPanel containerPanel = new JPanel();
    containerPanel.setBackground(color);
    containerPanel.add(deckArea);
    
    return containerPanel;
  } 
  
  /**
   * Adds the given deck and displays its suits; a null deck is ignored
   * @param deck The deck to add
   */
  public void addDeck( CardDeck deck )
  {
    // A null deck from a failed load is ignored, leaving _decks and the display unchanged.
    if ( deck != null )
    {
      _decks.addElement(deck);
      
      addDeckToDisplay(deck);
    }
  }
  
  /**
   * Add a CardDeck's suits to the display
   * @param deck the deck to display
   */
  protected void addDeckToDisplay(CardDeck deck)
  {   
    // nextSuit hands out clones, so shuffling and combining here never touch the deck's own sets.
    SuitSet deckSuit = deck.nextSuit();
    while (deckSuit != null)
    {    
      // Piles are shuffled again every time the decks are redisplayed, including after a reset.
      deckSuit.shuffle();

      // Add it to the data model
      boolean newSuit = addSuit(deckSuit); 
      
      // Build the view for it
      addSuitToDisplay(deckSuit, newSuit);
      
      // Get the next one
      deckSuit = deck.nextSuit();      
    }
    
    // Get the new deck to be displayed.
    _stackDisplay.revalidate();
    _storyDisplay.resetPreferredSize();
    _storyDisplay.repaint();
    
    // Add it to our list of loaded decks
    _deckNames.addElement(deck.getTitle());
    
    _lowerArea.revalidate(); 
  }
  
  /**
   * Removes the deck selected in the loaded deck list
   */
  public void removeDecks()
  {
    // -1 when nothing is selected. The index matches _decks because both lists share the same
    // order.
    int selIndex = _deckNamesList.getSelectedIndex();
    
    if ( selIndex >= 0 ) 
    {
      _decks.remove( selIndex );
    
      // The rebuild also clears the story, so cards already played from the remaining decks go
      // back to their piles.
      resetDisplay();
    }     
  }
  
  /**
   * Adds the suit to the suit model, combining it with an existing
   * suit of the same name if there is one
   * @param suit The suit to add 
   * @return true if the suit was new
   */
  protected boolean addSuit(SuitSet suit)
  {
    // Suits are matched by name, so decks sharing a suit name feed a single pile.
    boolean isNew = true;
    
    // Is there already a suit that matches this one?  If so, just add to it
    for (int i = 0; i < _suits.size(); i++)
    {
      SuitSet s = (SuitSet) _suits.elementAt(i);
      
      if (s.getSuit().equals(suit.getSuit()))
      {        
        isNew = false;
        
        s.combine(suit);
        break;
      }
    }
    
    // No matching suit was found
    if (isNew)
      _suits.addElement(suit);
    
    return isNew;
  }
  
  /**
   * Updates the suit views for a suit returned by addSuit
   * @param suit The suit to add 
   * @param isNew Whether the suit is new and needs its own panel
   */
  protected void addSuitToDisplay(SuitSet suit, boolean isNew)
  {
    SuitPanel panel = null;
    
    // No new panel is built for a known suit; the matching panel is only advanced and redrawn. If
    // no panel matches, nothing happens.
    if (!isNew)
    {
      for ( int i = 0; i < _suitPanels.size(); i++ )
      {
        panel = (SuitPanel) _suitPanels.elementAt( i );
        
        if ( panel.getSuit().equals( suit.getSuit() ) )
        {
          panel.next();
          
          panel.display();  
          break;
        }
      }
    }    
    else
    {
      // Build a panel for the new suit
      panel = new SuitPanel(suit,
                            _storyProperties.getColor("CardColor"),
                            _storyProperties.getColor("TableColor"));

      // Listen for clicks on this panel
      panel.addMouseListener(this);

      // Panels are appended, so pile order follows the order in which suits first appear.
      _stackDisplay.add(panel); 

      _suitPanels.addElement( panel );
    }
  }
  
  /**
   * Convenience method 
   */
  public void resetDisplay()
  {
    // The story must be cleared, because the rebuilt piles again hold every card. Kept story cards
    // would otherwise exist twice.
    resetStoryDisplay( true );  // yes, clear the story
    resetSuitDisplay();
  }
    
  /**
   * Resets the story model
   * @param clearContents Whether to clear the contents.  Do this when
   * loading a new file, not when just resetting a board
   */
  protected void resetStoryDisplay( boolean clearContents )
  {
    // With false, the story cards are kept and only their views are rebuilt.
    if ( clearContents )
      _story.clear();  
    
    // Clear the story view
    _storyDisplay.removeAll();
    _storyDisplay.resetPreferredSize();
    
    // Rebuild a view for each card left in the story
    for (int i = 0; i < _story.size(); i++)
    {
      // A fresh view is built for each card, since the old views were all removed above.
      CardPanel s = new CardPanel( 
                      (Card) _story.elementAt(i),
                              _storyProperties.getColor("CardColor"),
                              _storyProperties.getColor("TableColor"));
      
      addToStoryDisplay(s);
    }
   
    // Scrolls back to the top-left after rebuilding.
    _storyDisplayScroller.getViewport().setViewPosition( new Point(0,0) );
    }
    
  /**
   * "Resets" the suit model to current dimensions of the deck.
   */
  protected void resetSuitDisplay()
  {    
    // Panels, models and names are all emptied so that reloading recreates every pile from
    // nothing.
    _stackDisplay.removeAll();
    
    // Clear the suit views and models
    _suitPanels.clear();
    
    _suits.clear();
    
    // Clear the loaded deck display
    _deckNames.removeAllElements();
    
    // Clear the display
    _lowerArea.repaint();
    
    // Reload the decks
    for (int i = 0; i < _decks.size(); i++)
    {
      CardDeck deck = (CardDeck) _decks.elementAt(i);
      
      // Start over at the deck's first suit set
      deck.reset();
      
      // This also re-adds each deck's title, restoring _deckNames in _decks order.
      addDeckToDisplay(deck);      
    }
    
    _stackDisplay.revalidate();
  }

  /**
   * Called when a suit pile or a story card is clicked
   */
  public void mousePressed(MouseEvent e)
  {    
    SuitPanel theSuit = null;
    
    // Search the suit deck display array to see if a suit
    // panel was clicked
    Object thePanel = e.getSource();
    
    // Identity comparison with the event source. This one listener serves both suit panels and
    // story cards.
    for ( int i = 0; i < _suitPanels.size(); i++ )
    {
      SuitPanel csp = (SuitPanel) _suitPanels.elementAt(i);
      
      if ( thePanel == csp )
      {
        // found it
        theSuit = csp;           
        
        // Only draw a card if the panel isn't empty
        if (theSuit.cardsLeft())
        {
          // The drawn view joins the story, and the pile is redrawn to show its next card.
          addToStory(theSuit.draw());  
         
          theSuit.display();
        }
        
        break;  // we're done
      }
    }
    
    // Story cards are searched only when no pile matched. A click on an empty pile still counts as
    // matched and does nothing.
    if (theSuit == null)
    {
      // Search the story display cards to see if one has been clicked.  If so,
      // move it back to the appropriate card deck.
      for (int i = 0; i < _storyDisplay.getComponentCount(); i++)
      {
        // The cast holds because only addToStoryDisplay adds components to _storyDisplay.
        CardPanel c = (CardPanel) _storyDisplay.getComponent(i);
        
        if ( thePanel == c )
          returnToDeck( c );
      }
    }
  }
  
  /**
   * Adds the given card to the story, then calls the display
   * version to add a view onto the model
   * @param card The view of the card to add
   */
  private final void addToStory( CardPanel card )
  {
    Card c = card.getCard();
    
    // Add to the model
    _story.addElement(c);
    
    addToStoryDisplay(card);
  }
  
  /**
   * Adds the given content to the story display
   * @param c The card view to add
   */
  private final void addToStoryDisplay( CardPanel c )
  {
    // This manager listens to story cards so that a click sends them back to their pile.
    c.addMouseListener(this);
    _storyDisplay.add( c );
    
    // Get the new data to be displayed, but don't redraw the existing data
    _storyDisplay.revalidate();
  }
  
  /**
   * Put the given card back in its deck
   * @param c The view of the card to return
   */
  private final void returnToDeck( CardPanel c )
  {
    CardPanel theCard = null;
    
    // Remove the view from the story display
    for (int i = 0; i < _storyDisplay.getComponentCount(); i++)
    {
      theCard = (CardPanel) _storyDisplay.getComponent(i);
    
      if ( theCard == c )
      {
        _storyDisplay.remove(theCard);
        
        // Get the new data to be displayed, but don't redraw the existing data
        _storyDisplay.revalidate();
        _storyDisplay.repaint();
        
        break;
      }
    }
    
    // Remove the card from the story model
    Card theOriginalCard = c.getCard();
    
    for ( int i = 0; i < _story.size(); i++)
    {
      // Identity match, so exactly the clicked card is removed even if another card has equal
      // text.
      if (_story.elementAt( i ) == theOriginalCard)
      {
        _story.removeElementAt( i );
        break;
      }
    }
    
    // Put the card back in its suit pile
    SuitPanel suitPanel = null;
    
    for (int i = 0; i < _suitPanels.size(); i++)
    {
      suitPanel = (SuitPanel) _suitPanels.elementAt(i);
      
      // The first pile that matches takes the card. If no pile matches, the card leaves the story
      // and is not put back anywhere.
      if  ( suitPanel.matches( theOriginalCard ) )
      {
        // Take it back
        suitPanel.add( theOriginalCard );
        
        // Show it
        suitPanel.display();
        break;
      }
    }
  }
  
  /**
   * How many cards are in all the decks
   * @return The total number of cards
   */
  public int allDecksSize()
  {
    int size = 0;
    
    for (int i = 0; i < _decks.size(); i++)
    {
      CardDeck d = (CardDeck) _decks.elementAt( i );
      
      // Counts the cards held by the decks themselves, not what is left in the piles.
      size += d.getSize();
    }
    
    return size;
  }
  
  /**
   * Unloads each piece of content, one at a time, from each stack adn adds it
   * to the story.  Does this until there's nothing left
   */
  public void playAll()
  {
    // A helper boolean to signal when we've popped the last card
    boolean hasMore = true;
    
    // Each pass takes at most one card from each pile, and the loop ends after a pass draws
    // nothing. Piles of 3, 1 and 2 cards give passes drawing 3, 2 and 1 cards, then one empty
    // pass.
    while ( hasMore )
    {
      hasMore = false;
      
      SuitPanel csp = null;

      // Draw one card from each pile that still has cards
      for ( int i = 0; i < _suitPanels.size(); i++ )
      {
        csp = (SuitPanel) _suitPanels.elementAt(i);
        
        if ( csp.cardsLeft() )
        {
          hasMore = true;
          
          addToStory(csp.draw());
          csp.display();
        }
      }
    }
  }
  
  /**
   * Initializes the models for the story, the suits and their
   * suit displays
   */
  public CardManager(StoryProperties sProps)
  {
    // 20 pixels per scroll-arrow step, horizontally and vertically.
    SCROLLSPEED = 20;
    
    // Store the properties, used for colors and loading files
    _storyProperties = sProps;
    
    _story = new Vector();
    
    _suits = new Vector();
    _suitPanels = new Vector();
    
    _decks = new Vector(); 
    
    _deckNames = new DefaultListModel(); 
    
    // Table color for the backgrounds
    Color c = _storyProperties.getColor("TableColor");
    
    // Left-aligned flow, so story cards line up from the left in play order.
    _storyDisplay = new StoryPanel(new FlowLayout(FlowLayout.LEFT), this);
    _storyDisplayScroller = 
      new JScrollPane(_storyDisplay,
                      JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                      JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    
    _storyDisplayScroller.getVerticalScrollBar().
                          setUnitIncrement(SCROLLSPEED);
    _storyDisplayScroller.getHorizontalScrollBar().
                          setUnitIncrement(SCROLLSPEED);
    
    _storyDisplay.setBackground(c);

    
    _lowerArea = new JPanel(new BorderLayout());
    _lowerArea.setBackground(c);
    
    _stackDisplay = new JPanel();
    _stackDisplay.setBackground(c);
    _lowerArea.add(_stackDisplay, BorderLayout.CENTER);
    
    // Must come after _deckNames is created, because createDeckNameDisplay builds the JList on it.
    _lowerArea.add( createDeckNameDisplay(), BorderLayout.WEST ); 
    
    DeckLoader loader = new DeckLoader( _storyProperties );
    CardDeck firstDeck = null;
      
    try
    {
      // A failed load shows its errors and leaves firstDeck null, which addDeck ignores.
      firstDeck = loader.load( _storyProperties.get("FullDeckFileURL") );
    }
    catch (LoadException e)
    {
      // Display any error messages found
      JOptionPane.showMessageDialog(_storyDisplayScroller,
                                    e.getMessages(),
                                    "Load Error",
                                    JOptionPane.ERROR_MESSAGE);
    }
    
    addDeck(firstDeck);
    
    // Rebuilds everything from _decks, so the piles addDeck just built are cleared and shuffled
    // again.
    resetDisplay();    
  }  
}
