/*
 * Empty deck titled "None" that reports size 0 and hands out no suit sets.
 */
package net.mivenor.story;

public class CardDeckNull extends CardDeck
{
  /**
   * Always 0
   */
  public int getSize()
  {
    return 0; 
  }
  
  /**
   * Always null
   */
  public SuitSet nextSuit()
  {
    return null;
  }
  
  public CardDeckNull()
  {
    super("None");
  }
}
