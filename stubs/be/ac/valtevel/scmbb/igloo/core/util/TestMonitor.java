// Replacement of the Igloo database's query monitor, written for this project (stubs/): it logs
// the statements an IglooGraphService runs.
package be.ac.valtevel.scmbb.igloo.core.util;

import java.util.logging.Logger;

/**
 * Logs what a query run does.
 */
public class TestMonitor {

	public static TestMonitor newTestMonitor() {
		return new TestMonitor();
	}

	protected TestMonitor() {
	}

	/**
	 * Logs one statement and the number of objects it gave.
	 */
	public void log(String statement, int size) {
		LOGGER.fine(statement + " -> " + size);
	}

	private static final Logger LOGGER = Logger.getLogger(TestMonitor.class.getName());
}
