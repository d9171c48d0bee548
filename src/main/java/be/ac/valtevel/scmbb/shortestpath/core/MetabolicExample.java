/*
 * Declares only a static main entry point taking command-line arguments.
 */
package be.ac.valtevel.scmbb.shortestpath.core;

public class MetabolicExample {
	
	public static void main(String[] args) {
	}
}
