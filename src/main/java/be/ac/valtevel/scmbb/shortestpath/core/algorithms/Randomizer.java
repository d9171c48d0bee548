/*
 * Holds only an empty constructor and a main method whose body is empty.
 */
package be.ac.valtevel.scmbb.shortestpath.core.algorithms;

import java.io.IOException;

public class Randomizer {

	public Randomizer() {

	}

    public static void main(String[] args) throws IOException {
    }
}
