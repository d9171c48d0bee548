/*
 * Declares a class with only a public no-argument constructor.
 */
package be.ac.valtevel.scmbb.shortestpath.core;

public class Tools {
	public Tools() {
	}

}
