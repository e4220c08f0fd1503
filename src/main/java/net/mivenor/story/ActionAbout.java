package net.mivenor.story;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class ActionAbout extends MiveNorAction
{
  ImageIcon _logoIcon = null;
  
  Container _parent = null;
  
  public void actionPerformed(ActionEvent e)
  {
    // Each array element becomes its own line in the dialog, and the single-space entries give
    // blank separator lines.
    String[] msg = {"Mivenor 1.5",
                    "[build ID 030901]",
                    " ", 
                    "Copyright \u00A9 2003 Alex Marlow",
                    " ", 
                    "www.tale-deck.example"};
    
    // A null _parent centers the dialog on the screen; _logoIcon replaces the standard message
    // icon.
    JOptionPane.showMessageDialog( _parent, 
                                   msg,
                                   "About Mivenor", 
                                   JOptionPane.PLAIN_MESSAGE,                                   
                                   _logoIcon );
  }
  
  public ActionAbout( Container parent, CardManager theMan, String name )
  {
    // Hands the manager, the action name and the toolbar icon path up to MiveNorAction.
    super( theMan, name, "icons/purpleTriangle.gif" );

    _toolTipText = "About Mivenor";
    
    _parent = parent;
    
    _logoIcon = loadIcon("icons/s_logo.jpg");
  }
  
}
