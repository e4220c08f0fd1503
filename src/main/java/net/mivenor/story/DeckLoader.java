/*
 * Builds a CardDeck from a deck location given as a URL string. load picks one of two paths: a
 * name ending ".deck" is read as a zip archive, whose first entry ending ".cards" is parsed as the
 * XML card list, and a second pass over the archive matches picture entries to cards. Any other
 * name is parsed directly as the XML card list, with each picture fetched by URL under the
 * DeckFileURL property. Both paths read deckinfo/title and each card's text, wordtype attribute
 * and picture. URL, read and XML failures become a LoadException that names only the file, while a
 * missing picture just leaves that card without one.
 */
package net.mivenor.story;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.ImageIcon;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 *  DeckLoader loads decks of cards, either from a zipped .deck file or
 *  from a card list with loose picture files.
 *
 *
 */
public class DeckLoader {
	/**
	 * Upper bound in bytes for a picture read from a zip entry; loadPicture(ZipInputStream) gives
	 * up on any larger entry.
	 */
	protected static final int MAXPICTURESIZE = 100000;
	protected static final String CARDLISTEXTENSION = ".cards";
	protected static final String DECKEXTENSION = ".deck";
	/**
	 * Supplies DeckFileURL, the base URL for loose picture files.
	 */
	protected StoryProperties _storyProperties = null;

	/**
	 *  Loads a Mivenor deck.
	 *
	 * @param  deckFileURL Deck file path
	 * @return        The deck
	 */
	public CardDeck load(String deckFileURL) throws LoadException {
		CardDeck deck = new CardDeckNull();
		// Matched on the end of the whole string, so a URL with anything after ".deck" takes the
		// loose-file branch.
		if (deckFileURL.endsWith(DECKEXTENSION)) {
			try {
				URL deckFile = new URL(deckFileURL);
				// The card list is parsed first because loadDeckFromZip reopens the URL and
				// matches the archive's entries against the cards in this document.
				Document cardlist = getDeckListInZip(deckFile);
				deck = loadDeckFromZip(cardlist, deckFile);
			} catch (MalformedURLException e) {
				LoadException le =
					new LoadException(
						"Error creating URL from '"
							+ justFilename(deckFileURL, "/")
							+ "'");
				le.addMessage(e.getMessage());
				throw le;
			}
		} else {
			// Pictures in this branch are resolved against the DeckFileURL property, not against
			// the folder that holds deckFileURL.
			Document cardlist = getDeckList(deckFileURL);
			deck = loadDeckFromLooseFiles(cardlist);
		}

		return deck;
	}

	/**
	 * Advances zin one entry at a time until a name ends in ".cards"; on return the stream is
	 * positioned at that entry's data, so the caller can read it directly. Earlier entries are
	 * skipped unread, and an archive with no such entry throws LoadException.
	 */
	protected ZipEntry findCardlistInZip(ZipInputStream zin, String deckName)
		throws LoadException {

		ZipEntry nextEntry = null;
		try {
			nextEntry = zin.getNextEntry();
			while ((nextEntry != null)
				&& (!nextEntry.getName().endsWith(CARDLISTEXTENSION)))
				nextEntry = zin.getNextEntry();
			if (nextEntry == null) {
				throw new LoadException(
					"No card list (.cards file) found in '"
						+ deckName
						+ "'");
			} else
				return nextEntry;
		} catch (IOException e) {
			LoadException le =
				new LoadException("Error reading the file '" + deckName + "'");
			le.addMessage(e.getMessage());
			throw le;
		}
	}
	
