/*
 * Builds a zipped deck in a temporary folder and loads it through DeckLoader by its file URI. The
 * zip holds a card list and just one of the two pictures its cards name. The test checks the title
 * and card count, that both cards naming twin.png get one shared icon, and that the card whose
 * picture is absent keeps a default.
 */
package net.mivenor.story;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DeckLoaderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void zipPicturesGoToEveryCardNamingThemAndTheRestKeepTheDefault() throws Exception {
		File deckFile = tmp.newFile("shared.deck");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(deckFile))) {
			zip.putNextEntry(new ZipEntry("shared.cards"));
			zip.write(("<deck><deckinfo><title>Shared</title></deckinfo>"
				+ "<card wordtype=\"who\"><text>twin one</text><picture>twin.png</picture></card>"
				+ "<card wordtype=\"where\"><text>nowhere</text><picture>lost.png</picture></card>"
				+ "<card wordtype=\"who\"><text>twin two</text><picture>twin.png</picture></card>"
				+ "</deck>").getBytes("UTF-8"));
			zip.putNextEntry(new ZipEntry("twin.png"));
			// Writes a 10x10 image into the twin.png entry; no lost.png entry is ever added.
			ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", zip);
		}
		CardDeck deck = new DeckLoader(new StoryProperties()).load(deckFile.toURI().toString());
		assertEquals("Shared", deck.getTitle());
		assertEquals(3, deck.getSize());
		SuitSet who = deck.getSetBySuit("who");
		assertEquals(10, who.cardAt(0).getPicture().getIconWidth());
		// assertSame: both who cards hold the same icon object, not two copies of it.
		assertSame(who.cardAt(0).getPicture(), who.cardAt(1).getPicture());
		// A width of 80 rather than 10 shows the absent lost.png left this card with the default
		// picture.
		assertEquals(80, deck.getSetBySuit("where").top().getPicture().getIconWidth());
	}
}
