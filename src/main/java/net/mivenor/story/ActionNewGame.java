/*
 * Starts a new game by clearing the story and rebuilding every suit pile from the loaded decks.
 */
package net.mivenor.story;

import java.awt.event.ActionEvent;

public class ActionNewGame extends MiveNorAction
{
  public void actionPerformed(ActionEvent e)
  {
    _cardMan.resetDisplay();
  }  

  public ActionNewGame( CardManager theMan, String name ) 
  {
    super( theMan, name, "icons/whiteSquare.gif" );

    _toolTipText = "Start a new game";
  }

}