	/**
	 * Read the Mivenor card list (XML document) from a zip file.
	 */
	protected Document getDeckListInZip(URL deckFile) throws LoadException {
		DOMParser parser;
		Document doc = null;

		ZipInputStream zin = null;
		ZipEntry cardlist = null;
		String deckName = justFilename(deckFile.toString(), "/");

		try (InputStream fin = deckFile.openStream()) {
			zin = new ZipInputStream(fin);
			parser = new DOMParser();
			// This must run before parse: it leaves zin at the card list entry, and zin reports
			// end of data at that entry's end, so the parser sees only the card list.
			cardlist = findCardlistInZip(zin, deckName);
			parser.parse(new InputSource(zin));
			doc = parser.getDocument();
			zin.close();
		} catch (SAXException e) {
			LoadException le =
				new LoadException(
					"Something's wrong with the XML in the card list '"
						+ cardlist.getName()
						+ "' in '"
						+ deckName
						+ "'");
			le.addMessage(e.getMessage());
			throw le;
		} catch (IOException e) {
			LoadException le;
			if (cardlist != null) {
				le =
					new LoadException(
						"Error reading the file '"
							+ cardlist.getName()
							+ "' in '"
							+ deckName
							+ "'");
			} else {
				// The deck file itself could not be opened.
				le = new LoadException("Error reading the file '" + deckName + "'");
			}
			le.addMessage(e.getMessage());
			throw le;
		}

		return doc;
	}
	
	
	/**
	 * Read the Mivenor card list (XML document).
	 */
	protected Document getDeckList(String deckFileURL) throws LoadException {
		DOMParser parser = new DOMParser();
		Document doc = null;

		try (InputStream in = new URL(deckFileURL).openStream()) {
			parser.parse(new InputSource(in));
			doc = parser.getDocument();
		} catch (MalformedURLException e) {
			LoadException le =
				new LoadException(
					"Error creating URL from '"
						+ justFilename(deckFileURL, "/")
						+ "'");
			le.addMessage(e.getMessage());
			throw le;
		} catch (SAXException e) {
			LoadException le =
				new LoadException(
					"Something's wrong with the XML in the file '"
						+ justFilename(deckFileURL, "/")
						+ "'");
			le.addMessage(e.getMessage());
			throw le;
		} catch (IOException e) {
			LoadException le =
				new LoadException(
					"Error reading the file '"
						+ justFilename(deckFileURL, "/")
						+ "'");
			le.addMessage(e.getMessage());
			throw le;
		}

		return doc;
	}

	/**
	 * Read an individual card picture from a URL.
	 */
	protected ImageIcon loadPicture(URL pictureURL) {
		// ImageIcon waits for the image through a MediaTracker, so the status is final here; an
		// ERRORED load gives null and the card shows no picture.
		ImageIcon pic = new ImageIcon(pictureURL);
		if (pic.getImageLoadStatus() == java.awt.MediaTracker.ERRORED) {
			pic = null;
		}

		return pic;
	}

	/**
	 * Read an individual card picture from a zip file stream.
	 */
	protected ImageIcon loadPicture(ZipInputStream zin) {
		ImageIcon pic = null;
		byte[] buf = new byte[MAXPICTURESIZE];
		int len = 0;

		try {
			byte[] tmp = new byte[1024];
			int read;
			// Reads the current entry in 1024-byte chunks until -1 marks its end. The size check
			// runs before each copy, so an entry of exactly 100000 bytes fits, while 100001 bytes
			// throws and the catch returns a null picture.
			while ((read = zin.read(tmp)) >= 0) {
				if (read > buf.length - len) {
					throw new IOException("Picture larger than "
						+ MAXPICTURESIZE + " bytes");
				}
				System.arraycopy(tmp, 0, buf, len, read);
				len += read;
		    }
			// Leaves the stream ready for the caller's next getNextEntry.
			zin.closeEntry();

			pic = new ImageIcon(buf);

		} catch (IOException e) {
			pic = null;
		}

		return pic;
	}

