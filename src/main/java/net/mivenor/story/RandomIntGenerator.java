/*
 * Draws integers uniformly from low to high inclusive. A static pool of 101 Math.random values is
 * shared by all instances: nextRandom picks a slot at random, returns its value and refills the
 * slot. Each draw therefore uses one stored value and consumes two new random numbers.
 */
package net.mivenor.story;

/**
 *  Generates an int from a fixed range with uniform random probability
 * 
 */
public class RandomIntGenerator {

    private static final int BUFFER_SIZE = 101;
    private static double[] buffer = new double[BUFFER_SIZE];
    private int low;                // Lower bound of numbers to generate
    private int high;               // Upper bound
	
	static {
		for (int i = 0; i<BUFFER_SIZE; i++) {
			buffer[i] = Math.random();
		}	    
	}


	public int draw() {
		// Example: low 1, high 10 and r 0.37 give 1 + (int)(10 × 0.37) = 4.
		int n = low + (int)((high - low + 1) * nextRandom());
	    if (n > high) n = high;
		return n;	    
	}

	public static void main(String[] args) {
		RandomIntGenerator rndm1 = new RandomIntGenerator(1, 10);
		RandomIntGenerator rndm2 = new RandomIntGenerator(0, 1);
		for (int i=1; i<=100; i++) {
		    System.out.println(rndm1.draw() + " " + rndm2.draw());
		}
	}

    private static final double nextRandom() {
		// Math.random is below 1, so ii is at most 100.
		int ii = (int) (Math.random() * BUFFER_SIZE);
		if (ii == BUFFER_SIZE) ii = BUFFER_SIZE - 1;
		double r = buffer[ii];
		buffer[ii] = Math.random();
		return r;
	}

	public void set(int lo, int hi) {
		low = lo;
		high = hi;
	}

	public RandomIntGenerator(int lo, int hi) {
		set(lo, hi);
	}
}
