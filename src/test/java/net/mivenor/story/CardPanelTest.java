/*
 * Checks how CardPanel splits a card's text over its first two labels, read back by lines() as
 * "first|second".
 */
package net.mivenor.story;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

public class CardPanelTest {

	String lines(String text) {
		List<JLabel> labels = SwingTestHelper.find(
			new CardPanel(new Card(text), Color.white, Color.white), JLabel.class);
		return labels.get(0).getText() + "|" + labels.get(1).getText();
	}

	@Test
	public void wideTextSplitsAtTheLastSpaceBeforeTheMiddleOrElseAtTheMiddle() {
		// A short word stays whole on the second label and leaves the first empty.
		assertEquals("|cat", lines("cat"));
		// These 27 characters end "hot tea and a" at index 13, a space, so that is the break; the
		// 26 letters below have no space and split at 13.
		assertEquals("hot tea and a|warm wool rug", lines("hot tea and a warm wool rug"));
		assertEquals("abcdefghijklm|nopqrstuvwxyz", lines("abcdefghijklmnopqrstuvwxyz"));
	}
}
