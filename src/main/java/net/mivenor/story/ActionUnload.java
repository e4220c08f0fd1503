/*
 * Unloads the deck selected in the loaded-deck list, then clears the story and rebuilds the piles;
 * with no selection nothing changes.
 */
package net.mivenor.story;

import java.awt.event.ActionEvent;

public class ActionUnload extends MiveNorAction
{
  public void actionPerformed(ActionEvent e)
  {
    _cardMan.removeDecks();
  }

  public ActionUnload( CardManager theMan, String name )
  {
    super( theMan, name, "icons/purpleTriangle.gif" );

    _toolTipText = "Get rid of cards";
  }

}
