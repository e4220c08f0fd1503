package net.mivenor.story;

import java.util.Vector;

/**
 * Manages groups of cards and their suits
 */


public class CardDeck
{
  // Counter used to hand out a distinct ID to each deck
  protected static int IDs = 0;

  /**
   * The title of this deck
   */ 
  protected String _title = null;
  
  /**
   * A vector of {@link net.mivenor.story.SuitSet} objects that are
   * part of this deck 
   */
  protected Vector _suitSets = null;
  
  /**
   * The current suitset we're pulling from when we've been told to
   */
  protected int _currentSet = 0;
  
  /**
   * So we can tell which cards belong to this deck
   */ 
  protected int _deckID = 0; 
  
  /**
   * Post-increment means the first deck gets 0 and the next gets 1. The shared counter is never
   * reset while the program runs.
   */
  public static int getNextID()
  {
    return IDs++;
  }
  
  /**
   * Rewinds nextSuit to the first set so the deck can be displayed again.
   */
  public void reset()
  {
    _currentSet = 0;
  }
  
  /**
   * Add a card to this deck
   * @param card The card to add
   */
  public void add( Card card )
  {
    card.setDeckID( _deckID );
    
    SuitSet theSuit = getSetBySuit( card.getSuit() );
    // There is one set per distinct suit string. The first card of an unseen suit starts a new
    // set.
    if ( theSuit != null )
      theSuit.add( card, false );
    else
    {
      theSuit = new SuitSet();
      theSuit.add( card, false );
      _suitSets.addElement( theSuit );
    }      
  }
  
  public SuitSet getSetBySuit( String suit )
  {
    for (int i = 0; i < _suitSets.size(); i++)
    {
      SuitSet s = (SuitSet) _suitSets.elementAt(i);
      
      // A null suit matches no set, so a card without a suit starts a set of its own.
      if ( s.getSuit().equals(suit) )
        return s;
    }
    
    // Didn't find it
    return null;
  }

  /**
   * How many cards this deck holds
   * @return The size
   */
  public int getSize()
  {    
    int size = 0;
    
    for (int i = 0; i < _suitSets.size(); i++)
    {
      SuitSet s = (SuitSet) _suitSets.elementAt( i );
      
      size += s.size();
    }
    return size;
  }
  
  public String getTitle()
  {
    return _title;
  }
  
  // In case it's needed for, say, a JList
  public String toString()
  {
    return getTitle();
  }
  
  /**
   * Returns a copy of the next suit set that has been marked 
   * as "selected".  If there are no selected suit sets left it
   * returns null.
   * @return The copied suit set, or null
   */
  public SuitSet nextSuit()
  {
   // Each call moves past one selected set and any unselected sets before it. With sets [selected,
   // unselected, selected], calls return set 0, then set 2, then null until reset().
   SuitSet suit = null;
   
   // Start working on the Vector where we last left off until we
   // find one that is selected, or until we run out of vector
   while ( _currentSet < _suitSets.size() )
   {
     suit = (SuitSet) _suitSets.elementAt( _currentSet);
     
     if ( suit.isSelected() )
     {
       _currentSet++;
       break;
     }
     else
     {
       suit = null;
       _currentSet++;
     }
   }
   
   // Because the deck keeps its own sets, resetSuitDisplay can rebuild full piles from the same
   // deck.
   if ( suit != null )
   {
     // Hand out a clone so the deck's own set is left untouched
     return (SuitSet) suit.clone();
   }
   
   return null;
  }
  
  public CardDeck(String title)
  {
    _title = title;
    
    _suitSets = new Vector();
    
    // Each deck gets a distinct ID from the shared counter.
    _deckID = getNextID();
  }
}
