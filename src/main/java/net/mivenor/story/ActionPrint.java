/*
 * isEnabled always returns false, so components configured from this action start disabled; its
 * handler only writes a line to standard output.
 */
package net.mivenor.story;

import java.awt.event.ActionEvent;

public class ActionPrint extends MiveNorAction
{
  public boolean isEnabled()
  {
    return false;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    System.out.println("Printing... (not!)");
  }

  public ActionPrint( CardManager theMan, String name ) 
  {
    super( theMan, name, "icons/blueParallelogram.gif" );

    _toolTipText = "Print this story";
  }
  
}
