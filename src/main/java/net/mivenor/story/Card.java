package net.mivenor.story;

import java.net.URL;

import javax.swing.ImageIcon;

public class Card
{
  /**
   * A classpath resource path, resolved through the class loader rather than the file system.
   */
  public static String DEFAULTPICPATH = "icons/questionmark.jpg";
 
  protected String _text;
  
  protected String _suit;
  
  protected ImageIcon _picture;
  
  /**
   * -1 until CardDeck.add stamps the card with that deck's ID.
   */
  protected int _deckID;
  
  protected String _picPath;
  
  public String toString()
  {
    return "Text: " + _text;
  }
  
  public String getText()
  {
    return _text;
  }
  
  public ImageIcon getPicture()
  {
    return _picture;
  }
  
  public void setPicture(ImageIcon picture) 
  {
    _picture = picture;
  }
  
  public String getSuit()
  {
    return _suit;
  }
  
  /**
   * Get's the default picture associated with a card (used if none
   * was set in a deck file
   */
  protected ImageIcon getDefaultPicture()
  {
    ImageIcon defPic = null;
    
    // When the resource is missing, this logs to stderr and returns null.
    URL url = this.getClass().getClassLoader().
                              getResource( Card.DEFAULTPICPATH );    
    if ( url != null )
      defPic = new ImageIcon(url);
    else
      System.err.println("Error loading " + Card.DEFAULTPICPATH);
  
    return defPic;
  }
  
  public void setDeckID(int deckID)
  {
    _deckID = deckID;
  }
  
  public int getDeckID()
  {
    return _deckID;
  }
  
  public String getPicPath()
  {
    return _picPath;
  }
  
  /**
   * Creates a card using the given text for the card's text, the given
   * String for the suit and the given image for the picture (the default
   * picture is used if null)
   * @param text The text on the card
   * @param picture An ImageIcon representing the image on the card
   * @param suit The suit of this card
   */
  public Card( String text, ImageIcon picture, String suit )
  {
    _text = text;
    
    _suit = suit;
    
    // Not part of a deck yet
    _deckID = -1;
    
    // A null picture falls back to the default, which can itself be null.
    if ( picture != null )
    {
      _picture = picture;
    }
    else
      _picture = getDefaultPicture();
  }
 
  /**
   * Creates a card using the given text for the card's text, the given
   * String for the suit and the ImageIcon for the image (the default
   * picture is used if null)
   * @param text The text on the card
   * @param picture An ImageIcon representing the image on the card
   * @param suit The suit of this card
   * @param picPath The relative path of a picture asscociated with this card
   */
  public Card( String text, ImageIcon picture, String suit, String picPath )
  {
    // picPath is only recorded. The picture shown still comes from the picture argument.
    this( text, picture, suit );
    
    _picPath = picPath;
  }
  
  /**
   * Creates a card using only the text for the card's text
   * @param text The text on the card
   */
  public Card( String text )
  {
   // The card gets the default picture and no suit.
   this( text, null, null );
  }
 
}
