// Replacement of the Igloo database's query monitor, written for this project (stubs/): it keeps
// the statements an IglooGraphService ran.
package be.ac.valtevel.scmbb.igloo.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Records what a query run did.
 */
public class TestMonitor {

	public static TestMonitor newTestMonitor() {
		return new TestMonitor();
	}

	protected TestMonitor() {
	}

	/**
	 * Records one statement and the number of objects it gave.
	 */
	public void log(String statement, int size) {
		_log.add(statement + " -> " + size);
	}

	public List<String> getLog() {
		return _log;
	}

	private final List<String> _log = new ArrayList<String>();
}
