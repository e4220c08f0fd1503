/*
 * Moves all remaining cards into the story, drawing one card from each non-empty suit pile per
 * round until every pile is empty.
 */
package net.mivenor.story;

import java.awt.event.ActionEvent;

public class ActionPlayAll extends MiveNorAction
{
  public void actionPerformed(ActionEvent e)
  {
    _cardMan.playAll();
  }

  public ActionPlayAll( CardManager theMan, String name ) 
  {
    super( theMan, name, "icons/purpleTriangle.gif" );

    _toolTipText = "Play the rest of the cards";
  }
  
}
