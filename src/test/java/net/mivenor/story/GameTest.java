/*
 * Starts the game through Story.main before each test, finds the showing GameFrame and its
 * CardManager, and drives them through SwingTestHelper the way a user would: pressing piles,
 * clicking buttons and menu items, answering dialogs. Tests read state straight from CardManager's
 * fields and from each SuitPanel's card set. Decks to load are written into a temporary folder.
 * After each test every window is disposed; the Quit test runs this class's main in a separate
 * JVM, because answering Yes ends the program.
 */
package net.mivenor.story;

import static net.mivenor.story.SwingTestHelper.*;
import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.help.JHelp;
import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The stand-alone game's jobs, started through Story.main as a user starts it.
 */
public class GameTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set by start() to the last showing GameFrame found; man is the CardManager of the StoryPanel
	 * inside it.
	 */
	GameFrame frame;
	CardManager man;

	@Before
	public void start() {
		Story.main(new String[0]);
		// Story.main returns nothing, so the frame is found by scanning all frames for a showing
		// GameFrame.
		for (Frame f : Frame.getFrames())
			if (f instanceof GameFrame && f.isShowing()) frame = (GameFrame) f;
		man = find(frame, StoryPanel.class).get(0)._cardMan;
	}

	@After
	public void close() {
		// Disposing every window, dialogs included, keeps one test's frames out of the next test's
		// frame scan.
		for (Window w : Window.getWindows()) w.dispose();
	}

	/**
	 * Returns the pile whose suit matches, or null when no pile has that suit.
	 */
	SuitPanel pile(String suit) {
		for (Object p : man._suitPanels)
			if (((SuitPanel) p).getSuit().equals(suit)) return (SuitPanel) p;
		return null;
	}

	/**
	 * The story's cards, in the order their CardPanels sit in the story display.
	 */
	List<Card> story() {
		List<Card> cards = new ArrayList<Card>();
		for (CardPanel c : find(man._storyDisplay, CardPanel.class)) cards.add(c.getCard());
		return cards;
	}

	/**
	 * Each entry is "suit count": the Everyday piles hold 4, 4, 3 and 3 cards, 14 in all.
	 */
	static final HashSet<String> EVERYDAY_PILES = set("who 4", "does 4", "what 3", "where 3");

	static HashSet<String> set(String... items) {
		return new HashSet<String>(Arrays.asList(items));
	}

	/**
	 * As a set of "suit count" strings it ignores pile order but still catches a wrong count in
	 * any pile.
	 */
	HashSet<String> piles() {
		HashSet<String> suits = new HashSet<String>();
		for (Object p : man._suitPanels) suits.add(((SuitPanel) p).getSuit() + " " + ((SuitPanel) p)._cards.size());
		return suits;
	}

	List<Object> deckNames() {
		return Arrays.asList(man._deckNames.toArray());
	}

	void load(File deck) throws Exception {
		// clickLater, not click: the chooser is modal, so a waiting click would not return until
		// it closed.
		clickLater(button(frame, "Load"));
		JFileChooser chooser = showing(JFileChooser.class);
		// The chooser lists folders, so a user can browse to the deck
		assertTrue(chooser.accept(deck.getParentFile()));
		onEdt(() -> {
			chooser.setSelectedFile(deck);
			chooser.approveSelection();
		});
		// Returns once the load is done, or while its Load Error dialog is showing
		onEdt(() -> {});
	}

	/**
	 * An unzipped card list whose two cards each have their own suit, with only cat.png beside it,
	 * so fish keeps the default picture.
	 */
	File loosePetsDeck() throws Exception {
		File dir = tmp.newFolder("pets");
		try (FileWriter w = new FileWriter(new File(dir, "pets.cards"))) {
			w.write("<deck><deckinfo><title>Pets</title></deckinfo>"
				+ "<card wordtype=\"who\"><text>cat</text><picture>cat.png</picture></card>"
				+ "<card wordtype=\"pet\"><text>fish</text><picture>fish.png</picture></card></deck>");
		}
		ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "cat.png"));
		return new File(dir, "pets.cards");
	}

	@Test
	public void startShowsTheWindowAndTheDefaultDeck() {
		assertEquals("Mivenor", frame.getTitle());
		List<String> buttons = new ArrayList<String>();
		// Buttons come from the first toolbar in component order, so the list also checks their
		// order.
		for (AbstractButton b : find(find(frame, JToolBar.class).get(0), AbstractButton.class))
			buttons.add(b.getText());
		assertEquals(Arrays.asList("New", "Load", "Play all", "Quit"), buttons);
		JMenuBar menus = frame.getJMenuBar();
		assertEquals("Game Decks Help", menus.getMenu(0).getText() + " " + menus.getMenu(1).getText()
			+ " " + menus.getMenu(2).getText());
		assertEquals(EVERYDAY_PILES, piles());
		assertEquals(Arrays.asList("Everyday"), deckNames());
	}

	@Test
	public void drawMovesTheTopCardIntoTheStory() throws Exception {
		SuitPanel who = pile("who");
		Card top = who._cards.top();
		// A press on the pile draws its top card: the story gets it, the pile drops from 4 to 3,
		// and the pile's panel then shows the new top.
		press(who);
		assertEquals(Arrays.asList(top), story());
		assertEquals(3, who._cards.size());
		assertSame(who._cards.top(), who._cardPanel.getCard());
	}

	@Test
	public void nextPutsTheTopCardAtTheBottom() throws Exception {
		SuitPanel who = pile("who");
		Card top = who._cards.top();
		// With four cards, "next >" moves the old top under the other three, to index 3.
		click(button(who, "next >"));
		assertSame(top, who._cards.cardAt(3));
		assertNotSame(top, who._cardPanel.getCard());
		assertSame(who._cards.top(), who._cardPanel.getCard());
	}

	@Test
	public void clickingAStoryCardPutsItBackOnItsPile() throws Exception {
		SuitPanel does = pile("does");
		press(pile("who"));
		press(does);
		Card drawn = story().get(1);
		// Presses the second story panel, the does card; it returns to the does pile, which is
		// back to 4 and shows it on top.
		press(find(man._storyDisplay, CardPanel.class).get(1));
		assertEquals(1, story().size());
		assertEquals(4, does._cards.size());
		assertSame(drawn, does._cardPanel.getCard());
	}

	@Test
	public void playAllLaysOneCardFromEachPilePerPass() throws Exception {
		// One card per non-empty pile per pass: three passes of 4 use up the two 3-card piles,
		// then the fourth pass lays the last who and does cards at places 12 and 13.
		click(button(frame, "Play all"));
		List<Card> story = story();
		assertEquals(14, story.size());
		HashSet<String> firstPass = new HashSet<String>();
		for (Card c : story.subList(0, 4)) firstPass.add(c.getSuit());
		assertEquals(4, firstPass.size());
		assertEquals(set("who", "does"), set(story.get(12).getSuit(), story.get(13).getSuit()));
		for (Object p : man._suitPanels) assertFalse(((SuitPanel) p).cardsLeft());
	}

	@Test
	public void newClearsTheStoryAndRefillsThePiles() throws Exception {
		press(pile("who"));
		press(pile("who"));
		// After two draws from who, New empties the story and restores the Everyday counts.
		click(button(frame, "New"));
		assertTrue(story().isEmpty());
		assertEquals(EVERYDAY_PILES, piles());
	}

	@Test
	public void loadJoinsZippedAndLooseDecksBySuit() throws Exception {
		// The path is relative, so this test must run from the repo root.
		load(new File("decks/everyday.deck"));
		load(loosePetsDeck());
		assertEquals(Arrays.asList("Everyday", "Everyday", "Pets"), deckNames());
		// Cards join piles by suit: who gets 4 from each Everyday deck plus cat, 9 in all, and pet
		// becomes a fifth pile.
		assertEquals(9, pile("who")._cards.size());
		assertEquals(1, pile("pet")._cards.size());
		assertEquals(5, man._suitPanels.size());
	}

	@Test
	public void looseDeckFromAnotherFolderGetsThePicturesBesideIt() throws Exception {
		load(loosePetsDeck());
		Card cat = null;
		// Searches all five who cards, four Everyday plus cat, so the test does not rely on where
		// cat lands.
		for (int i = 0; i < 5; i++)
			if (pile("who")._cards.cardAt(i).getText().equals("cat")) cat = pile("who")._cards.cardAt(i);
		// 10 is the width of cat.png, read from the pets folder beside the list; fish has no file
		// and gets the 80-wide default.
		assertEquals(10, cat.getPicture().getIconWidth());
		assertEquals(80, pile("pet")._cards.top().getPicture().getIconWidth());
	}

	@Test
	public void zipCardsWithoutAReadablePictureStillLoadAndPlay() throws Exception {
		File odd = tmp.newFile("odd.deck");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(odd))) {
			zip.putNextEntry(new ZipEntry("odd.cards"));
			zip.write(("<deck><deckinfo><title>Odd</title></deckinfo>"
				+ "<card wordtype=\"odd\"><text>nobody</text></card>"
				+ "<card wordtype=\"odd\"><text>no one</text><picture/></card>"
				+ "<card wordtype=\"odd\"><text>giant</text><picture>giant.png</picture></card></deck>").getBytes("UTF-8"));
			zip.putNextEntry(new ZipEntry("giant.png"));
			// giant.png is one byte larger than DeckLoader.MAXPICTURESIZE.
			zip.write(new byte[DeckLoader.MAXPICTURESIZE + 1]);
		}
		load(odd);
		assertEquals(Arrays.asList("Everyday", "Odd"), deckNames());
		// Three presses take the whole odd pile; the set of texts shows each of the three cards
		// reached the story, whatever order they came in.
		for (int i = 0; i < 3; i++) press(pile("odd"));
		HashSet<String> texts = new HashSet<String>();
		for (Card c : story()) texts.add(c.getText());
		assertEquals(set("nobody", "no one", "giant"), texts);
	}

	@Test
	public void badFilesShowLoadErrorAndChangeNothing() throws Exception {
		File notXml = tmp.newFile("bad.cards");
		try (FileWriter w = new FileWriter(notXml)) {
			w.write("not a card list");
		}
		File noList = tmp.newFile("nolist.deck");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(noList))) {
			zip.putNextEntry(new ZipEntry("cat.png"));
		}
		// A list that isn't XML, a zip with no card list, and a file that does not exist.
		for (File bad : new File[] {notXml, noList, new File(tmp.getRoot(), "gone.deck")}) {
			load(bad);
			// Each failure must show a Load Error dialog whose first message part names the file;
			// OK closes it before the next load.
			JOptionPane pane = answer("Load Error", "OK");
			assertTrue(bad + ": " + Arrays.toString((Object[]) pane.getMessage()),
				((Object[]) pane.getMessage())[0].toString().contains(bad.getName()));
		}
		// No failed load left a deck name, pile or deck behind.
		assertEquals(Arrays.asList("Everyday"), deckNames());
		assertEquals(4, man._suitPanels.size());
		assertEquals(1, man._decks.size());
	}

	@Test
	public void unloadRemovesOnlyTheSelectedDeck() throws Exception {
		load(loosePetsDeck());
		// With no deck selected in the list, unload removes nothing, as the unchanged names show.
		click(button(frame, "unload"));
		assertEquals(Arrays.asList("Everyday", "Pets"), deckNames());
		// Selects Everyday on the event thread; unloading it leaves just the Pets cards, cat under
		// who and fish under pet.
		onEdt(() -> man._deckNamesList.setSelectedIndex(0));
		click(button(frame, "unload"));
		assertEquals(Arrays.asList("Pets"), deckNames());
		assertEquals(set("who 1", "pet 1"), piles());
	}

	@Test
	public void helpOpensTheHelpWindowOnItsTopic() throws Exception {
		// Help is the first item of the third menu and opens a JHelp window on the play page.
		click(frame.getJMenuBar().getMenu(2).getItem(0));
		JHelp help = showing(JHelp.class);
		assertTrue(help.getModel().getCurrentURL().toString().endsWith("help/play.html"));
	}

	@Test
	public void aboutShowsTheAboutDialog() throws Exception {
		// clickLater because the About dialog is modal.
		clickLater(frame.getJMenuBar().getMenu(2).getItem(1));
		JOptionPane pane = answer("About Mivenor", "OK");
		assertEquals("Mivenor 1.5", ((Object[]) pane.getMessage())[0]);
	}

	@Test
	public void quitAsksAndEndsOnlyOnYes() throws Exception {
		// Runs main below in a child JVM on this test's classpath; its output and exit code carry
		// the result.
		Process game = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
			"-cp", System.getProperty("java.class.path"), GameTest.class.getName())
			.redirectErrorStream(true).start();
		String out = new String(game.getInputStream().readAllBytes());
		// An exit code of 0 shows Yes ended the game; otherwise main reaches System.exit(3).
		assertEquals(out, 0, game.waitFor());
		assertTrue(out, out.contains("still running after No"));
	}

	/** The quit job in a game of its own, since Yes ends the program. */
	public static void main(String[] args) throws Exception {
		GameTest game = new GameTest();
		game.start();
		clickLater(button(game.frame, "Quit"));
		answer("Quit Mivenor?", "No");
		// Half a second after No, a still-showing frame prints the line the parent test looks for.
		Thread.sleep(500);
		if (game.frame.isShowing()) System.out.println("still running after No");
		clickLater(button(game.frame, "Quit"));
		answer("Quit Mivenor?", "Yes");
		// If Yes has not ended the program within five seconds, exit code 3 fails the parent's
		// check.
		Thread.sleep(5000);
		System.exit(3);
	}
}
