package net.mivenor.story;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A view of a single card used in the game
 */
public class CardPanel extends JPanel
{
  
  /**
   * Every card view uses this size, and text is fitted against its 100-pixel width.
   */
  public final static Dimension PANELDIMENSION = new Dimension(100, 150);
  
  /**
   * The card this view is showing
   */
  protected Card _card = null;
  
  private JLabel _cardText1 = null;
  private JLabel _cardText2 = null;
  
  private JPanel _picPanel;
  private JPanel _textPanel; 
  
  protected Font _defaultFont = null;
  
  /**
   * Color the card will be displayed with
   */
  protected Color _cardColor;
  
  protected Color _tableColor;
  
  /**
   * Always the fixed size, so layouts never size a card to its contents.
   */
  public Dimension getPreferredSize()
  {
    return CardPanel.PANELDIMENSION;
  }

  /**
   * Fits text onto two lines. All of it goes on the second line first. If that is 100 pixels or
   * wider, the font shrinks by 2 points. If it is still too wide, the text splits at the last
   * space at or before the middle. If the second part is still too wide, it splits at the middle
   * character: 20 characters give 10 and 10.
   */
  protected void initializeText( String theString )
  {
    JLabel first = null;
    JLabel second = null;

    // Start with all the text on the second line
    first = _cardText1;
    first.setText("");
    first.setFont( _defaultFont );
    second = _cardText2;
    second.setText(theString);
    second.setFont( _defaultFont );
    
    // OK then, we can only use so much text
    if ( second.getPreferredSize().getWidth() >= 
         CardPanel.PANELDIMENSION.getWidth() )
    {
      // Make it smaller
      Font orgFont = second.getFont();
      // Shrinks only once and also forces the plain style.
      Font smallerFont = orgFont.deriveFont( Font.PLAIN, 
                                             orgFont.getSize() - 2 );
      first.setFont( smallerFont );
      second.setFont( smallerFont );
      
      // Get the new width it'll take up
      int newStringWidth = (int) second.getPreferredSize().getWidth();

      // Guess the middle
      int midPos = theString.length() / 2;
      
      // Still too big so split it up at the nearest spot
      if ( newStringWidth >= CardPanel.PANELDIMENSION.getWidth())
      {
         // See if we'd be better off splitting it up somewhere
         int spacePos = theString.lastIndexOf( ' ', midPos );

         // lastIndexOf searches backward from midPos, so the first line never exceeds midPos
         // characters. It returns -1 when there is no space.
         if ( spacePos >= 0 )
         {
           first.setText( theString.substring(0, spacePos) );
           second.setText( theString.substring( spacePos + 1 ) );
         }
         
         // Still too big?  Split it some place where there's no
         // blank, we'd rather have it cut up than to do nothing
         if ( second.getPreferredSize().getWidth() >= 
              CardPanel.PANELDIMENSION.getWidth() )
         {
           // Only the second line is measured, before and after this split.
           first.setText( theString.substring( 0, midPos ));
           second.setText( theString.substring( midPos ));
         }
      }          
    }
  }
  
  /**
   * Initializes the panel so that it is showing text when displayed
   * @param card The card to show, or null for an empty view
   */
  protected void initialize( Card card )
  {
    String theString = "";
    
    if (card != null)
    { 
      _textPanel.setBackground(_cardColor);
      _picPanel.setBackground(_cardColor);
      setBorder( BorderFactory.createLineBorder(Color.black) );
      
      theString = card.getText();
      initializeText( theString );
      
      ImageIcon icon = card.getPicture();
      // The label is sized exactly to the image; a card without a picture shows an empty label.
      JLabel pic = new JLabel( icon, JLabel.CENTER );
      if ( icon != null )
      {
        Dimension imageDim = new Dimension(icon.getIconWidth(),
                                           icon.getIconHeight() );
        pic.setPreferredSize(imageDim);
      }
      
      // Clears the previous image so a view reused through setCard shows only one picture.
      _picPanel.removeAll();      
      _picPanel.add(pic);
      _picPanel.revalidate();      
    }
    else
    {
      // A null card shows a blank face in the table color.
      _cardText1.setText("");
      _cardText2.setText("");
      _picPanel.removeAll();
      
      _textPanel.setBackground(_tableColor);
      _picPanel.setBackground(_tableColor);
    }
  }  
  
  /* 
   * Sets the card this view shows and rebuilds the view
   */
  public void setCard( Card card )
  {
    _card = card;
    
    initialize(card);
  }
  
  /**
   * Draw the view
   */
  public void display()
  {
    repaint();
  }
  
  /**
   * Get the card this view corresponds to
   */
  public Card getCard()
  {
    return _card;
  }
  
  public static int getPanelWidth()
  {
    return (int) CardPanel.PANELDIMENSION.getWidth();
  }
  
  public static int getPanelHeight()
  {
    return (int) CardPanel.PANELDIMENSION.getHeight();
  }
  
  public CardPanel( Card card, Color cardColor, Color tableColor)
  {    
    _card = card;

    // For ease of access later
    _cardColor = cardColor;
    _tableColor = tableColor;

    setLayout(new BorderLayout());    
    
    _cardText1 = new JLabel();
    _cardText1.setHorizontalAlignment(SwingConstants.CENTER);
    
    _cardText2 = new JLabel();
    _cardText2.setHorizontalAlignment(SwingConstants.CENTER);
    
    // Captured before any shrinking, so each initializeText call starts from the label's original
    // font.
    _defaultFont = _cardText1.getFont();
    
    _textPanel = new JPanel(new BorderLayout());
    _textPanel.add(_cardText1, BorderLayout.NORTH);    
    _textPanel.add(_cardText2, BorderLayout.SOUTH);
    add(_textPanel, BorderLayout.SOUTH);
    
    _picPanel = new JPanel();
    add(_picPanel, BorderLayout.CENTER);
    
    initialize(card);        
  }  
}
