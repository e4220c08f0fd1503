package net.mivenor.story;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class DeckFileFilter extends FileFilter
{
   
  public boolean accept( File theFile )
  {      
    String fileName = theFile.getName();
   
    // Case-sensitive: only lower-case ".deck" and ".cards" endings are accepted.
    if ((fileName.endsWith(".deck")) || (fileName.endsWith(".cards")))
      return true;
    else
      return false;
  }
  
  public String getDescription()
  {
    return "Mivenor Decks";
  }
}
