/*
 * Swing panel that shows one suit's pile of cards: the suit name at the top, the current top card
 * in a reused CardPanel, edge images hinting at cards underneath, and a "next >" button. The panel
 * wraps a SuitSet, and next, draw and add each change that set first, then point the CardPanel at
 * the set's new top card and redraw it. showMultiCards shows or hides the edge images and enables
 * or disables the button according to the set's size. draw and add leave the edge images and the
 * button as they are until display() is called.
 */
package net.mivenor.story;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SuitPanel extends JPanel implements ActionListener
{
  JButton _nextButton=null;
  JPanel _stackPanel=null;
  CardPanel _cardPanel=null;
  SuitSet _cards=null;
  JPanel _rightEdge=null;
  JPanel _bottomEdge=null;
  JLabel _rightEdgeImage=null;
  JLabel _bottomEdgeImage=null;
  protected Color _cardColor;
  protected Color _tableColor;

  public SuitPanel( SuitSet cards, Color cardColor, Color tableColor)
  {
    JLabel label;
    ImageIcon icon;
    JPanel panel;

    _cardColor = cardColor;
    _tableColor = tableColor;

    this.setLayout( new BorderLayout());
    this.setBackground( _tableColor);
    _cards=cards;

    // load the right edge image
    icon = loadIcon( "icons/cardrightedge.jpg");
    _rightEdgeImage = new JLabel( icon, JLabel.CENTER);
    _rightEdgeImage.setVerticalAlignment( JLabel.TOP);
    _rightEdge = new JPanel( new BorderLayout());
    // Each edge panel keeps the image's preferred size, so its space stays reserved even after
    // showMultiCards removes the image.
    _rightEdge.setPreferredSize( _rightEdgeImage.getPreferredSize());
    _rightEdge.setBackground( _tableColor);

    // load the bottom edge image
    icon = loadIcon( "icons/cardbottomedge.jpg");
    _bottomEdgeImage = new JLabel( icon, JLabel.LEFT);
    _bottomEdge = new JPanel( new BorderLayout());
    _bottomEdge.setPreferredSize( _bottomEdgeImage.getPreferredSize());
    _bottomEdge.setBackground( _tableColor);

    panel=new JPanel();
    label=new JLabel( _cards.getSuit());
    panel.add( label);
    panel.setBackground( _tableColor);
    this.add( panel, BorderLayout.NORTH);

    // build a card pane
    _stackPanel=new JPanel();
    _stackPanel.setLayout( new BorderLayout());
    _stackPanel.setBackground( _tableColor);
    // On an empty set, top() returns null, so the card panel starts without a card.
    _cardPanel=new CardPanel( _cards.top(), _cardColor, _tableColor);
    _stackPanel.add( _cardPanel, BorderLayout.CENTER);

    _nextButton=new JButton( "next >");
    _nextButton.addActionListener( this);
    _nextButton.setBackground( _tableColor);
    this.add( _nextButton, BorderLayout.SOUTH);

    _stackPanel.add( _rightEdge, BorderLayout.EAST);
    _stackPanel.add( _bottomEdge, BorderLayout.SOUTH);
    
    // showMultiCards uses both edge panels and the button, so it must run after all three are
    // built.
    this.showMultiCards();

    this.add( _stackPanel, BorderLayout.CENTER);
  }

  public void actionPerformed( ActionEvent event)
  {
    this.next();
  }

  public void next()
  {
    // Rotating a pile of one card would show the same card again, so next does nothing below two
    // cards.
    if ( _cards.size() > 1)
    {
      _cards.skip();
      _cardPanel.setCard( _cards.top());
      _cardPanel.display();
    }
  }

  public boolean cardsLeft()
  {
    return ( _cards.cardsLeft());
  }

  // this returns a card panel for the drawn top card
  public CardPanel draw()
  {
    Card card;
    CardPanel panel=null;
    card=_cards.draw();
    if ( !this.cardsLeft())
      _cardPanel.setCard( null);
    else
    {
      _cardPanel.setCard( _cards.top());
    }
    _cardPanel.display();

    // SuitSet.draw returns null on an empty set, so in that case this method returns null too.
    if ( card != null)
      panel=new CardPanel( card, _cardColor, _tableColor);

    return ( panel);
  }

  public void display()
  {
    this.showMultiCards();
    _cardPanel.display();
  }

  public void display( SuitSet cards)
  {
    _cardPanel.display();
  }

  public String getSuit()
  {
    if ( _cards != null)
      return ( _cards.getSuit());
    return ( "Unknown");
  }
  
  // return true if given card matches the suit
  public boolean matches( Card card)
  {
    return ( _cards.matches( card));
  }

  // add given card to the top of the suit
  public void add( Card card)
  {
    // A card of another suit is only reported on stderr by SuitSet.add, so the top card stays the
    // same.
    _cards.add( card, true);
    _cardPanel.setCard( _cards.top());
    _cardPanel.display();
  }

  // this will make the behind-the-scenes cards visible if there are multiple cards
  // there
  protected void showMultiCards()
  {
    // The image count of the right edge records whether the images are showing, so they are added
    // or removed only when the state changes. For example, three cards with no images adds them,
    // and one card with images removes them.
    if ( (_cards.size() > 1) && (_rightEdge.getComponentCount() == 0))
    {
      _rightEdge.add( _rightEdgeImage, BorderLayout.NORTH);
      _rightEdge.repaint();
      _bottomEdge.add( _bottomEdgeImage, BorderLayout.NORTH);
      _bottomEdge.repaint();
      _nextButton.setEnabled( true);
    }
    else if ( (_cards.size() <= 1) && (_rightEdge.getComponentCount() > 0))
    {
      _rightEdge.remove( _rightEdgeImage);
      _rightEdge.repaint();
      _bottomEdge.remove( _bottomEdgeImage);
      _bottomEdge.repaint();
      _nextButton.setEnabled( false);
    }
  }
  
  protected ImageIcon loadIcon( String path)
  {
    ImageIcon icon=null;
    // The path is resolved from the classpath root; a missing resource gives a null icon.
    URL url=this.getClass().getClassLoader().getResource( path);
    if ( url != null)
      icon=new ImageIcon( url);

    return ( icon);
  }
}
