/*
 * Declares a static testBacktrack method and a public no-argument constructor.
 */
package be.ac.valtevel.scmbb.shortestpath.core;

public class AlgorithmLauncherTest {
	public AlgorithmLauncherTest() {
	}

	public static void testBacktrack() {
	}
}
