package net.mivenor.story;

import java.util.Vector;

/**
 * Ordered pile with index 0 as the top. The suit is fixed by the first card added, and the deck
 * IDs of added cards are kept without duplicates.
 */
public class SuitSet
{
  private Vector _cards=null;
  private boolean _selected=true;
  private String _suit=null;
  protected Vector _deckIDs=null;

  // return the number of cards in this suit
  public int size()
  {
    return ( _cards.size());
  }

  public boolean cardsLeft()
  {
    boolean cardsLeft=false;
    if ( this.size() > 0)
      cardsLeft=true;

    return ( cardsLeft);
  }
  
  // give a pointer to the card at the given
  // position
  public Card cardAt( int pos)
  {
    Card card=null;
    // Only the upper bound is checked; a negative position throws.
    if ( this.size() > pos) // make sure the card exists
      card=(Card)_cards.elementAt( pos);

    return ( card);
  }
  
  // return true if the given deck ID is recorded for this suit
  protected boolean hasDeckID( int deckID)
  {
    boolean result=false;
    Integer deckIDelement;
    
    for ( int x=0; x < _deckIDs.size(); x++)
    {
      deckIDelement=(Integer)_deckIDs.elementAt( x);
      if ( deckIDelement.intValue() == deckID)
      {
        result=true;
        break;
      }
    }
    
    return ( result);
  }
  
  // add the given deckID
  protected void addDeckID( int deckID)
  {
    if ( !this.hasDeckID( deckID))
      _deckIDs.addElement( new Integer( deckID));
  }

  // remove the given deckID
  protected void removeDeckID( int deckID)
  {
    // removeElement compares with equals, so a new Integer finds the stored one.
    _deckIDs.removeElement( new Integer( deckID));
  }

  // add the given card to this suit
  public void add( Card card, boolean atTop)
  {
    // A card of another suit is only reported, not thrown. The card must not be null.
    if ( this.matches( card)) // if it matches the suit
    {
      if ( atTop)
        _cards.add( 0, card);
      else
        _cards.addElement( card);
      if ( _suit == null)
        _suit=card.getSuit();
      this.addDeckID( card.getDeckID());
    }
    else
    {
      System.err.println("Error: cannot add "+card+
        " because it's not in the suit of "+this.getSuit());
    }
  }

  // remove the card at "pos"
  protected void removeCard( int pos)
  {
    if ( this.size() > pos)
      _cards.removeElementAt( pos);
  }

  public void setCards( Vector cards)
  {
    _cards=cards;
  }

  // returns true if the card has the same suit as this suit, or
  // if this suit is not set yet.
  public boolean matches( Card card)
  {
    boolean result=true;
    if ( _suit != null && !_suit.equals( card.getSuit()))
      result=false;

    return ( result);
  }

  public String getSuit()
  {
    if ( _suit != null)
      return ( _suit);
    else
      return ( "None");
  }

  // randomly shuffles the cards of this suit
  public void shuffle()
  {
    int cardNum;
    Vector shuffledCards=new Vector();
    // The upper bound shrinks with each removal so the index stays valid: for 3 cards the range is
    // 0..2, then 0..1, then 0..0.
    RandomIntGenerator gen=new RandomIntGenerator( 0, this.size() - 1);

    while ( this.cardsLeft())
    {
      cardNum=gen.draw();
      shuffledCards.addElement( this.cardAt( cardNum));
      this.removeCard( cardNum);
      gen.set( 0, this.size() - 1);
    }

    // set the deck to the shuffled card
    this.setCards( shuffledCards);
  }

  // skips the top card and places it on the bottom of the pile
  public void skip()
  {
    // With one card this leaves the pile unchanged.
    if ( this.cardsLeft())
      this.add( this.draw(), false);
  }

  public Card top()
  {
    return ( this.cardAt( 0));
  }

  // draws the top card off 
  public Card draw()
  {
    Card card=null;

    if ( this.size() > 0)
    {
      card=this.cardAt( 0);
      this.removeCard( 0);
    }

    return ( card);
  }

  public boolean isSelected()
  {
    return ( _selected);
  }

  // moves the cards of the given suit into this one, then shuffles
  public void combine( SuitSet suit)
  {
    // The size is read once because draw() shrinks the source. Testing suit.size() in the loop
    // would move only half the cards.
    int size=suit.size();
    for ( int x=0; x < size; x++)
      this.add( suit.draw(), false);

    this.shuffle();
  }
  
  // remove all cards with the given deck ID
  public void removeDeck( int deckID)
  {
    Vector cards;
    Card card;
    
    if ( this.hasDeckID( deckID))
    {
      cards=new Vector();
      for ( int x=0; x < _cards.size(); x++)
      {
        card=(Card)_cards.elementAt( x);
        if ( card.getDeckID() != deckID)
          cards.addElement( card);
      }
      
      _cards=cards;
      this.removeDeckID( deckID);
    }
  }

  // clones this card suit
  protected Object clone()
  {
    SuitSet set=new SuitSet();
    
    set._suit=_suit;
    // Shallow copy: both sets share the same Card objects. _selected is not copied and starts as
    // true.
    set._cards=(Vector)_cards.clone();
    set._deckIDs=(Vector)_deckIDs.clone();
    
    return ( set);
  }

  public SuitSet()
  {
    _cards=new Vector();
    
    _deckIDs=new Vector();
  }
}
