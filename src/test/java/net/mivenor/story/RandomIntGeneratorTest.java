/*
 * Captures what RandomIntGenerator.main prints by swapping System.out for a byte buffer and
 * restoring it in finally. It expects 100 lines, each a number from 1 to 10 and then a 0 or 1,
 * with both 0 and 1 turning up.
 */
package net.mivenor.story;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class RandomIntGeneratorTest {

	@Test
	public void mainPrintsAHundredDrawsFromBothRangesIncludingTheirEnds() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out));
		try {
			RandomIntGenerator.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		// \R matches any line break, so the split works whatever separator println wrote.
		String[] lines = out.toString().trim().split("\\R");
		assertEquals(100, lines.length);
		HashSet<String> coins = new HashSet<String>();
		for (String line : lines) {
			String[] draws = line.split(" ");
			int die = Integer.parseInt(draws[0]);
			assertTrue(line, die >= 1 && die <= 10);
			coins.add(draws[1]);
		}
		assertEquals(new HashSet<String>(Arrays.asList("0", "1")), coins);
	}
}
