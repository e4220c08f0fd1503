/*
 * Asks the user to confirm quitting and ends the JVM with status 0 only on a Yes answer; No, or
 * closing the dialog, leaves the program running.
 */
package net.mivenor.story;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ActionExit extends MiveNorAction
{
  public void actionPerformed(ActionEvent e)
  {
    if ( JOptionPane.showConfirmDialog( null,
                                        "Are you sure you want to quit?",
                                        "Quit Mivenor?",
                                        JOptionPane.YES_NO_OPTION )            
            == JOptionPane.YES_OPTION )
    System.exit(0);
  }
  
  public ActionExit( CardManager theMan, String name )
  {
    super( theMan, name, "icons/redOctagon.gif" );

    _toolTipText = "Quit Mivenor";
  }  
}