	/**
	 * Load all the cards found in a Mivenor deck encoded as a zip file.
	 */
	protected CardDeck loadDeckFromZip(Document deckList, URL deckFile)
		throws LoadException {
		CardDeck newCardDeck = new CardDeckNull();
		ImageIcon pic = null;
		Card card = null;
		Vector deckCards = null;

		if (deckList != null) {
			// A fresh stream is opened because the one used for the card list has already read
			// past earlier entries; this pass checks every entry, including those before the card
			// list.
			try (ZipInputStream zin = new ZipInputStream(deckFile.openStream())) {
				// Get the deck title.
				Element deckInfo =
					(Element) deckList
						.getElementsByTagName("deckinfo")
						.item(0);
				String deckTitle = extractField(deckInfo, "title");

				newCardDeck = new CardDeck(deckTitle);

				// Get all the cards in the deck list and load them into a vector
				Element e;
				NodeList cl = deckList.getElementsByTagName("card");
				// deckCards holds the cards still waiting for a picture, and each card leaves it
				// once its picture entry is found.
				deckCards = new Vector(cl.getLength());

				for (int cardnum = 0; cardnum < cl.getLength();
					cardnum++) { // loop over cards
					e = (Element) cl.item(cardnum);

					String cardtext = extractField(e, "text");
					String cardType = e.getAttribute("wordtype");
					String cardPic = extractField(e, "picture");
					card = new Card(cardtext, null, cardType, cardPic);
					deckCards.addElement(card);
				}

				// Now look for pictures.
				ZipEntry nextEntry = zin.getNextEntry();
				// Stops early once every card has its picture, so the remaining entries are never
				// read.
				while ((nextEntry != null) && (deckCards.size() > 0)) {
					int ind = 0;
					pic = null;
					// Look for a card that matches this picture.
					while (ind < deckCards.size()) {
						card = (Card) deckCards.elementAt(ind);
						if (nextEntry.getName().equals(card.getPicPath())) {
							// The picture is read once per entry and shared. If three cards name
							// the same path, the first match reads the entry's bytes and the other
							// two get the same ImageIcon, because entry data can only be read
							// once.
							if (pic == null) {
								// Got a match. Load the picture file.
								pic = loadPicture(zin);
							}
							card.setPicture(pic);
							// Removing a card shifts the later ones down, so the scan restarts at
							// index 0; the inner loop ends only after a full pass finds no more
							// cards for this entry.
							deckCards.remove(card);
                            // Matched cards enter the deck in archive entry order, not card list
                            // order.
                            newCardDeck.add(card);
                            // Start over looking for matches.
                            ind = 0;
						} else
						    // Look for a match starting with the next card.
						    ind++;
					}
                    nextEntry = zin.getNextEntry();
				}

                // Add un-paired cards to the deck.
                if (deckCards.size() > 0) {
                    Enumeration en = deckCards.elements();
                    while (en.hasMoreElements()) {
                        newCardDeck.add((Card) en.nextElement());
                    }
                }

            } catch (IOException e) {
				LoadException le =
					new LoadException(
						"Error reading the file '"
							+ justFilename(deckFile.toString(), "/")
							+ "'");
				le.addMessage(e.getMessage());
				throw le;
			}
		}
		return newCardDeck;
	}

	/**
	 * Load all the cards found in a Mivenor deck
	 */
	protected CardDeck loadDeckFromLooseFiles(Document deckList) {
		CardDeck newCardDeck = new CardDeckNull();
		ImageIcon pic = null;

		if (deckList != null) {
			String deckHolderPath = _storyProperties.get("DeckFileURL");
			Element deckInfo =
				(Element) deckList
					.getElementsByTagName("deckinfo")
					.item(
					0);
			String deckTitle = extractField(deckInfo, "title");

			newCardDeck = new CardDeck(deckTitle);
			Element e;
			NodeList cl = deckList.getElementsByTagName("card");

			for (int cardnum = 0; cardnum < cl.getLength();
				cardnum++) { // loop over cards
				pic = null;
				e = (Element) cl.item(cardnum);
				String cardtext = extractField(e, "text");
				String cardType = e.getAttribute("wordtype");
				String pictFile = extractField(e, "picture");

				try {
				    URL pictPath = new URL(deckHolderPath + "/" + pictFile);
					pic = loadPicture(pictPath);
				} catch (MalformedURLException ex) {
					pic = null;
				}
				// Unlike the zip path, cards here are added in card list order.
				newCardDeck.add(new Card(cardtext, pic, cardType));
			}
		}
		return newCardDeck;
	}


	/**
	 * Returns the value of the first child node of the first element named s anywhere below e,
	 * which is normally its text. Returns null when no such element exists or it has no children;
	 * only that first child node is read.
	 */
	private final String extractField(Element e, String s) {
		String sval = null;

		NodeList nl = e.getElementsByTagName(s);
		if (nl.getLength() > 0 && nl.item(0).hasChildNodes()) {
			sval = nl.item(0).getChildNodes().item(0).getNodeValue();
		}

		return sval;
	}

	/**
	 * Returns everything after the last dirSep. With no separator, lastIndexOf gives -1 and the
	 * whole string comes back; "file:/a/b/everyday.deck" with "/" gives "everyday.deck".
	 */
	public String justFilename(String fullFileName, String dirSep) {
		return fullFileName.substring(fullFileName.lastIndexOf(dirSep) + 1);
	}

	public DeckLoader(StoryProperties sp) {
		_storyProperties = sp;
	}
}
