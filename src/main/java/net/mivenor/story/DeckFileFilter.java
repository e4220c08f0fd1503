package net.mivenor.story;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class DeckFileFilter extends FileFilter
{
   
  public boolean accept( File theFile )
  {      
    String fileName = theFile.getName();
   
    // Folders are accepted so the chooser can browse into them. Case-sensitive: only lower-case
    // ".deck" and ".cards" endings are accepted.
    if (theFile.isDirectory() || (fileName.endsWith(".deck")) || (fileName.endsWith(".cards")))
      return true;
    else
      return false;
  }
  
  public String getDescription()
  {
    return "Mivenor Decks";
  }
}
