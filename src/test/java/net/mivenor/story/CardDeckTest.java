/*
 * Checks that a deck takes a suitless card beside a suited one: both count toward its size, but
 * only the suited card is filed under "who".
 */
package net.mivenor.story;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CardDeckTest {

	@Test
	public void aCardWithoutASuitJoinsADeckThatHasSuits() {
		CardDeck deck = new CardDeck("Mixed");
		deck.add(new Card("the baker", null, "who"));
		deck.add(new Card("hello"));
		assertEquals(2, deck.getSize());
		assertEquals(1, deck.getSetBySuit("who").size());
	}
}
