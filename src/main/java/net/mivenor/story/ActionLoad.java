package net.mivenor.story;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * An action class that loads a new deck via a JFileChooser
 */
public class ActionLoad extends MiveNorAction
{
  JFileChooser _fileChooser = null;

  Container _parent = null;
  
  DeckLoader _loader = null;
    
  public void actionPerformed(ActionEvent e)
  {
    // Cancelling leaves the saved properties and the loaded decks unchanged.
    if (_fileChooser.showOpenDialog(_parent) == 
        JFileChooser.APPROVE_OPTION)
    {
      // The directory the chooser ended up in
      File f = _fileChooser.getCurrentDirectory();

      // See which file was chosen
      File g = _fileChooser.getSelectedFile();
      
      // Save the path so we default to it next time
      Story.storyProps.set( "DeckFilePath", f.getPath() );
      
      // Loose card lists find their pictures under DeckFileURL, so it names the same directory
      Story.storyProps.set( "DeckFileURL", "file:////" + f.getPath() );
      
      // Both names are saved before loading, so they are kept even when the load fails. The URL
      // below joins the directory and the file name with "/".
      Story.storyProps.set( "DeckFileName", g.getName() );
      
      // Now load the deck
      CardDeck deck = 
        loadDeck( "file:////" + f.getPath() + "/" + g.getName(),
                  _cardMan );

      // Update our display
      _cardMan.addDeck( deck );
    }
  }

  /**
   * Load the deck from the given URL, showing any load errors.
   * Returns null if the deck could not be loaded.
   */
  protected CardDeck loadDeck( String deckURL, CardManager theMan )
  {
    CardDeck theDeck = null;
    try
    {
      // On a LoadException theDeck stays null, and CardManager.addDeck ignores a null deck.
      theDeck = _loader.load( deckURL );
    }
    catch (LoadException e)
    {
      // Display any error messages found
      JOptionPane.showMessageDialog( theMan._storyDisplayScroller,
                                     e.getMessages(),
                                     "Load Error",
                                     JOptionPane.ERROR_MESSAGE);
    }
      
    return theDeck;
  }
  
  public ActionLoad( Container parent, 
                     CardManager theMan, 
                     StoryProperties storyProps,
                     String name )
  {
    super( theMan, name, "icons/greenCircle.gif" );

    _toolTipText = "Get more cards";
    
    _parent = parent;
    
    // The chooser opens in the last saved deck directory and lists only folders and names ending
    // in .deck or .cards.
    _fileChooser = new JFileChooser(storyProps.get("DeckFilePath"));
    _fileChooser.setFileFilter(new DeckFileFilter());
    
    _loader = new DeckLoader( storyProps );
  }
  
}
